/*
 * One day on the temperature chart: its date parts, day of year, a unix time, an optional reading
 * and two flags. The year is fixed at construction and has no setter; every other field starts at
 * zero, false or null until it is set.
 */
package user.beiyunbang.cn.entity.home;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * 体温图上的一天 (put in an intent list, so Serializable).
 */
public class TwEntity extends BaseEntity {

    private int year;
    private int month;
    private int day;
    private int dayOfYear;
    /**
     * The name says unix, but the unit is whatever the caller stores; no conversion happens here.
     */
    private long timeUnix;
    private Float temperature; // null or below 0 = no reading
    /**
     * Kept apart from temperature, so a caller that sets or clears a reading must update both to
     * keep them consistent.
     */
    private boolean check; // the day has a reading
    private boolean currenyYear;

    public TwEntity(int year) {
        this.year = year;
    }

    public int getYear() {
        return year;
    }
    public int getMonth() {
        return month;
    }
    public void setMonth(int month) {
        this.month = month;
    }
    public int getDay() {
        return day;
    }
    public void setDay(int day) {
        this.day = day;
    }
    public void setDayOfYear(int dayOfYear) {
        this.dayOfYear = dayOfYear;
    }
    public long getTimeUnix() {
        return timeUnix;
    }
    public void setTimeUnix(long timeUnix) {
        this.timeUnix = timeUnix;
    }
    public Float getTemperature() {
        return temperature;
    }
    public void setTemperature(Float temperature) {
        this.temperature = temperature;
    }
    public boolean isCheck() {
        return check;
    }
    public void setCheck(boolean check) {
        this.check = check;
    }
    public void setCurrenyYear(boolean currenyYear) {
        this.currenyYear = currenyYear;
    }
}
