package user.beiyunbang.cn.entity.user;

import user.beiyunbang.cn.entity.PageEntity;

/**
 * Paged list of AppointmentDetectionEntity.
 */
public class AppointmentDetectionParentEntity extends PageEntity<AppointmentDetectionEntity> {
}
