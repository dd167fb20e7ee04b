/*
 * Lists one page at a time of the coupons for the status passed in the fragment arguments, with
 * pull-to-refresh and load-more. Request flag 0 loads page 1 and replaces the list; flag 1 loads
 * the next page and appends it. The refresh listener, the load-more callback and onHttpSuccess all
 * share page and pageCount, so every request reads the values the last reply left.
 */
package user.beiyunbang.cn.activity.user;

import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.adapter.CommonAdapter;
import user.beiyunbang.cn.adapter.VoucherAdapter;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.base.SwipeRefreshListener;
import user.beiyunbang.cn.entity.user.VoucherEntity;
import user.beiyunbang.cn.entity.user.VoucherListEntity;
import user.beiyunbang.cn.utils.HttpUtil;

@EFragment(R.layout.fragment_voucher)
public class VoucherFragment extends BaseFragment {
    @ViewById(R.id.list)
    ListView mList;

    @ViewById(R.id.img_no_info)
    ImageView nNoInfo;

    private VoucherAdapter mAdapter;

    private List<VoucherEntity> listData = new ArrayList<>();

    /**
     * Coupon status filter read from the arguments.
     */
    private int status = 0;

    /**
     * Total page count from the latest reply; load-more asks for another page only while this
     * exceeds page.
     */
    private int pageCount;
    private int page = 1;
    private int pageSize = 10;


    @AfterViews
    void init() {
        // Requires arguments holding "status"; VoucherActivity's adapter sets them before the
        // fragment is shown.
        status = getArguments().getInt("status");
        initSwipeRefresh(new SwipeRefreshListener() {
            @Override
            public void onRefeshListener() {
                // Refresh goes back to page 1 and uses flag 0, so the reply replaces the list.
                page = 1;
                doHttpPost(0, HttpUtil.couponListParams(page, pageSize, status), true);
            }
        });
        mAdapter = new VoucherAdapter(getActivity(),status);
        mAdapter.initLoadMoreData(new CommonAdapter.LoadMoreData() {
            @Override
            public void loadMore() {
                if (pageCount > page) {
                    // page is advanced before the request is sent. Example: with pageCount 3 and
                    // page 1, this asks for page 2 and leaves page at 2; at page 3 nothing more is
                    // requested.
                    doHttpPost(1, HttpUtil.couponListParams(++page, pageSize, status), false);
                }
            }
        });
        // The no-info image is shown while the adapter has no rows.
        mList.setEmptyView(nNoInfo);
        mList.setAdapter(mAdapter);
        doHttpPost(0, HttpUtil.couponListParams(page, pageSize, status), true);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag) {
            case 0:
                VoucherListEntity data = JSON.parseObject(response, VoucherListEntity.class);
                // Flag 0 replaces listData with the returned list, so later pages are appended to
                // it. Flag 1 appends to it and passes only the new page to the adapter.
                listData = data.getDataList();
                pageCount = data.getPageCount();
                mAdapter.loadData(listData);
                break;
            case 1:
                VoucherListEntity data1 = JSON.parseObject(response, VoucherListEntity.class);
                listData.addAll(data1.getDataList());
                pageCount = data1.getPageCount();
                mAdapter.loadMore(data1.getDataList());
                break;
        }

    }
}
