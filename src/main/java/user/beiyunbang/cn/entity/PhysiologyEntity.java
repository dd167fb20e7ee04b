/*
 * Holds a user's cycle data: the last period date as a long and the shortest and longest cycle
 * lengths.
 */
package user.beiyunbang.cn.entity;

/**
 * 生理周期: 末次月经 and cycle length range.
 */
public class PhysiologyEntity extends BaseEntity {

    private long lastDate;
    /**
     * Together with cycleMax this gives a range, e.g. cycleMin 28 and cycleMax 30 describe cycles
     * of 28 to 30.
     */
    private int cycleMin;
    private int cycleMax;

    public PhysiologyEntity() {
    }

    public long getLastDate() {
        return lastDate;
    }
    public void setLastDate(long lastDate) {
        this.lastDate = lastDate;
    }
    public int getCycleMin() {
        return cycleMin;
    }
    public void setCycleMin(int cycleMin) {
        this.cycleMin = cycleMin;
    }
    public int getCycleMax() {
        return cycleMax;
    }
    public void setCycleMax(int cycleMax) {
        this.cycleMax = cycleMax;
    }
}
