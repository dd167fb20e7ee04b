package user.beiyunbang.cn.entity;

/**
 * 系列服务列表的占位项.
 */
public class MessageEntity extends BaseEntity {
}
