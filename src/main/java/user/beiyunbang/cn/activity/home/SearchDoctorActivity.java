/*
 * Shows a paged list of doctors, or of doctor teams when the intent's isDoctorTeam flag is set,
 * and lets the user narrow it by city through a province/city dropdown. Every server call goes
 * through doHttpPost with an integer flag, and onHttpSuccess routes the reply by that flag: 0
 * replaces the list with a first page, 3 appends a further page, 1 loads provinces and 2 loads the
 * cities of one province. Refresh, city choice and scroll-to-end all share the page, cityId and
 * pageCount fields. Each flag-0 and flag-3 call picks the doctor-search or team-list parameters
 * from isDoctorTeam, and the activity closes itself when certain EventBus events arrive.
 */
package user.beiyunbang.cn.activity.home;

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

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.adapter.CommonAdapter;
import user.beiyunbang.cn.adapter.SearchDoctorAdapter;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.base.SwipeRefreshListener;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.CityEntity;
import user.beiyunbang.cn.entity.DoctorDetialEntity;
import user.beiyunbang.cn.entity.DoctorDetialListEntity;
import user.beiyunbang.cn.entity.ProvinceEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.DataUtils;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.view.expandtabview.ExpandTab;
import user.beiyunbang.cn.view.expandtabview.ViewMiddle;

@EActivity(R.layout.activity_search_doctor)
public class SearchDoctorActivity extends BaseActivity {

    @ViewById(R.id.expand_tab_view)
    ExpandTab mExpandTab;
    @ViewById(R.id.list)
    ListView mList;

    private SearchDoctorAdapter mAdapter;
    /**
     * Read from the "id" extra (-1 if absent) and passed on as userProjectId when a single
     * doctor's detail is opened.
     */
    private int userProjectId;

    //筛选条件
    private int cityId = -1;
    //当前页
    private int page = 1;
    private int pageSize = 20;
    /**
     * Total pages reported by the last list response; loadMore only requests another page while
     * this is greater than page.
     */
    private int pageCount;
    /**
     * Province id as a string; it is null for the very first province request, then set to the
     * first province returned and later to whichever province the user taps.
     */
    private String pid = null;
    /**
     * Kept in step with the adapter rows so that onItemClick can look up the tapped doctor by
     * position.
     */
    private List<DoctorDetialEntity> listData = new ArrayList<>();
    private List<ProvinceEntity> provinceEntities = new ArrayList<>();
    private List<CityEntity> cityEntities = new ArrayList<>();
    private List<View> views = new ArrayList<>();
    private ViewMiddle viewMiddle;
    private boolean isDoctorTeam = false;

    /**
     * Read from the "typeId" extra and sent only with the team-list parameters, never with the
     * doctor-search ones.
     */
    private int typeId;

