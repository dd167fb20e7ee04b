/*
 * Bundles doctor details, a PhysiologyEntity and the user's MineBuyEntity purchases into one bean
 * filled through its setters.
 */
package user.beiyunbang.cn.entity.home;

import java.util.ArrayList;
import java.util.List;

import user.beiyunbang.cn.entity.BaseEntity;
import user.beiyunbang.cn.entity.DoctorDetialEntity;
import user.beiyunbang.cn.entity.PhysiologyEntity;
import user.beiyunbang.cn.entity.service.MineBuyEntity;

public class EnquiryDoctorEntity extends BaseEntity{
    /**
     * Starts empty, so getDoctor is non-null by default, while userProductList and physiology stay
     * null until they are set.
     */
    private List<DoctorDetialEntity> doctor = new ArrayList<>();
    private PhysiologyEntity physiology;
    private List<MineBuyEntity> userProductList;

    public List<MineBuyEntity> getUserProductList() {
        return userProductList;
    }

    public void setUserProductList(List<MineBuyEntity> userProductList) {
        this.userProductList = userProductList;
    }

    public List<DoctorDetialEntity> getDoctor() {
        return doctor;
    }

    public void setDoctor(List<DoctorDetialEntity> doctor) {
        this.doctor = doctor;
    }

    public PhysiologyEntity getPhysiology() {
        return physiology;
    }

    public void setPhysiology(PhysiologyEntity physiology) {
        this.physiology = physiology;
    }
}
