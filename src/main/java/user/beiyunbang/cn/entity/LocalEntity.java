/*
 * Holds one location fix: coordinates, city name and address. getLatLng makes a map LatLng from
 * the stored fields on each call and is left out of fastjson serialization. The cached form
 * therefore keeps only longitude, latitude, city and addr.
 */
package user.beiyunbang.cn.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.mapapi.model.LatLng;

/**
 * 一次定位结果 (cached as cache_location).
 */
public class LocalEntity extends BaseEntity {

    private double longitude;
    private double latitude;
    private String city;
    private String addr;

    public LocalEntity() {
    }

    public double getLongitude() {
        return longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public double getLatitude() {
        return latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getAddr() {
        return addr;
    }
    public void setAddr(String addr) {
        this.addr = addr;
    }

    @JSONField(serialize = false)
    public LatLng getLatLng() {
        // Latitude goes first here, although the fields declare longitude first.
        return new LatLng(latitude, longitude);
    }
}