    @AfterViews
    void init() {
        isDoctorTeam = getIntent().getBooleanExtra("isDoctorTeam", false);
        typeId = getIntent().getIntExtra("typeId", -1);
        EventBus.getDefault().register(this);
        initTitle("找医生");
        initBack(true);
        // Pull-to-refresh goes back to page 1 and uses flag 0, so the reply replaces the list
        // instead of being appended.
        initSwipeRefresh(new SwipeRefreshListener() {
            @Override
            public void onRefeshListener() {
                page = 1;
                if (!isDoctorTeam) {
                    doHttpPost(0, HttpUtil.searchDoctorParams(page, pageSize, cityId), true);
                } else {
                    doHttpPost(0, HttpUtil.doctorDlistParams(pageSize, page, cityId, typeId), true);
                }
            }
        });
        userProjectId = getIntent().getIntExtra("id", -1);
        mAdapter = new SearchDoctorAdapter(this);
        mAdapter.initLoadMoreData(new CommonAdapter.LoadMoreData() {
            @Override
            public void loadMore() {
                // With pageCount 3 and page 2, page becomes 3 and a flag-3 request is sent; when
                // page reaches 3, further scrolls send nothing.
                if (pageCount > page) {
                    page++;
                    if (!isDoctorTeam) {
                        doHttpPost(3, HttpUtil.searchDoctorParams(page, pageSize, cityId), true);
                    } else {
                        doHttpPost(3, HttpUtil.doctorDlistParams(pageSize, page, cityId, typeId), true);
                    }
                }
            }
        });
        mList.setAdapter(mAdapter);
        viewMiddle = new ViewMiddle(this);
        views.add(viewMiddle);
        //默认全国
        mExpandTab.setValue("全部", viewMiddle);
        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
            @Override
            public void getValue(int postion) {
                // Choosing a city closes the dropdown, shows the city name as the tab title and
                // stores its id for every later request.
                mExpandTab.onPressBack();
                mExpandTab.setTitle(cityEntities.get(postion).getCityName());//设置地址
                cityId = cityEntities.get(postion).getId();
                // a new city starts from the first page
                page = 1;
                if (!isDoctorTeam) {
                    doHttpPost(0, HttpUtil.searchDoctorParams(page, pageSize, cityId), true);
                } else {
                    doHttpPost(0, HttpUtil.doctorDlistParams(pageSize, page, cityId, typeId), true);
                }
            }

            @Override
            public void getPosition(int position) {
                // Tapping a province only fetches its cities (flag 2); the doctor list is reloaded
                // when a city is picked.
                pid = String.valueOf(provinceEntities.get(position).getId());
                doHttpPost(2, HttpUtil.provinceParams(pid), false);
            }
        });
        if (!isDoctorTeam) {
            doHttpPost(0, HttpUtil.searchDoctorParams(page, pageSize, cityId), true);
        } else {
            doHttpPost(0, HttpUtil.doctorDlistParams(pageSize, page, cityId, typeId), true);
        }
        // Provinces are fetched once here; their reply then triggers the city request for the
        // first province.
        doHttpPost(1, HttpUtil.provinceParams(pid), false);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        // Flag 0 replaces the rows with a first page, 1 fills provinces, 2 fills cities, and 3
        // appends a further page.
        switch (flag) {
            case 0: {
                DoctorDetialListEntity data = JSON.parseObject(response, DoctorDetialListEntity.class);
                // The list reference is swapped for the new page, so positions used by onItemClick
                // match the rows the adapter now shows.
                listData = data.getDataList();
                pageCount = data.getPageCount();
                mAdapter.loadData(listData);
                break;
            }
            case 1:
                provinceEntities = JSON.parseArray(response, ProvinceEntity.class);
                viewMiddle.setParentData(DataUtils.setList(provinceEntities));
                // The first province is preselected so its cities are ready before the user opens
                // the dropdown.
                pid = String.valueOf(provinceEntities.get(0).getId());
                doHttpPost(2, HttpUtil.provinceParams(pid), false);
                break;
            case 2:
                cityEntities = JSON.parseArray(response, CityEntity.class);
                viewMiddle.setPlateData(DataUtils.setLinkedList(cityEntities));
                break;
            case 3: {
                DoctorDetialListEntity data = JSON.parseObject(response, DoctorDetialListEntity.class);
                // Appending here keeps listData matching the adapter after loadMore, so tapped
                // positions beyond the first page still resolve.
                listData.addAll(data.getDataList());
                pageCount = data.getPageCount();
                mAdapter.loadMore(data.getDataList());
                break;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        switch (event.getFlag()) {
            // Either event closes this screen, handled on the main thread as the method name
            // requests from EventBus.
            case Constant.EVENT_TRUN_TO_MY_SERVICE:
            case Constant.EVENT_SELECT_DOCTOR_IN_DOCTOR_INFO:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in init, so a destroyed activity is no longer
        // sent events.
        EventBus.getDefault().unregister(this);
    }

    @ItemClick(R.id.list)
    void onItemClick(int position) {
      //团队详情
        if(isDoctorTeam){
            GotoUtil.gotoActivityWithIntent(this, DoctorTeamDoctorDetialActivity_.class,
                    new Intent().putExtra("id", listData.get(position).getId())
            );
        }else{
            GotoUtil.gotoActivityWithIntent(this, DoctorDetailActivity_.class, new Intent()
                    .putExtra("id", listData.get(position).getId())
                    .putExtra("userProjectId", userProjectId));
        }


    }
}
