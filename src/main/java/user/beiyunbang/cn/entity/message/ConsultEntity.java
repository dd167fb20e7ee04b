package user.beiyunbang.cn.entity.message;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * 一次咨询记录 (/consult/list); not the page class ConsultListEntity.ConsultEntity.
 */
public class ConsultEntity extends BaseEntity {
}
