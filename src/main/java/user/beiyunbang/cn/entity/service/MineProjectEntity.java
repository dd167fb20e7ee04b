/*
 * Models one project inside a purchased product, with its usage counts, schedule, price and
 * optional doctor and hospital details. Fields are plain stored values with getters and setters.
 * Nothing here computes remaining uses, checks the time range or ties the need flags to the
 * attached details. The type field is the only one with a non-default starting value.
 */
package user.beiyunbang.cn.entity.service;

import user.beiyunbang.cn.entity.BaseEntity;
import user.beiyunbang.cn.entity.DoctorDetialEntity;
import user.beiyunbang.cn.entity.HospitalDetialEntity;

/**
 * 订单 --> 产品 --> 项目
 */

public class MineProjectEntity extends BaseEntity {

	private static final long serialVersionUID = 4829494073666954728L;

	private long createTime;
	private int cycle;// 周期
	private String descript;// 描述
	private long endTime;// 结束时间
	private String image;// 图片
	private String name;// 名称
	/**
	 * Both need flags are ints rather than booleans, and setting either does not require or create
	 * a doctorVO or hospitalVO, so a flag and the attached detail can disagree.
	 */
	private int needDoctor;// 是否需要医生
	private int needHospital;// 是否需要医院
	private int orderId;// 订单 ID
	private int projectTypeId;// 项目类型编号
	/**
	 * startTime and endTime are stored as given; no check keeps endTime at or after startTime.
	 */
	private long startTime;// 开始时间
	private int status;// 状态
	/**
	 * times and usedTimes are independent ints: with times 5 and usedTimes 2 the object stores
	 * exactly those values, and any remaining count of 3 must be worked out by the caller; a
	 * usedTimes above times is not rejected.
	 */
	private int times;// 次数
	/**
	 * An int here, unlike the double unit price in MineBuyEntity, so fractional prices cannot be
	 * held.
	 */
	private int unitPrice;// 单价
	private long updateTime;
	private int usedTimes;// 已使用的次数
	private int userId;// 用户 ID
	private int userProductId;// 用户产品编号
	private int userProjectId;// 用户项目编号
	/**
	 * Starts at 2 for every new instance instead of 0; setType overwrites it.
	 */
	private int type=2;// 类型
	/**
	 * Both detail objects are null until set, so callers reading them need a null check.
	 */
	private DoctorDetialEntity doctorVO;
	private HospitalDetialEntity hospitalVO;


	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public DoctorDetialEntity getDoctorVO() {
		return doctorVO;
	}
	
	public void setDoctorVO(DoctorDetialEntity doctorVO) {
		this.doctorVO = doctorVO;
	}
	
	public HospitalDetialEntity getHospitalVO() {
		return hospitalVO;
	}
	
	public void setHospitalVO(HospitalDetialEntity hospitalVO) {
		this.hospitalVO = hospitalVO;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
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

	public void setNeedDoctor(int needDoctor) {
		this.needDoctor = needDoctor;
	}

	public void setNeedHospital(int needHospital) {
		this.needHospital = needHospital;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setProjectTypeId(int projectTypeId) {
		this.projectTypeId = projectTypeId;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public void setUnitPrice(int unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUsedTimes(int usedTimes) {
		this.usedTimes = usedTimes;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserProductId(int userProductId) {
		this.userProductId = userProductId;
	}

	public void setUserProjectId(int userProjectId) {
		this.userProjectId = userProjectId;
	}

	public long getCreateTime() {
		return this.createTime;
	}

	public int getCycle() {
		return this.cycle;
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

	public int getNeedDoctor() {
		return this.needDoctor;
	}

	public int getNeedHospital() {
		return this.needHospital;
	}

	public int getOrderId() {
		return this.orderId;
	}

	public int getProjectTypeId() {
		return this.projectTypeId;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public int getStatus() {
		return this.status;
	}

	public int getTimes() {
		return this.times;
	}

	public int getUnitPrice() {
		return this.unitPrice;
	}

	public long getUpdateTime() {
		return this.updateTime;
	}

	public int getUsedTimes() {
		return this.usedTimes;
	}

	public int getUserId() {
		return this.userId;
	}

	public int getUserProductId() {
		return this.userProductId;
	}

	public int getUserProjectId() {
		return this.userProjectId;
	}

}
