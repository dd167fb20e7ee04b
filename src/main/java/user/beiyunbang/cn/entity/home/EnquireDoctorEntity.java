/*
 * Links a consultation id to two account records, one on the doctor side and one on the user side.
 * Each nested type is a plain static holder filled through setters, and the outer object only ties
 * them to consultId.
 */
package user.beiyunbang.cn.entity.home;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * No serialVersionUID is declared here, so Java derives one from the class shape.
 */
public class EnquireDoctorEntity extends BaseEntity{

    private int consultId;
    /**
     * Both nested references start null and stay null unless their setters are called.
     */
    private DoctorEasemobEntity doctorEasemob;
    private UserEasemodEntity userEasemod;


    public void setConsultId(int consultId) {
        this.consultId = consultId;
    }

    public void setDoctorEasemob(DoctorEasemobEntity doctorEasemob) {
        this.doctorEasemob = doctorEasemob;
    }

    public void setUserEasemod(UserEasemodEntity userEasemod) {
        this.userEasemod = userEasemod;
    }

    public int getConsultId() {
        return consultId;
    }

    public DoctorEasemobEntity getDoctorEasemob() {
        return doctorEasemob;
    }

    public UserEasemodEntity getUserEasemod() {
        return userEasemod;
    }

    /**
     * Static, so it can be built without an outer instance. It does not implement Serializable, so
     * Java serialization of an outer object with this field set throws NotSerializableException.
     */
    public static class UserEasemodEntity {

        private long createTime;
        /**
         * Only the user-side record has jpushId; the doctor-side record has doctorId where this
         * one has userId.
         */
        private String jpushId;
        private String name;
        private String pwd;
        private long updateTime;
        private int userId;

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setJpushId(String jpushId) {
            this.jpushId = jpushId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getJpushId() {
            return jpushId;
        }

        public String getName() {
            return name;
        }

        public String getPwd() {
            return pwd;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getUserId() {
            return userId;
        }
    }

    /**
     * Same layout as UserEasemodEntity without jpushId, keyed by doctorId; it is also not
     * Serializable.
     */
    public static class DoctorEasemobEntity {

        private long createTime;
        private int doctorId;
        private String name;
        private String pwd;
        private long updateTime;

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDoctorId(int doctorId) {
            this.doctorId = doctorId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getDoctorId() {
            return doctorId;
        }

        public String getName() {
            return name;
        }

        public String getPwd() {
            return pwd;
        }

        public long getUpdateTime() {
            return updateTime;
        }
    }
}
