/*
 * Records one period entry for a user: ids, start and end times, and create and update times, all
 * stored as set. Nothing checks that endTime comes after startTime.
 */
package user.beiyunbang.cn.entity.home;

import user.beiyunbang.cn.entity.BaseEntity;

public class MenstruatEntity extends BaseEntity{
    private static final long serialVersionUID = -2466367980644850133L;
    private long createTime;
    private long endTime;
    private int menstruatId;
    private long startTime;
    /**
     * An int, unlike the long createTime, startTime and endTime, so its getter and setter also
     * take and return int.
     */
    private int updateTime;
    private int userId;
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public void setMenstruatId(int menstruatId) {
        this.menstruatId = menstruatId;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }
    public long getCreateTime() {
        return createTime;
    }
    public long getEndTime() {
        return endTime;
    }
    public int getMenstruatId() {
        return menstruatId;
    }
    public long getStartTime() {
        return startTime;
    }
    public int getUpdateTime() {
        return updateTime;
    }
    public int getUserId() {
        return userId;
    }
}
