// Stand-in for the Baidu location SDK: one position fix (bd09ll) with its address.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String district;
    private final String addrStr;

    /**
     * Package-private in this stub, so only LocationClient can make a fix; the Baidu SDK's
     * BDLocation has a public no-argument constructor and setters.
     */
    BDLocation(double latitude, double longitude, String city, String district, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
