/*
 * Holds one province from the server's city list: a numeric id and the province name, each with a
 * plain getter and setter.
 */
package user.beiyunbang.cn.entity;

/**
 * 省份 (/city/list without pid).
 */
public class ProvinceEntity extends BaseEntity {

    private int id;
    private String provinceName;

    public ProvinceEntity() {
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getProvinceName() {
        return provinceName;
    }
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
