package user.beiyunbang.cn.entity;

/**
 * Paged list of HospitalDetialEntity.
 */
public class HospitalDetialListEntity extends PageEntity<HospitalDetialEntity> {
}
