package user.beiyunbang.cn.entity.user;

import user.beiyunbang.cn.entity.PageEntity;

/**
 * Paged list of AppointmentFaceEntity.
 */
public class AppointmentFaceParentEntity extends PageEntity<AppointmentFaceEntity> {
}
