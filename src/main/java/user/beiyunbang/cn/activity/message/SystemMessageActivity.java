/*
 * Shows system messages in a ListView with paging. Pull-to-refresh and the first load request page
 * 1 with flag 0, and the adapter's load-more callback requests the next page with flag 1. The
 * activity registers on EventBus when its views are bound, unregisters in onDestroy, and closes
 * itself on a logout event. A "URL" extra in the starting intent is passed to
 * GotoUtil.gotoActivity right after the first list request is sent. Tapping a row opens that
 * message's link.
 */
package user.beiyunbang.cn.activity.message;

import android.content.Intent;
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
import user.beiyunbang.cn.activity.WebViewActivity_;
import user.beiyunbang.cn.adapter.CommonAdapter;
import user.beiyunbang.cn.adapter.SystemMessageAdapter;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.base.SwipeRefreshListener;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.message.SystemMsgEntity;
import user.beiyunbang.cn.entity.message.SystemMsgListEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.StringUtil;

@EActivity(R.layout.activity_system_message)
public class SystemMessageActivity extends BaseActivity {

	@ViewById(R.id.list)
	ListView mList;
	
	private SystemMessageAdapter mAdapter;
	private List<SystemMsgEntity> listData = new ArrayList<>();

	private int page = 1;
	private int pageSize = 10;
	private int pageCount;

	@AfterViews
	void init() {
        EventBus.getDefault().register(this);
		initTitle("系统消息");
		initBack(true);
		initSwipeRefresh(new SwipeRefreshListener() {
			@Override
			public void onRefeshListener() {
				page = 1;
				// Going back to page 1 means the following load-more asks for page 2.
				doHttpPost(0, HttpUtil.systemListParams(page, pageSize), true);
			}
		});
		mAdapter = new SystemMessageAdapter(this);
		mAdapter.initLoadMoreData(new CommonAdapter.LoadMoreData() {

			@Override
			public void loadMore() {
				// page is increased before the request. With page 1 and pageCount 2 this asks for
				// page 2; after that, pageCount is no longer greater and nothing is sent.
				if(pageCount > page){
					doHttpPost(1, HttpUtil.systemListParams(++page, pageSize), false);
				}
			}
		});
		mList.setAdapter(mAdapter);
		
		doHttpPost(0, HttpUtil.systemListParams(page, pageSize), true);

		// Only a non-null extra triggers navigation, and by then the first list request has
		// already been sent.
		String url=getIntent().getStringExtra("URL");
		if(url!=null){
			GotoUtil.gotoActivity(this,url);
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Only EVENT_LOGOUT is acted on; any other flag is ignored.
        switch (event.getFlag()) {
            case Constant.EVENT_LOGOUT:
                finish();
                break;
        }
    }

	@ItemClick(R.id.list)
	void itemClick(int position) {
		// position indexes listData, which onHttpSuccess fills with the same lists it hands to the
		// adapter: replaced on flag 0 and appended on flag 1.
		String url = listData.get(position).getUrl();
		if (!StringUtil.isEmpty(url)) {
			if (url.startsWith("beiyunbang://")) {
				GotoUtil.gotoActivity(this, url);
			} else {				
				GotoUtil.gotoActivityWithIntent(this, WebViewActivity_.class, new Intent().putExtra("url", url).putExtra("title", listData.get(position).getTitle()));
			}
		}
	}

	@Override
	protected void onHttpSuccess(int flag, String response) {
		super.onHttpSuccess(flag, response);
		switch (flag) {
		case 0:
			SystemMsgListEntity data = JSON.parseObject(response, SystemMsgListEntity.class);
			listData = data.getDataList();
			pageCount = data.getPageCount();
			mAdapter.loadData(listData);
			break;
		case 1:
			SystemMsgListEntity data1 = JSON.parseObject(response, SystemMsgListEntity.class);
			listData.addAll(data1.getDataList());
			pageCount = data1.getPageCount();
			mAdapter.loadMore(data1.getDataList());
			break;
		}
	}

	@Override
	protected void onHttpError(int flag) {
		super.onHttpError(flag);
		if (flag == 1) page--;// 加载更多失败：下次重新请求这一页
	}
}
