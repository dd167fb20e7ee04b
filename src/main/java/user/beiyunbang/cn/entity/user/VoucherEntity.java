/*
 * A bean for one coupon: id, kind, value, the product it applies to, expiry time and a client-side
 * selection flag. VoucherListEntity pages it, and VoucherEvent carries a list of the picked ones.
 */
package user.beiyunbang.cn.entity.user;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * 优惠券.
 */
public class VoucherEntity extends BaseEntity {

    private int id;
    private int type; // 2 = cash; else a discount
    private int value; // cash or discount x10 (85 = 8.5折)
    /**
     * The general case is an empty string rather than null, so test it with isEmpty or equals, not
     * with a null check alone.
     */
    private String productName; // "" = 通用券
    /**
     * Expiry as an epoch value; this class does not compare it with the clock.
     */
    private long endTime;
    private boolean select; // ticked on the client

    public VoucherEntity() {
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getValue() {
        return value;
    }
    public void setValue(int value) {
        this.value = value;
    }
    public String getProductName() {
        return productName;
    }
    public void setProductName(String productName) {
        this.productName = productName;
    }
    public long getEndTime() {
        return endTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public boolean isSelect() {
        return select;
    }
    public void setSelect(boolean select) {
        this.select = select;
    }
}
