/*
 * Shows a paged list of follicle records fetched by HTTP POST, with a question button that opens a
 * web page and a submit button that opens AddBTestActivity_ in add mode. Responses reach
 * onHttpSuccess by request flag: flag 0 replaces the list (first load, pull-to-refresh or an
 * EVENT_CHANGE_B_TEST event) and flag 1 appends a further page (load-more). listData is updated
 * alongside the adapter so itemClick can find the tapped entity by position. The EventBus
 * registration made in init is paired with the unregister in onDestroy.
 */
package user.beiyunbang.cn.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.WebViewActivity_;
import user.beiyunbang.cn.adapter.CommonAdapter;
import user.beiyunbang.cn.adapter.TestAdapter;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.base.SwipeRefreshListener;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.FollicleEntity;
import user.beiyunbang.cn.entity.FollicleListEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;

@EActivity(R.layout.ativity_test)
public class TestActivity extends BaseActivity {
    private List<FollicleEntity> listData = new ArrayList<>();
    @ViewById(R.id.list)
    ListView mList;
    @ViewById(R.id.img_icon)
    ImageView mImgIcon;
    private TestAdapter mAdapter;
    /**
     * page is the last page requested, counted from 1; pageCount is taken from every response and
     * bounds load-more; each request asks for 6 rows.
     */
    private int page = 1, pageSize = 6, pageCount;

    @AfterViews
    void init() {
        initTitle("B超测卵");
        initBack(true);
        initRightButton(R.drawable.ic_yiwen, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtil.gotoActivityWithIntent(TestActivity.this, WebViewActivity_.class,
                        new Intent().putExtra("url", "http://static.app.example/h5/bchaoquestion.html")
                                .putExtra("title", "B超测排"));

            }
        });
        initSwipeRefresh(new SwipeRefreshListener() {
            @Override
            public void onRefeshListener() {
                // Resetting to page 1 and using flag 0 makes the response replace the list instead
                // of appending to it.
                page = 1;
                doHttpPost(0, HttpUtil.follicleParams(page, pageSize), true);
            }
        });
        mAdapter = new TestAdapter(this);
        mAdapter.initLoadMoreData(new CommonAdapter.LoadMoreData() {
            @Override
            public void loadMore() {
                // For example, with pageCount 3 and page 2, page becomes 3 before the call and
                // page 3 is requested; at page 3 nothing is sent.
                if (pageCount > page) {
                    doHttpPost(1, HttpUtil.follicleParams(++page, pageSize), false);
                }
            }
        });
        // The icon takes the list's place while the adapter has no rows.
        mList.setEmptyView(mImgIcon);
        mList.setAdapter(mAdapter);
        // Registered only after the views and adapter exist, so an event arriving now can safely
        // reload the list.
        EventBus.getDefault().register(this);
        doHttpPost(0, HttpUtil.follicleParams(page, pageSize), true);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        switch (event.getFlag()) {
            // Handled like a pull-to-refresh: back to page 1 with a replacing request.
            case Constant.EVENT_CHANGE_B_TEST:
                page = 1;
                doHttpPost(0, HttpUtil.follicleParams(page, pageSize), true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Click(R.id.btn_submit)
    void btnClick() {
        //提交排卵数据
        GotoUtil.gotoActivityWithIntent(this, AddBTestActivity_.class, new Intent().putExtra("add", true));

    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag) {
            // A first-page response replaces listData and the adapter contents and refreshes
            // pageCount.
            case 0:
                FollicleListEntity data = JSON.parseObject(response, FollicleListEntity.class);
                listData = data.getDataList();
                mAdapter.loadData(listData);
                pageCount = data.getPageCount();
                break;
            // A load-more response appends its rows to both listData and the adapter, so positions
            // keep matching.
            case 1:
                data = JSON.parseObject(response, FollicleListEntity.class);
                listData.addAll(data.getDataList());
                mAdapter.loadMore(data.getDataList());
                pageCount = data.getPageCount();
                break;
        }
    }

    @ItemClick(R.id.list)
    void itemClick(int position) {
        // position indexes listData, so listData must hold the same rows in the same order as the
        // adapter.
        GotoUtil.gotoActivityWithIntent(this, AddBTestActivity_.class, new Intent().putExtra("add", false).putExtra("data", listData.get(position)));
    }
}
