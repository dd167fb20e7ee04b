/*
 * Models one product a user has bought within an order, together with the projects it contains as
 * MineProjectEntity items. The orderId, userId and userProductId fields share names with fields in
 * MineProjectEntity, but this class never compares or copies them, so keeping parent and child in
 * step is left to whoever fills the objects. All other members are plain accessors.
 */
package user.beiyunbang.cn.entity.service;

import java.util.ArrayList;
import java.util.List;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * 订单 --> 产品
 */

public class MineBuyEntity extends BaseEntity {

	/**
	 * If instances are serialized, this fixed number is what Java serialization compares between
	 * writer and reader; it has the same value as the one in MineProjectEntity.
	 */
	private static final long serialVersionUID = 4829494073666954728L;

	private int comboType;
	private long createTime;
	private String descript;
	private long endTime;// 结束时间
	private String image;// 图片
	private String name;// 名称
	private int orderId;// 订单id
	private int productTypeId;// 产品类型编号
	private long startTime;// 开始时间
	private int status;
	/**
	 * Held as a double here, while MineProjectEntity keeps its unit price as an int, so moving a
	 * price such as 9.5 into a project needs a cast that yields 9.
	 */
	private double unitPrice;// 单价
	private long updateTime;
	private int userId;// 用户id
	private int userProductId;// 用户产品编号

	/**
	 * Initialized to an empty list so getUserProjectList is non-null by default;
	 * setUserProjectList replaces it with the caller's reference, and null is accepted.
	 */
	private List<MineProjectEntity> userProjectList = new ArrayList<MineProjectEntity>();// 用户产品包含的项目

	public List<MineProjectEntity> getUserProjectList() {
		return userProjectList;
	}

	public void setUserProjectList(List<MineProjectEntity> userProjectList) {
		this.userProjectList = userProjectList;
	}

	public void setComboType(int comboType) {
		this.comboType = comboType;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setProductTypeId(int productTypeId) {
		this.productTypeId = productTypeId;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserProductId(int userProductId) {
		this.userProductId = userProductId;
	}

	public int getComboType() {
		return this.comboType;
	}

	public long getCreateTime() {
		return this.createTime;
	}

	public String getDescript() {
		return this.descript;
	}

	public long getEndTime() {
		return this.endTime;
	}

	public String getImage() {
		return this.image;
	}

	public String getName() {
		return this.name;
	}

	public int getOrderId() {
		return this.orderId;
	}

	public int getProductTypeId() {
		return this.productTypeId;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public int getStatus() {
		return this.status;
	}

	public double getUnitPrice() {
		return this.unitPrice;
	}

	public long getUpdateTime() {
		return this.updateTime;
	}

	public int getUserId() {
		return this.userId;
	}

	public int getUserProductId() {
		return this.userProductId;
	}

}
