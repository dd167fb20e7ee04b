package user.beiyunbang.cn.entity.user;

import user.beiyunbang.cn.entity.service.MineBuyEntity;

/**
 * 订单里的产品: the same bean as MineBuyEntity (orderId, status, name, descript, image, createTime).
 */
public class myOrderProductEntity extends MineBuyEntity {
}
