/*
 * Holds one user's archive record as plain fields, each with a setter and getter, with no logic
 * beyond BaseEntity. The field names match the keys in the sample record listed above the fields,
 * so renaming a field breaks that match.
 */
package user.beiyunbang.cn.entity.user;

import user.beiyunbang.cn.entity.BaseEntity;

public class ArchivesEntity extends BaseEntity {

    /**
     * When an instance passes through Java serialization, this value is compared on reading back,
     * so changing it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -274304724779145533L;

    /**
     * id_card_no :
     * last_month : 1438531200000
     * max : 6
     * min : 4
     * real_name :
     * month_circle : 选择月份:10月  时间:2014/10/1至2014/10/31  月经周期:4天/29天
     */

    private String id_card_no;
    /**
     * Declared long because the thirteen-digit sample value is beyond the int range.
     */
    private long last_month;
    private int max;
    private int min;
    private String real_name;
    /**
     * Kept as one display string. The sample packs month, date span and cycle lengths into it, and
     * nothing here parses it back into max or min.
     */
    private String month_circle;

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public void setLast_month(long last_month) {
        this.last_month = last_month;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setMonth_circle(String month_circle) {
        this.month_circle = month_circle;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public long getLast_month() {
        return last_month;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getMonth_circle() {
        return month_circle;
    }
}
