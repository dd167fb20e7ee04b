/*
 * Gets the device position through the Baidu location client and computes distances between
 * latitude/longitude pairs. location() runs a one-shot fix on a fresh client that stops itself
 * after its first result. startLocation() keeps a reusable client in mLocationClient that reports
 * every scan until stopLocation() stops it and clears the field. Both convert each fix into a
 * LocalEntity, store it in CacheDatas under "cache_location" and hand it to a ReceiveCallback. The
 * distance helpers work on plain degree values, such as the bd09ll coordinates the fixes carry.
 */
package user.beiyunbang.cn.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import org.xutils.common.util.LogUtil;

import user.beiyunbang.cn.cache.CacheDatas;
import user.beiyunbang.cn.cache.UserDatas;
import user.beiyunbang.cn.entity.LocalEntity;

public class LocationUtil {
    //单次定位缓存 ms
    private static final int CACHE_TIME = 5000;
    /**
     * Shared by startLocation and stopLocation; null means no continuous session is running, and a
     * later startLocation then builds a new client.
     */
    private LocationClient mLocationClient = null;


    /**
     * 单次定位
     */
    public static void location(final ReceiveCallback callback) {
        // A null callback makes the call do nothing at all, not even the network check.
        if (callback != null) {
            // With no network the callback gets null right away and no client is created, so
            // callers must tell null (no network) apart from an empty LocalEntity (a failed fix).
            if (!NetUtil.checkNet(UserDatas.getApplication())) {
                callback.onReceiveLocation(null);
                return;
            }
            final LocationClient client = new LocationClient(UserDatas.getApplication());
            client.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdl) {
                    if (bdl != null) {
                        //获取经纬度
                        LocalEntity entity = new LocalEntity();
                        entity.setLongitude(bdl.getLongitude());
                        entity.setLatitude(bdl.getLatitude());
                        entity.setCity(bdl.getCity());
                        entity.setAddr(bdl.getAddrStr());
                        // The one-shot result is cached with the CACHE_TIME lifetime, unlike
                        // startLocation, which caches without one.
                        CacheDatas.getCache().put("cache_location", entity, CACHE_TIME);
                        callback.onReceiveLocation(entity);
                        LogUtil.e("定位成功 = " + bdl.getAddrStr() + "\n" + bdl.getDistrict());
                    } else {
                        // A null fix still ends the request, with an empty entity rather than
                        // null.
                        callback.onReceiveLocation(new LocalEntity());
                    }
                    // Stopping here, after the first result in either branch, is what makes this
                    // single-shot despite the 5000 ms scan span set below.
                    client.stop();
                }
            });
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setTimeOut(10000);
            option.setAddrType("all");
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setScanSpan(5000); //请求时间为5000
            client.setLocOption(option);
            // The listener and options must be in place before start() and requestLocation(), or
            // the first result would go to no listener or use default options.
            client.start();
            client.requestLocation();
        }
    }


    public void startLocation(final ReceiveCallback callback) {
        if (callback != null) {
            if (!NetUtil.checkNet(UserDatas.getApplication())) {
                callback.onReceiveLocation(null);
                return;
            }
            LogUtil.e("开启定位");
            // The client is reused while a session exists; only stopLocation() clears it.
            if (mLocationClient == null) {
                mLocationClient = new LocationClient(UserDatas.getApplication());
            }
            mLocationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdl) {
                    if (bdl != null) {
                        LocalEntity entity = new LocalEntity();
                        entity.setLongitude(bdl.getLongitude());
                        entity.setLatitude(bdl.getLatitude());
                        entity.setCity(bdl.getCity());
                        entity.setAddr(bdl.getAddrStr());
                        // Each periodic fix overwrites the same cache key with no lifetime
                        // argument, so the cache holds the latest reading.
                        CacheDatas.getCache().put("cache_location", entity);
                        callback.onReceiveLocation(entity);
                    } else {
                        callback.onReceiveLocation(new LocalEntity());
                    }
                    // The listener does not stop the client, so with the 5000 ms scan span this
                    // keeps firing until stopLocation() is called.
                    LogUtil.e("定位中...< " + ((bdl == null) ? "获取数据失败" : bdl.getAddrStr()) + ">");

                }
            });
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setTimeOut(10000);
            option.setAddrType("all");
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setScanSpan(5000); //请求时间为5000
            mLocationClient.setLocOption(option);
            mLocationClient.start();
            mLocationClient.requestLocation();
        }
    }

    //关闭定位
    public void stopLocation() {
        // Safe to call repeatedly or before any start; nulling the field makes the next
        // startLocation create a fresh client.
        if (mLocationClient != null) {
            LogUtil.e("关闭定位");
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * 定位成功回调
     */
    public interface ReceiveCallback {
        /**
         * Receives null when there is no network, an empty LocalEntity when the client reports no
         * fix, or a filled entity on success.
         */
        void onReceiveLocation(LocalEntity entity);
    }


    /**
     * 计算两个经纬度之间的距离
     */
    public static String getDistance(double lat1, double lng1, double lat2, double lng2) {
        // The double is cut down to whole metres. Below 1000 the value is returned as whole-number
        // text. Otherwise it is given in kilometres, e.g. 2345 gives "2.345" and 1005 "1.005".
        int distance = (int) distance(lat1, lng1, lat2, lng2);
        // Logs the truncated and the raw distance together, computing the distance a second time.
        LogUtil.e(distance + "---" + distance(lat1, lng1, lat2, lng2));
        String distancestr;
        if (distance < 1000) {
            distancestr = distance + "";
        } else {
            distancestr = "" + distance / 1000.0;
        }
        return distancestr;
    }

    /**
     * Spherical law of cosines. The central angle in degrees times 60 gives arc minutes, which are
     * scaled by 1.1515 to statute miles and by 1609.344 to metres.
     */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math
                .cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // If floating-point rounding pushes the sum just past 1 for nearly equal points, acos
        // returns NaN, and the int cast in getDistance turns NaN into 0, giving "0".
        dist = rad2deg(Math.acos(dist));
        dist = dist * 60 * 1.1515 * 1609.344;
        return dist;
    }

    public static double deg2rad(double d) {
        return (d / 180) * Math.PI;
    }

    public static double rad2deg(double d) {
        return (180 * d) / Math.PI;
    }


    /**
     * Haversine distance on a sphere of radius 6378137 m; unlike getDistance, longitude comes
     * before latitude in each pair.
     */
    public static int getDistance2(double longt1, double lat1, double longt2, double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(longt1) - rad(longt2);

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * 6378137.0;// 取WGS84标准参考椭球中的地球长半径(单位:m)
        // Math.round returns a long and the division by 10000 is integer division, so the result
        // is cut to whole metres, e.g. 1234.56789 m becomes 12345679 / 10000 = 1234.
        s = Math.round(s * 10000) / 10000;
        return (int) s;
    }

    /**
     * Same conversion as deg2rad, written as multiplication first.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

}
