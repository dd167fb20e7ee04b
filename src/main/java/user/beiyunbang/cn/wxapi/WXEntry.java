/*
 * Bean holding both JSON replies of the WeChat sign-in. The token step fills access_token, openid
 * and unionid, and the user-info step fills nickname, sex, city and headimgurl. errcode and errmsg
 * describe an error reply.
 */
package user.beiyunbang.cn.wxapi;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * 微信接口返回: the token reply (access_token, openid, unionid) and the user-info reply (nickname,
 * sex, city, headimgurl) share this bean; errcode is set only on an error.
 */
public class WXEntry extends BaseEntity {

    /**
     * An Integer rather than an int, so a reply that does not set it leaves null, which differs
     * from an explicit code of 0.
     */
    private Integer errcode;
    private String errmsg;
    private String access_token;
    private String openid;
    private String unionid;
    private String nickname;
    /**
     * A primitive, so it reads 0 whenever the reply does not set it.
     */
    private int sex;
    private String city;
    private String headimgurl;

    public Integer getErrcode() {
        return errcode;
    }
    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }
    public String getErrmsg() {
        return errmsg;
    }
    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
    public String getAccess_token() {
        return access_token;
    }
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
    public String getOpenid() {
        return openid;
    }
    public void setOpenid(String openid) {
        this.openid = openid;
    }
    public String getUnionid() {
        return unionid;
    }
    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
    public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public int getSex() {
        return sex;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getHeadimgurl() {
        return headimgurl;
    }
    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
