package user.beiyunbang.cn.entity;

/**
 * 服务器返回的外壳 {status, code, msg, data}. data stays JSON text (String) for the screens to parse.
 */
public class ResponseEntity extends BaseEntity {

    private int status; // 200 ok; 500 with code 10002 = login expired
    private int code;
    private String msg;
    private String data; // JSON text of the payload

    public ResponseEntity() {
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
    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }
}
