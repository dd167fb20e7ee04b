package user.beiyunbang.cn.entity.user;

import user.beiyunbang.cn.entity.PageEntity;

/**
 * Paged list of VoucherEntity.
 */
public class VoucherListEntity extends PageEntity<VoucherEntity> {
}
