/*
 * Holds one chat user's display data: a chat id, a name and an avatar. The three-argument
 * constructor fills every field at once. The empty constructor with the setters lets the fields be
 * filled one at a time.
 */
package user.beiyunbang.cn.activity.user;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * 环信用户的昵称和头像 (cached list for the chat screens).
 */
public class EaseUserEntity extends BaseEntity {

    /**
     * Chat id that the name and avatar belong to.
     */
    private String easeId;
    private String name;
    private String avatar;

    public EaseUserEntity() {
    }

    public EaseUserEntity(String easeId, String name, String avatar) {
        this.easeId = easeId;
        this.name = name;
        this.avatar = avatar;
    }

    public String getEaseId() {
        return easeId;
    }
    public void setEaseId(String easeId) {
        this.easeId = easeId;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
