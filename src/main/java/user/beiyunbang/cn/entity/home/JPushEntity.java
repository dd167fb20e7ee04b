/*
 * Holds the url parsed from a push's extra JSON. JPushReceiver fills it through fastjson and
 * passes the url on to the main screen.
 */
package user.beiyunbang.cn.entity.home;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * 推送内容: the link it opens.
 */
public class JPushEntity extends BaseEntity {

    private String url;

    public JPushEntity() {
    }

    public JPushEntity(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
