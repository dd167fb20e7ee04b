/*
 * One named entry with an id, an int show flag and create and update timestamps, each stored as
 * set.
 */
package user.beiyunbang.cn.entity.home;

import user.beiyunbang.cn.entity.BaseEntity;

public class IntroductionEntity extends BaseEntity{
    private long createTime;
    private int id;
    private int isShow;
    private String name;
    private long updateTime;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * An int rather than a boolean, so any value is accepted. The accessor names getIsShow and
     * setIsShow produce the property name isShow.
     */
    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getName() {
        return name;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
