/*
 * Holds one city as the server lists it: its id, its name and the name of its province.
 */
package user.beiyunbang.cn.entity;

/**
 * 城市 (/city/list?pid=..).
 */
public class CityEntity extends BaseEntity {

    private int id;
    private String cityName;
    /**
     * The province name travels with the city, so both can be shown without a separate province
     * lookup.
     */
    private String provinceName;

    public CityEntity() {
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getCityName() {
        return cityName;
    }
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public String getProvinceName() {
        return provinceName;
    }
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
