/*
 * A bean for the signed-in account: a numeric id, name, phone, avatar link and access token, plus
 * two nested beans, an EaseEntity and a WXEntity. Getters and setters pass values through without
 * checks, so fields that were never set stay at zero or null.
 */
package user.beiyunbang.cn.entity;

import user.beiyunbang.cn.entity.home.EaseEntity;

/**
 * 登录用户 (cached as cache_user, so every nested bean is Serializable).
 */
public class UserEntity extends BaseEntity {

    private int user_id;
    private String username;
    private String phone; // "" when no phone is bound
    private String avatar_url;
    /**
     * The token is stored exactly as given; nothing here checks, refreshes or clears it.
     */
    private String access_token;
    /**
     * Null until set, so callers must check it before reading the account fields inside.
     */
    private EaseEntity easemob;
    /**
     * Null when no WeChat account has been set on this user; the same WXEntity type is also
     * returned by WXParentEntity.
     */
    private WXEntity thirdAccount;

    public UserEntity() {
    }

    public int getUser_id() {
        return user_id;
    }
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getAvatar_url() {
        return avatar_url;
    }
    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
    public String getAccess_token() {
        return access_token;
    }
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
    public EaseEntity getEasemob() {
        return easemob;
    }
    public void setEasemob(EaseEntity easemob) {
        this.easemob = easemob;
    }
    public WXEntity getThirdAccount() {
        return thirdAccount;
    }
    public void setThirdAccount(WXEntity thirdAccount) {
        this.thirdAccount = thirdAccount;
    }
}
