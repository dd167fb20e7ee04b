package user.beiyunbang.cn.entity;

/**
 * Paged list of FollicleEntity.
 */
public class FollicleListEntity extends PageEntity<FollicleEntity> {
}
