/*
 * Carries the seven values that WxPayUtil.pay copies one by one into a WeChat PayReq: app id,
 * partner id, prepay id, package, nonce, timestamp and signature. All of them are strings passed
 * through untouched, since the signature covers the other values and must match them exactly.
 */
package user.beiyunbang.cn.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 微信支付参数: the fields of a WeChat PayReq, as the server signs them ("package" is a Java keyword).
 */
public class WxPayEntity extends BaseEntity {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageValue; // JSON key "package"
    private String noncestr;
    /**
     * Kept as a String, not a number, because PayReq.timeStamp is a String and the value must
     * reach it unchanged.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }
    public void setAppid(String appid) {
        this.appid = appid;
    }
    public String getPartnerid() {
        return partnerid;
    }
    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }
    public String getPrepayid() {
        return prepayid;
    }
    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }
    /**
     * Both the getter and the setter carry this annotation, so fastjson reads and writes this
     * value under the key package; without it, the key would be packageValue.
     */
    @JSONField(name = "package")
    public String getPackageValue() {
        return packageValue;
    }
    @JSONField(name = "package")
    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
    public String getNoncestr() {
        return noncestr;
    }
    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }
    public String getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    public String getSign() {
        return sign;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }
}
