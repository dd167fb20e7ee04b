/*
 * A bean for one system message or service reminder: id, read status, title, link and creation
 * time. HomeMessageEntity reuses it unchanged for home-screen messages.
 */
package user.beiyunbang.cn.entity.message;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * 系统消息 / 服务提醒.
 */
public class SystemMsgEntity extends BaseEntity {

	private int id;
	private int status; // 0 = unread
	private String title;
	/**
	 * The link the message opens, stored as given with no check.
	 */
	private String url;
	/**
	 * An epoch time as sent; this class does not convert it.
	 */
	private long createTime;

	public SystemMsgEntity() {
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
