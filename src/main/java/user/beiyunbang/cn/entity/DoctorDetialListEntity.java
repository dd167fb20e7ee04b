package user.beiyunbang.cn.entity;

import java.util.ArrayList;

import user.beiyunbang.cn.entity.home.DoctorTeamEntity;

/**
 * Paged list of doctors: the same shape as DoctorTeamEntity.DoctorsEntity, but dataList starts empty.
 */
public class DoctorDetialListEntity extends DoctorTeamEntity.DoctorsEntity {

    public DoctorDetialListEntity() {
        setDataList(new ArrayList<DoctorDetialEntity>());
    }
}
