/*
 * Wraps the WXEntity returned when WeChat is bound; getAccount gives null until it is set.
 */
package user.beiyunbang.cn.entity.user;

import user.beiyunbang.cn.entity.BaseEntity;
import user.beiyunbang.cn.entity.WXEntity;

/**
 * 绑定微信的返回.
 */
public class WXParentEntity extends BaseEntity {

    private WXEntity account;

    public WXParentEntity() {
    }

    public WXEntity getAccount() {
        return account;
    }
    public void setAccount(WXEntity account) {
        this.account = account;
    }
}
