/*
 * Lists hospitals page by page, filtered by a city picked from a two-level province/city menu, and
 * opens a hospital's page when a row is tapped. Every request goes through doHttpPost with a flag,
 * and onHttpSuccess acts on that flag: 0 replaces the list with page one, 1 loads provinces, 2
 * loads the cities of one province, and 3 appends the next page. Pull-to-refresh, load-more and
 * the city menu all build their requests from the shared fields page, pageCount and cityId. The
 * screen closes itself when a select-hospital event arrives on the bus.
 */
package user.beiyunbang.cn.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.util.LogUtil;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.home.HospitalWithDoctorActivity_;
import user.beiyunbang.cn.adapter.CommonAdapter;
import user.beiyunbang.cn.adapter.SearchHosPitalAdapter;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.base.SwipeRefreshListener;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.CityEntity;
import user.beiyunbang.cn.entity.HospitalDetialEntity;
import user.beiyunbang.cn.entity.HospitalDetialListEntity;
import user.beiyunbang.cn.entity.LocalEntity;
import user.beiyunbang.cn.entity.ProvinceEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.DataUtils;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.LocationUtil;
import user.beiyunbang.cn.view.expandtabview.ExpandTab;
import user.beiyunbang.cn.view.expandtabview.ViewMiddle;

@EActivity(R.layout.activity_search_doctor)
public class SearchHospitalActivity extends BaseActivity {

    @ViewById(R.id.expand_tab_view)
    ExpandTab mExpandTab;
    @ViewById(R.id.list)
    ListView mList;
    private List<View> views = new ArrayList<>();
    /**
     * Province id sent with the province-level request; it is null on the first request, then set
     * to a province's id.
     */
    private String pid = null;
    /**
     * City filter sent with every hospital search; it stays -1 until a city is picked in the menu.
     */
    private int cityId = -1;
    private int page = 1;
    private int pageSize = 20;
    /**
     * Total pages from the last hospital response; load-more sends a request only while this is
     * greater than page.
     */
    private int pageCount;
    private int userProjectId;
    /**
     * Hospitals in the order the list shows them, so a tapped row position indexes straight into
     * this list.
     */
    private List<HospitalDetialEntity> listData = new ArrayList<>();
    private List<ProvinceEntity> provinceEntities = new ArrayList<>();
    private List<CityEntity> cityEntities = new ArrayList<>();
    private SearchHosPitalAdapter mAdapter;
    private ViewMiddle viewMiddle;
    private boolean formHome = false;

    @AfterViews
    void init() {
        // formHome and id from the intent decide which screen a row tap opens and what project id
        // goes with it; id defaults to 0.
        formHome = getIntent().getBooleanExtra("formHome",false);
        // Registered here and unregistered in onDestroy, so select-hospital events reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);
        userProjectId = getIntent().getIntExtra("id", 0);
        initTitle("找医院");
        initBack(true);
        initSwipeRefresh(new SwipeRefreshListener() {
            @Override
            public void onRefeshListener() {
                // Refresh always restarts at page 1 with the current city, and flag 0 replaces the
                // list rather than appending to it.
                page = 1;
                doHttpPost(0, HttpUtil.searchHospitalParams(page, pageSize, cityId), true);
            }
        });
        mAdapter = new SearchHosPitalAdapter(this);
        mAdapter.initLoadMoreData(new CommonAdapter.LoadMoreData() {
            @Override
            public void loadMore() {
                // Example: with pageCount 3 and page 1, the call sends page 2 and page becomes 2;
                // once page reaches 3, no further request is made. The pre-increment moves page
                // before the response arrives.
                if (pageCount > page) {
                    doHttpPost(3, HttpUtil.searchHospitalParams(++page, pageSize, cityId), false);
                }
            }
        });
        mList.setAdapter(mAdapter);
        LocationUtil.location(new LocationUtil.ReceiveCallback() {
            @Override
            public void onReceiveLocation(LocalEntity local) {
                if (local != null) {
                    LogUtil.e("local = " + local.getAddr());
                    // Stores the latest coordinates in the shared static field
                    // Constant.localLatLng; a null result leaves that field as it was.
                    Constant.localLatLng = local.getLatLng();
                }
            }
        });
        viewMiddle = new ViewMiddle(this);
        views.add(viewMiddle);
        List<String> titleFirst = new ArrayList<>();
        titleFirst.add("全部城市");
        mExpandTab.setValue("全部城市", viewMiddle);
        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
            @Override
            public void getValue(int position) {
                // Picking a city closes the dropdown, shows the city name as the tab title, and
                // reloads from page 1 filtered by that city's id.
                mExpandTab.onPressBack();
                mExpandTab.setTitle(cityEntities.get(position).getCityName());
                cityId = cityEntities.get(position).getId();
                page = 1;
                doHttpPost(0, HttpUtil.searchHospitalParams(page, pageSize, cityId), true);
            }

            @Override
            public void getPosition(int position) {
                // Choosing a province loads its cities with flag 2; that response replaces
                // cityEntities, which getValue indexes by position.
                pid = String.valueOf(provinceEntities.get(position).getId());
                doHttpPost(2, HttpUtil.provinceParams(pid), false);
            }
        });
        // Both first requests go out together: hospitals with the starting cityId of -1, and the
        // province list, whose handler then requests the cities.
        doHttpPost(0, HttpUtil.searchHospitalParams(page, pageSize, cityId), true);
        doHttpPost(1, HttpUtil.provinceParams(pid), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        switch (event.getFlag()) {
            case Constant.EVENT_SELECT_HOSPITAL:
                finish();
                break;
        }
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag) {
            case 0:
                HospitalDetialListEntity data = JSON.parseObject(response, HospitalDetialListEntity.class);
                listData = data.getDataList();
                pageCount = data.getPageCount();
                mAdapter.loadData(data.getDataList());
                break;
            case 1:
                provinceEntities = JSON.parseArray(response, ProvinceEntity.class);
                viewMiddle.setParentData(DataUtils.setList(provinceEntities));
                // The first province is taken as the default, so its cities fill the second column
                // without any user choice.
                pid = String.valueOf(provinceEntities.get(0).getId());
                doHttpPost(2, HttpUtil.provinceParams(pid), false);
                break;
            case 2:
                cityEntities = JSON.parseArray(response, CityEntity.class);
                viewMiddle.setPlateData(DataUtils.setLinkedList(cityEntities));
                break;
            case 3:
                HospitalDetialListEntity data1 = JSON.parseObject(response, HospitalDetialListEntity.class);
                // Each new page is added both to listData and to the adapter, so row positions and
                // listData indexes keep matching.
                listData.addAll(data1.getDataList());
                pageCount = data1.getPageCount();
                mAdapter.loadMore(data1.getDataList());
                break;
        }
    }

    @ItemClick(R.id.list)
    void onItemClick(int position) {
        if(formHome){
            GotoUtil.gotoActivityWithIntent(this, HospitalWithDoctorActivity_.class, new Intent().putExtra("hos", listData.get(position)));
        }else{
            GotoUtil.gotoActivityWithIntent(this, HospitalDetialActivity_.class, new Intent().putExtra("hos", listData.get(position)).putExtra("userProjectId", userProjectId));

        }
    }


}
