package user.beiyunbang.cn.entity.home;

import user.beiyunbang.cn.entity.message.SystemMsgEntity;

/**
 * 首页消息: the same keys as a system message (id, status, title, url, createTime).
 */
public class HomeMessageEntity extends SystemMsgEntity {
}
