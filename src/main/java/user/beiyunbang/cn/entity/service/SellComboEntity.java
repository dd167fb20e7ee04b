package user.beiyunbang.cn.entity.service;

import user.beiyunbang.cn.entity.PageEntity;

/**
 * 医生的在售套餐 (paged list of ProductEntity).
 */
public class SellComboEntity extends PageEntity<ProductEntity> {
}
