/*
 * Describes one product group with its display settings and the products it holds. Fields are
 * stored and returned by plain accessors with no validation and no derived values.
 */
package user.beiyunbang.cn.entity.service;

import java.util.List;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * 所有产品实体类
 */
public class AllProductEntity extends BaseEntity {

	/**
	 * Both timestamps are plain long values; nothing checks that updateTime is not before
	 * createTime.
	 */
	private long createTime;
	private String describe;
	private int displayModule;// 显示模块
	private int id;
	private String name;// 名称
	/**
	 * Unlike the list fields in the message entities, this one has no initial value, so
	 * getProductVOs returns null until setProductVOs runs; the setter keeps the given reference.
	 */
	private List<ProductEntity> productVOs;
	/**
	 * Typed as Object, so any value can be stored here and callers must check its actual type
	 * before casting.
	 */
	private Object showRows;
	private int sorting;// 排序
	private int status;
	private int typeIdentifier;// 类型标识
	private long updateTime;

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setDisplayModule(int displayModule) {
		this.displayModule = displayModule;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShowRows(Object showRows) {
		this.showRows = showRows;
	}

	public void setSorting(int sorting) {
		this.sorting = sorting;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTypeIdentifier(int typeIdentifier) {
		this.typeIdentifier = typeIdentifier;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setProductVOs(List<ProductEntity> productVOs) {
		this.productVOs = productVOs;
	}

	public long getCreateTime() {
		return this.createTime;
	}

	public String getDescribe() {
		return this.describe;
	}

	public int getDisplayModule() {
		return this.displayModule;
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public Object getShowRows() {
		return this.showRows;
	}

	public int getSorting() {
		return this.sorting;
	}

	public int getStatus() {
		return this.status;
	}

	public int getTypeIdentifier() {
		return this.typeIdentifier;
	}

	public long getUpdateTime() {
		return this.updateTime;
	}

	public List<ProductEntity> getProductVOs() {
		return this.productVOs;
	}

}
