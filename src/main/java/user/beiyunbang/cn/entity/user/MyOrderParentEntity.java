/*
 * Groups an order with its product and the buyer's contact fields. order is typed OrderEntity from
 * the service package rather than MyOrderEntity from this package, and product is a
 * myOrderProductEntity. Both nested references are null until their setters run, and the field
 * names mirror the keys in the sample above.
 */
package user.beiyunbang.cn.entity.user;

import user.beiyunbang.cn.entity.BaseEntity;
import user.beiyunbang.cn.entity.service.OrderEntity;

public class MyOrderParentEntity extends BaseEntity {
    /**
     * cellPhone :
     * certNo :
     * order : {"amount":1,"channel":1,"couponCount":1,"createTime":1411212916555,"discount":1,"factAmount":1000,"finishTime":1411212916555,"id":3,"status":1,"transId":1,"updateTime":1411212916555,"userId":1}
     * product : {"doctorId":1,"hospitalId":1,"id":10,"merchantId":1,"name":"","price":200,"productId":1}
     */

    private String cellPhone;
    private String certNo;
    /**
     * The sample order object lists the same keys as MyOrderEntity, but this field is declared
     * with the service package type.
     */
    private OrderEntity order;
    private myOrderProductEntity product;

    public OrderEntity getOrder() {
        return order;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    public myOrderProductEntity getProduct() {
        return product;
    }

    public void setProduct(myOrderProductEntity product) {
        this.product = product;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getCertNo() {
        return certNo;
    }
}
