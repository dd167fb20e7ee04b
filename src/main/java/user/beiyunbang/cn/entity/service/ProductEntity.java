/*
 * A bean for one product or service package: id, name, description, image link, unit price and two
 * integer codes. SellComboEntity pages lists of it, and OrderEntity nests it as productVO.
 */
package user.beiyunbang.cn.entity.service;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * 产品 / 服务套餐.
 */
public class ProductEntity extends BaseEntity {

	private int id;
	private String name;
	/**
	 * Spelled descript to match the JSON key; renaming the field or its accessors would change the
	 * key fastjson maps.
	 */
	private String descript;
	private String image;
	/**
	 * Held as a double, so sums of prices can pick up binary rounding error; round or format
	 * before showing.
	 */
	private double unitPrice;
	private int consumeType; // 2 hides the buy bar
	private int type; // list row type (client side)

	public ProductEntity() {
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescript() {
		return descript;
	}
	public void setDescript(String descript) {
		this.descript = descript;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public double getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}
	public int getConsumeType() {
		return consumeType;
	}
	public void setConsumeType(int consumeType) {
		this.consumeType = consumeType;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
