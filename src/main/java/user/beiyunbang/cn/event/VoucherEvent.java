/*
 * An immutable carrier of the chosen coupons: the flag, the resulting discount and the coupon list
 * are fixed at construction.
 */
package user.beiyunbang.cn.event;

import java.util.List;

import user.beiyunbang.cn.entity.service.DiscountEntity;
import user.beiyunbang.cn.entity.user.VoucherEntity;

/**
 * The coupons picked for an order and the discount they give (flag 10: chosen).
 */
public class VoucherEvent {

    private final int flag;
    private final DiscountEntity discountEntity;
    /**
     * The list reference is stored as passed, so later changes made by the sender are seen by
     * receivers.
     */
    private final List<VoucherEntity> list;

    public VoucherEvent(int flag, DiscountEntity discountEntity, List<VoucherEntity> list) {
        this.flag = flag;
        this.discountEntity = discountEntity;
        this.list = list;
    }

    public int getFlag() {
        return flag;
    }
    public DiscountEntity getDiscountEntity() {
        return discountEntity;
    }
    public List<VoucherEntity> getList() {
        return list;
    }
}
