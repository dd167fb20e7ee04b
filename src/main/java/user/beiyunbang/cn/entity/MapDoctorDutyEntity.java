/*
 * Mirrors the server's schedule reply: status, code and message, plus data, which maps a day
 * string to that day's duty slots. Callers look up a day by a key in yyyy-MM-dd form.
 */
package user.beiyunbang.cn.entity;

import java.util.List;
import java.util.Map;

import user.beiyunbang.cn.entity.home.DoctorDutyEntity;

/**
 * 排班外壳: data maps "yyyy-MM-dd" to that day's duty slots.
 */
public class MapDoctorDutyEntity extends BaseEntity {

    private int status;
    private int code;
    private String msg;
    /**
     * A day with no entry gives null from get, not an empty list.
     */
    private Map<String, List<DoctorDutyEntity>> data;

    public MapDoctorDutyEntity() {
    }

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public Map<String, List<DoctorDutyEntity>> getData() {
        return data;
    }
    public void setData(Map<String, List<DoctorDutyEntity>> data) {
        this.data = data;
    }
}
