/*
 * Holds one banner: its name, the image to show and the target opened on a tap, each as a plain
 * field with a getter and setter.
 */
package user.beiyunbang.cn.entity;

/**
 * 广告/轮播图.
 */
public class BannerEntity extends BaseEntity {

    private String name;
    /**
     * Address of the image shown for this banner.
     */
    private String advertImgUrl;
    private String clickUrl; // beiyunbang:// link or web page

    public BannerEntity() {
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getAdvertImgUrl() {
        return advertImgUrl;
    }
    public void setAdvertImgUrl(String advertImgUrl) {
        this.advertImgUrl = advertImgUrl;
    }
    public String getClickUrl() {
        return clickUrl;
    }
    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
