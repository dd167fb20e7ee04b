package user.beiyunbang.cn.event;

import java.util.List;

import user.beiyunbang.cn.entity.service.DiscountEntity;
import user.beiyunbang.cn.entity.user.VoucherEntity;

/**
 * The coupons picked for an order and the discount they give (flag 10 chosen, 11 close).
 */
public class VoucherEvent {

    private final int flag;
    private final DiscountEntity voucherEntity;
    private final List<VoucherEntity> list;

    public VoucherEvent(int flag, DiscountEntity voucherEntity, List<VoucherEntity> list) {
        this.flag = flag;
        this.voucherEntity = voucherEntity;
        this.list = list;
    }

    public int getFlag() {
        return flag;
    }
    public DiscountEntity getVoucherEntity() {
        return voucherEntity;
    }
    public List<VoucherEntity> getList() {
        return list;
    }
}
