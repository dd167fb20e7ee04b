/*
 * Lists the user's orders for one status, taken from the fragment arguments (-1 if absent), with
 * pull-to-refresh and paged loading of six orders at a time. Request flag 0 fetches page 1 and
 * replaces the list; it is sent on every resume and every refresh. Flag 1 fetches the next page
 * when the adapter asks for more and appends it. listData mirrors the rows the adapter shows, so
 * an item click can look up the order and open OrderDetailActivity_ with its id and status.
 */
package user.beiyunbang.cn.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.adapter.CommonAdapter;
import user.beiyunbang.cn.adapter.OrderAdapter;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.base.SwipeRefreshListener;
import user.beiyunbang.cn.entity.user.MyOrderEntity;
import user.beiyunbang.cn.entity.user.OrderParentEntity;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;

/**
 * 我的订单列表
 */
@EFragment(R.layout.fragment_common_list)
public class OrderFragment extends BaseFragment {

    @ViewById(R.id.list)
    ListView listView;
    @ViewById(R.id.img_no_info)
    ImageView mImgNoInfo;

    /**
     * Replaced on flag 0, appended to on flag 1, and indexed by onItemClick, so it must stay in
     * step with the adapter's rows.
     */
    private List<MyOrderEntity> listData = new ArrayList<>();

    private OrderAdapter orderAdapter;

    /**
     * The last requested page, starting at 1; it is reset to 1 by refresh and resume.
     */
    private int page = 1;
    private int pageSize = 6;
    /**
     * The total page count from the latest response; loadMore asks for another page only while
     * page is below it.
     */
    private int pageCount;
    private int status;

    @AfterViews
    void init() {
        // The arguments Bundle must be set before the views are ready, as OrderActivity's adapter
        // does for each page; without the key, the status falls back to -1.
        status = getArguments().getInt("status", -1);
        initSwipeRefresh(new SwipeRefreshListener() {
            @Override
            public void onRefeshListener() {
                page = 1;
                doHttpPost(0, HttpUtil.myOrderParams(status, page, pageSize), true);
            }
        });
        orderAdapter = new OrderAdapter(getActivity());
        orderAdapter.initLoadMoreData(new CommonAdapter.LoadMoreData() {
            @Override
            public void loadMore() {
                // For example, with pageCount 3 and page 1, successive loadMore calls request page
                // 2, then page 3, and then stop. page is advanced before the request is sent.
                if (pageCount > page) {
                    doHttpPost(1, HttpUtil.myOrderParams(status, ++page, pageSize), false);
                }
            }
        });
        // The no-info image is shown whenever the adapter has no rows.
        listView.setEmptyView(mImgNoInfo);
        listView.setAdapter(orderAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // flag 0 replaces the whole list, so reload from the first page
        page = 1;
        doHttpPost(0, HttpUtil.myOrderParams(status, page, pageSize), true);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag) {
            case 0:
                OrderParentEntity data = JSON.parseObject(response, OrderParentEntity.class);
                // The returned list itself becomes listData, so later flag-1 pages are appended to
                // that same list object.
                listData = data.getDataList();
                pageCount = data.getPageCount();
                orderAdapter.loadData(listData);
                break;
            case 1:
                data = JSON.parseObject(response, OrderParentEntity.class);
                listData.addAll(data.getDataList());
                pageCount = data.getPageCount();
                orderAdapter.loadMore(data.getDataList());
                break;
        }
    }

    @ItemClick(R.id.list)
    void onItemClick(int position) {
        // Passes the order id and status from the row's user product VO; in OrderDetailActivity, a
        // status of 1 selects the awaiting-payment layout.
        GotoUtil.gotoActivityWithIntent(getActivity(), OrderDetailActivity_.class, new Intent().putExtra("order_id", listData.get(position).getUserProductVO().getOrderId()).putExtra("status", listData.get(position).getUserProductVO().getStatus()));
    }

    @Click(R.id.btn_order_action)
    void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
