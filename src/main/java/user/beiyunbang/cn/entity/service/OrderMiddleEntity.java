/*
 * Groups a phone number, an InfoEntity and an OrderEntity into one object; each starts null and is
 * only stored and returned, never checked against the others.
 */
package user.beiyunbang.cn.entity.service;

import user.beiyunbang.cn.entity.BaseEntity;
import user.beiyunbang.cn.entity.InfoEntity;

public class OrderMiddleEntity extends BaseEntity {
	private static final long serialVersionUID = 1147125007865953777L;

	private String cellPhone;
	private InfoEntity info;
	private OrderEntity order;

	public InfoEntity getInfo() {
		return info;
	}

	public void setInfo(InfoEntity info) {
		this.info = info;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public OrderEntity getOrder() {
		return order;
	}

	public void setOrder(OrderEntity order) {
		this.order = order;
	}
}
