/*
 * Holds a float discount and a float amount actually spent; nothing here derives one from the
 * other, so callers set both.
 */
package user.beiyunbang.cn.entity.service;

import user.beiyunbang.cn.entity.BaseEntity;

public class DiscountEntity extends BaseEntity{

	private float discount;//优惠
	private float factAmount;//实际消耗的金额
	public void setDiscount(float discount) {
		this.discount = discount;
	}
	public void setFactAmount(float factAmount) {
		this.factAmount = factAmount;
	}
	public float getDiscount() {
		return discount;
	}
	public float getFactAmount() {
		return factAmount;
	}
	
}
