package user.beiyunbang.cn.entity;

/**
 * 支付宝支付参数: the signed order string the server prepares for PayTask.
 */
public class AlipayEntity extends BaseEntity {

    private String orderInfo;

    public AlipayEntity() {
    }

    public String getOrderInfo() {
        return orderInfo;
    }
    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
