/*
 * Shows one hospital, passed in as the serializable "hos" extra, with its image, its address and a
 * Baidu map that marks both the user and the hospital. LocationUtil updates start in onResume and
 * stop in onPause. They feed a callback that moves the my-location dot, zooms to it once and adds
 * the hospital marker. The take button shows a confirmation dialog with the distance; confirming
 * posts the selection with flag 9999, and the success reply closes the screen and broadcasts
 * EVENT_SELECT_HOSPITAL.
 */
package user.beiyunbang.cn.activity.service;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.HospitalDetialEntity;
import user.beiyunbang.cn.entity.LocalEntity;
import user.beiyunbang.cn.entity.ResponseEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.DialogUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.LocationUtil;
import user.beiyunbang.cn.utils.MathUtil;

@EActivity(R.layout.activity_hospital_detial)
public class HospitalDetialActivity extends BaseActivity {

    @ViewById(R.id.mapview)
    MapView mMapView;
    @ViewById(R.id.img_icon)
    ImageView mIcon;
    @ViewById(R.id.text_name)
    TextView mName;

    private BaiduMap mBaiduMap = null;
    private LocationUtil mLocationUtil;
    /**
     * Stays false until the first fix has centred the map, so later fixes move the dot without
     * moving the camera.
     */
    private boolean isFristLocation = false;
    private HospitalDetialEntity data;
    /**
     * Sent with the hospital id when selecting; -1 when the extra is missing.
     */
    private int userProjectId;

    @AfterViews
    void init() {
        // The extra must be present, because its name, image, address and coordinates are read
        // without a null check.
        data = (HospitalDetialEntity) getIntent().getSerializableExtra("hos");
        userProjectId = getIntent().getIntExtra("userProjectId",-1);
        initTitle(data.getName());
        initBack(true);

        x.image().bind(mIcon, data.getImage());
        mName.setText(data.getAddress());

        initBaiduMap();
    }

    /**
     * Marker bitmap created with the activity and recycled in onDestroy.
     */
    private BitmapDescriptor bdHospital = BitmapDescriptorFactory.fromResource(R.drawable.didian);
    private LocationUtil.ReceiveCallback locationListener;

    private void initBaiduMap() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mLocationUtil = new LocationUtil();
        // mLocationUtil and locationListener are created here, before onResume starts location
        // updates with them.
        locationListener = new LocationUtil.ReceiveCallback() {
            @Override
            public void onReceiveLocation(LocalEntity location) {
                if (location != null) {
                    try {
                        MyLocationData locData = new MyLocationData.Builder().latitude(location.getLatitude())
                                .longitude(location.getLongitude()).build();
                        mBaiduMap.setMyLocationData(locData);
                        if (!isFristLocation) {
                            // Zoom level 18 is applied on the first fix only.
                            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18.0f);
                            mBaiduMap.animateMapStatus(u);
                            isFristLocation = true;
                        }

                        // 画医院的点
                        LatLng ll = new LatLng(data.getLatitude(), data.getLongitude());
                        // A hospital marker overlay is added on each location callback.
                        OverlayOptions ooHospital = new MarkerOptions().position(ll).icon(bdHospital).zIndex(9).draggable(true);
                        mBaiduMap.addOverlay(ooHospital);
                    } catch (Exception e) {
                        // Any exception while building or applying the map data shows a failure
                        // toast, and the callback does not throw.
                        showToast("定位失败");
                    }
                }
            }
        };
    }

    @Override
    protected void onHttpSuccess(int flag, ResponseEntity response) {
        super.onHttpSuccess(flag, response);
        // Every success reply here is treated as the selection reply, since flag 9999 is the only
        // request this screen sends.
        showToast("选取成功！");
        finish();
        // Other subscribers receive EVENT_SELECT_HOSPITAL after this screen finishes.
        EventBus.getDefault().post(new CommonEvent(Constant.EVENT_SELECT_HOSPITAL));
    }

    @Click(R.id.btn_take_doc)
    void btnClick() {
        // The distance runs from the shared Constant.localLatLng to the hospital and is cut to an
        // int before MathUtil formats it; for example, 1234.8 becomes 1234.
        DialogUtil.showDialog(this, "是否选取" + data.getName() + "就诊？", "该医院距您现在所在位置" + MathUtil.getDistance((int) DistanceUtil.getDistance(Constant.localLatLng, data.getLatLng())), "考虑一下", "马上预约", new DialogUtil.DialogCallback() {
            @Override
            public void onLeft() {
            }

            @Override
            public void onRight() {
                // Only the right-hand button submits; the left one does nothing here.
                doHttpPost(9999,HttpUtil.selectHospitalParams(data.getId(),userProjectId),true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        // Location updates run only between onResume and onPause, where stopLocation ends them.
        mLocationUtil.startLocation(locationListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
        mLocationUtil.stopLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //回收 bitmap 资源
        bdHospital.recycle();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }
}
