/*
 * A bean for a bound WeChat account: a gender code, nickname, head image link, and the openid and
 * unionid strings. It appears nested in UserEntity and WXParentEntity.
 */
package user.beiyunbang.cn.entity;

/**
 * 绑定的微信账号.
 */
public class WXEntity extends BaseEntity {

    /**
     * A numeric code kept as the int it was set to; nothing here maps it to a label.
     */
    private int gender;
    private String nickname;
    private String headImage;
    /**
     * The openid and unionid are stored as given; this bean does not check that either is present.
     */
    private String openid;
    private String unionid;

    public WXEntity() {
    }

    public int getGender() {
        return gender;
    }
    public void setGender(int gender) {
        this.gender = gender;
    }
    public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getHeadImage() {
        return headImage;
    }
    public void setHeadImage(String headImage) {
        this.headImage = headImage;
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
}
