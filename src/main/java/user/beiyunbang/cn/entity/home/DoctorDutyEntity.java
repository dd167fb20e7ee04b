/*
 * Carries one duty slot for a doctor: a date, start and end times as text, two counts, a status
 * and a check flag, each stored as set with no validation. Instances are built either empty, to be
 * filled through setters, or with only startTime given.
 */
package user.beiyunbang.cn.entity.home;

import user.beiyunbang.cn.entity.BaseEntity;

public class DoctorDutyEntity extends BaseEntity{

    /**
     * A fixed id, so Java serialization stays compatible as long as the fields match.
     */
    private static final long serialVersionUID = -5202085176868109411L;
    private long createTime;
    private int doctorId;
    /**
     * Held as a long, while startTime and endTime are Strings, so the date and the times of day
     * arrive in different shapes.
     */
    private long dutyDate;
    private String endTime;
    private int factCount;
    private int id;
    private int maxCount;
    private int status;
    private String startTime;
    private long updateTime;
    /**
     * No constructor sets this; it starts false and changes only through setCheck.
     */
    private boolean check;
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    /**
     * Must be declared explicitly, because declaring the String constructor removes Java's
     * implicit no-argument one, which bean-style deserialization calls.
     */
    public DoctorDutyEntity(){
    }

    /**
     * Leaves every other field at its default: 0, false, or null for endTime.
     */
    public DoctorDutyEntity(String startTime){
        this.startTime = startTime;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }
    public void setDutyDate(long dutyDate) {
        this.dutyDate = dutyDate;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public void setFactCount(int factCount) {
        this.factCount = factCount;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public long getCreateTime() {
        return createTime;
    }
    public int getDoctorId() {
        return doctorId;
    }
    public long getDutyDate() {
        return dutyDate;
    }
    public String getEndTime() {
        return endTime;
    }
    public int getFactCount() {
        return factCount;
    }
    public int getId() {
        return id;
    }
    public int getMaxCount() {
        return maxCount;
    }
    public String getStartTime() {
        return startTime;
    }
    public int getStatus() {
        return status;
    }
    public long getUpdateTime() {
        return updateTime;
    }
    public boolean isCheck() {
        return check;
    }
    public void setCheck(boolean check) {
        this.check = check;
    }
}
