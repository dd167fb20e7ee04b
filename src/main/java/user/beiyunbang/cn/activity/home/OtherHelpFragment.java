/*
 * Shows a paged list of articles for one category, taken from the fragment arguments. init records
 * an analytics event, wires pull-to-refresh and load-more, and requests page 1 with request flag
 * 0. Replies come back through onHttpSuccess: flag 0 replaces the list and flag 1 appends a
 * further page. The fields page and pageCount are shared by the refresh, load-more and reply
 * paths.
 */
package user.beiyunbang.cn.activity.home;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.WebViewActivity_;
import user.beiyunbang.cn.adapter.CommonAdapter;
import user.beiyunbang.cn.adapter.OtherHelpAdapter;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.base.SwipeRefreshListener;
import user.beiyunbang.cn.entity.home.HelpEntity;
import user.beiyunbang.cn.entity.home.HelpListEntity;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;

@EFragment(R.layout.fragment_other_help)
public class OtherHelpFragment extends BaseFragment {
    private static final String ID = "categoryId";
    @ViewById(R.id.list)
    ListView mList;
    private OtherHelpAdapter mAdapter;
    private int page = 1;
    private int pageCount;
    private int pageSize = 10;
    private List<HelpEntity> dataList = new ArrayList<>();
    private int categoryId;

    @AfterViews
    void init() {
        // The arguments must be set. A missing categoryId key reads as 0 from getInt.
        categoryId = getArguments().getInt(ID);
        MobclickAgent.onEvent(getActivity(), "infomation" + categoryId);
        initSwipeRefresh(new SwipeRefreshListener() {
            @Override
            public void onRefeshListener() {
                // Resetting to 1 makes later load-more requests count on from the first page
                // again.
                page = 1;
                doHttpPost(0, HttpUtil.articleListParams(page, pageSize, categoryId), false);
            }
        });
        mAdapter = new OtherHelpAdapter(getActivity());
        mAdapter.initLoadMoreData(new CommonAdapter.LoadMoreData() {
            @Override
            public void loadMore() {
                // page is advanced before the request is sent. For example, with page 1 and
                // pageCount 3 this asks for page 2, and with page 3 it sends nothing.
                if (pageCount > page) {
                    doHttpPost(1, HttpUtil.articleListParams(++page, pageSize, categoryId), false);
                }
            }
        });
        mList.setAdapter(mAdapter);
        doHttpPost(0, HttpUtil.articleListParams(page, pageSize, categoryId), false);
    }

    @ItemClick(R.id.list)
    void itemClick(int position) {
        // position is looked up in dataList, so dataList must hold the rows in the order the
        // adapter shows them.
        GotoUtil.gotoActivityWithIntent(getActivity(), WebViewActivity_.class,
                new Intent().putExtra("url", "http://static.example/h5/beiyunzhinan_detail.html" +
                        "?aid=" + dataList.get(position).getId()).putExtra("title", "文章详情"));
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag) {
            case 0:
                HelpListEntity data = JSON.parseObject(response, HelpListEntity.class);
                // dataList takes the parsed list itself, and later pages are appended to it in
                // case 1.
                dataList = data.getDataList();
                // Each reply's pageCount bounds the load-more check above.
                pageCount = data.getPageCount();
                mAdapter.loadData(dataList);
                break;
            case 1:
                HelpListEntity loadMore = JSON.parseObject(response, HelpListEntity.class);
                dataList.addAll(loadMore.getDataList());
                pageCount = loadMore.getPageCount();
                mAdapter.loadMore(loadMore.getDataList());
                break;
        }
    }

    /**
     * A failed further page is asked for again on the next scroll.
     */
    @Override
    protected void onHttpError(int flag) {
        super.onHttpError(flag);
        // Only flag 1 advanced page before sending, so only it is rolled back. A refresh always
        // restarts at page 1.
        if (flag == 1) {
            page--;
        }
    }

}
