/*
 * Describes an account record with contact details, an untyped third-party value and a nested
 * EasemobEntity. The outer bean only holds a reference to the nested one. The nested class extends
 * BaseEntity, so it is Serializable and has its own toJsonString.
 */
package user.beiyunbang.cn.entity.home;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * The outer class declares no serialVersionUID, so Java derives one from the class shape.
 */
public class OnLineDoctorEntity extends BaseEntity{

    /**
     * The underscored names appear in the getter and setter names as well, so they are also the
     * JSON property names.
     */
    private String avatar_url;
    private EasemobEntity easemob;
    private String phone;
    /**
     * Typed Object, so it holds whatever the parser produced, and readers must check its type and
     * cast it.
     */
    private Object thirdAccount;
    private int user_id;
    private String username;

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setEasemob(EasemobEntity easemob) {
        this.easemob = easemob;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setThirdAccount(Object thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public EasemobEntity getEasemob() {
        return easemob;
    }

    public String getPhone() {
        return phone;
    }

    public Object getThirdAccount() {
        return thirdAccount;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Serializable through BaseEntity: EaseEntity extends it and is cached inside UserEntity.
     */
    public static class EasemobEntity extends BaseEntity {

        /**
         * The nested class declares no serialVersionUID either, so its id is also derived from its
         * own shape.
         */
        private long createTime;
        private String name;
        private String pwd;
        private long updateTime;
        private int userId;

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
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
}
