/*
 * Holds one hospital: id, doctor flag, name, image, address, coordinates and its city. getLatLng
 * builds a Baidu map LatLng from the stored latitude and longitude on each call. Its
 * JSONField(serialize = false) keeps fastjson from writing it out, so only the raw coordinates are
 * stored.
 */
package user.beiyunbang.cn.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.mapapi.model.LatLng;

/**
 * 医院 (extra "hos", so Serializable; the LatLng is computed, never stored).
 */
public class HospitalDetialEntity extends BaseEntity {

    private int id;
    private int doctorIdentity; // 1 = has doctors
    private String name;
    private String image;
    private String address;
    private double latitude;
    private double longitude; // bd09ll
    private CityEntity cityVO;

    public HospitalDetialEntity() {
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getDoctorIdentity() {
        return doctorIdentity;
    }
    public void setDoctorIdentity(int doctorIdentity) {
        this.doctorIdentity = doctorIdentity;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public double getLatitude() {
        return latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public double getLongitude() {
        return longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public CityEntity getCityVO() {
        return cityVO;
    }
    public void setCityVO(CityEntity cityVO) {
        this.cityVO = cityVO;
    }

    /**
     * Without this, fastjson would write getLatLng out as a latLng property alongside the raw
     * coordinates.
     */
    @JSONField(serialize = false)
    public LatLng getLatLng() {
        // A new object on each call, so changes to latitude or longitude show up on the next call.
        return new LatLng(latitude, longitude);
    }
}
