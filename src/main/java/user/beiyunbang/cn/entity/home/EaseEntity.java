package user.beiyunbang.cn.entity.home;

/**
 * 环信账号 {name, pwd, ...}: the same bean as OnLineDoctorEntity.EasemobEntity (Serializable,
 * since it is cached inside UserEntity).
 */
public class EaseEntity extends OnLineDoctorEntity.EasemobEntity {
}
