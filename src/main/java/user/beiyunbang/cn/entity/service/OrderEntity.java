package user.beiyunbang.cn.entity.service;

import user.beiyunbang.cn.entity.user.MyOrderEntity;

/**
 * 订单: the keys of MyOrderEntity plus the ordered product.
 */
public class OrderEntity extends MyOrderEntity {

	private ProductEntity productVO;

	public ProductEntity getProductVO() {
		return productVO;
	}
	public void setProductVO(ProductEntity productVO) {
		this.productVO = productVO;
	}
}
