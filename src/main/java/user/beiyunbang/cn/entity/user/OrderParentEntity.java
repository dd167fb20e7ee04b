package user.beiyunbang.cn.entity.user;

import user.beiyunbang.cn.entity.PageEntity;

/**
 * Paged list of MyOrderEntity.
 */
public class OrderParentEntity extends PageEntity<MyOrderEntity> {
}
