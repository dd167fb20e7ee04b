/*
 * Holds one order record as plain fields with accessors. It has two double money fields, int codes
 * and counts, long time fields, a String transId and a nested userProductVO reference of type
 * myOrderProductEntity. No method computes or checks anything, so fields keep Java defaults until
 * set. Field names mirror the sample keys above, except userProductVO, which the sample does not
 * list.
 */
package user.beiyunbang.cn.entity.user;

import user.beiyunbang.cn.entity.BaseEntity;

public class MyOrderEntity extends BaseEntity {

    /**
     * amount : 1
     * channel : 1
     * couponCount : 1
     * createTime : 1411212916555
     * discount : 1
     * factAmount : 1000
     * finishTime : 1411212916555
     * id : 3
     * status : 1
     * transId : 1
     * updateTime : 1411212916555
     * userId : 1
     */

    private double amount;
    private int channel;
    private int couponCount;
    /**
     * createTime, finishTime and updateTime are long so thirteen-digit sample values fit; nothing
     * checks their order.
     */
    private long createTime;
    private int discount;
    /**
     * amount and factAmount are independent. Nothing derives factAmount from amount, discount or
     * couponCount: the sample pairs amount 1 with factAmount 1000.
     */
    private double factAmount;
    private long finishTime;
    private int id;
    private int status;
    /**
     * Held as text rather than a number, so any characters are kept as given.
     */
    private String transId;
    private long updateTime;
    private int userId;
    /**
     * Null until setUserProductVO stores a reference; callers of getUserProductVO must handle
     * that.
     */
    private myOrderProductEntity userProductVO;

    public myOrderProductEntity getUserProductVO() {
        return userProductVO;
    }

    public void setUserProductVO(myOrderProductEntity userProductVO) {
        this.userProductVO = userProductVO;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setFactAmount(double factAmount) {
        this.factAmount = factAmount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getUserId() {
        return userId;
    }

    public int getDiscount() {
        return discount;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public double getFactAmount() {
        return factAmount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public String getTransId() {
        return transId;
    }

    public double getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public int getId() {
        return id;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getChannel() {
        return channel;
    }
}
