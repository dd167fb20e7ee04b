package user.beiyunbang.cn.entity.home;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * 一次月经期 on the temperature chart: chart indexes and times; sorts by start.
 */
public class YjqEntity extends BaseEntity implements Comparable<YjqEntity> {

    private int id; // menstruatId
    private int startIndex;
    private int endIndex;
    private long startTime;
    private long endTime;

    public YjqEntity() {
    }

    public YjqEntity(int id, int startIndex, int endIndex, long startTime, long endTime) {
        this.id = id;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** True when the time lies within this period (the end is the moment after: a 7-day period from day 1 ends on day 8). */
    public boolean isIn(long timeUnix) {
        return startTime <= timeUnix && timeUnix < endTime;
    }

    @Override
    public int compareTo(YjqEntity o) {
        return startIndex != o.startIndex ? Integer.compare(startIndex, o.startIndex) : Long.compare(startTime, o.startTime);
    }

    public int getId() {
        return id;
    }
}
