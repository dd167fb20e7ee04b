/*
 * Lists notice messages page by page in a RecyclerView. The first load and pull-to-refresh ask for
 * page 1 with flag 0, reaching the end of the list asks for the next page with flag 1, and tapping
 * an unread row posts flag 2 to mark it read. page and pageCount are shared by these paths.
 * onHttpSuccess replaces the list on flag 0 and appends on flag 1, and onHttpError steps page back
 * after a failed flag 1 load.
 */
package user.beiyunbang.cn.activity.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.WebViewActivity_;
import user.beiyunbang.cn.adapter.recyclerview.BaseAdapterHelper;
import user.beiyunbang.cn.adapter.recyclerview.BaseQuickAdapter;
import user.beiyunbang.cn.adapter.recyclerview.QuickAdapter;
import user.beiyunbang.cn.adapter.recyclerview.RecycleViewDivider;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.base.SwipeRefreshListener;
import user.beiyunbang.cn.entity.message.SystemMsgEntity;
import user.beiyunbang.cn.entity.message.SystemMsgListEntity;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.TimeUtil;

@EFragment(R.layout.fragment_remind)
public class NoticeFragment extends BaseFragment {

	@ViewById(R.id.list_doc_store)
	RecyclerView mList;
	
	private QuickAdapter<SystemMsgEntity> mQuickAdapter;

	private List<SystemMsgEntity> listData = new ArrayList<>();

	/**
	 * Page numbers start at 1. pageCount comes from each list response and limits the load-more
	 * requests.
	 */
	private int page = 1;
	private int pageSize = 10;
	private int pageCount;

	@AfterViews
	void init(){
		MobclickAgent.onEvent(getActivity(),"Notice");
		initSwipeRefresh(new SwipeRefreshListener() {
			@Override
			public void onRefeshListener() {
				// Going back to the first page means the next load-more after a refresh asks for
				// page 2 again.
				page = 1;
				doHttpPost(0, HttpUtil.remindListParams(page, pageSize), false);
			}
		});

		mList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		mList.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.divider_list)));
		mQuickAdapter = new QuickAdapter<SystemMsgEntity>(getActivity(), R.layout.list_item_system_message) {

			@Override
			protected void convert(final BaseAdapterHelper helper, final SystemMsgEntity item) {
				if (item != null) {
					helper.setText(R.id.text_content, item.getTitle() != null ? item.getTitle() : "")
							.setText(R.id.text_time, item.getCreateTime() != 0 ? TimeUtil.toYMDString(item.getCreateTime()) : "")
							.setText(R.id.text_status, item.getStatus() == 0 ? "未读" : "已读");
					// Status 0 means unread, and those rows use text_black; any other status uses
					// text_hint.
					if(item.getStatus()==0){
						helper.setTextColor(R.id.text_content, getResources().getColor(R.color.text_black))
								.setTextColor(R.id.text_status, getResources().getColor(R.color.text_black));
					}else{
						helper.setTextColor(R.id.text_content, getResources().getColor(R.color.text_hint))
								.setTextColor(R.id.text_status, getResources().getColor(R.color.text_hint));
					}
					helper.setOnClickListener(R.id.lin, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The server is told only once per item, because the status is set to
							// 1 locally right after the request. A flag 2 reply matches no case in
							// onHttpSuccess.
							if (item.getStatus() == 0) {//未读
								doHttpPost(2,HttpUtil.undateStatusParams(item.getId()),false);
								item.setStatus(1);
							}
							// The row is restyled as read on every tap, even when it was already
							// read.
							helper.setTextColor(R.id.text_content, getResources().getColor(R.color.text_hint))
									.setTextColor(R.id.text_status, getResources().getColor(R.color.text_hint))
									.setText(R.id.text_status,"已读");
							String url = item.getUrl();
							if (!StringUtil.isEmpty(url)) {
								// Links that use the app's own scheme go to GotoUtil.gotoActivity.
								// Any other non-empty URL opens in the web view activity, titled
								// with the item title.
								if (url.startsWith("beiyunbang://")) {
									GotoUtil.gotoActivity(getActivity(), url);
								} else {
									GotoUtil.gotoActivityWithIntent(getActivity(), WebViewActivity_.class, new Intent().putExtra("url", url).putExtra("title", item.getTitle()));
								}
							}
						}
					});
				}
			}
		};
		mList.setAdapter(mQuickAdapter);

		mQuickAdapter.setOnMoreClickListener(new BaseQuickAdapter.OnMoreClickListener() {
			@Override
			public void getMore() {
				// page is increased before the request is built. With page 1 and pageCount 3 this
				// asks for page 2; at page 3 nothing is sent.
				if(page < pageCount){
					doHttpPost(1, HttpUtil.remindListParams(++page, pageSize), false);
				}
			}
		});

		doHttpPost(0, HttpUtil.remindListParams(page, pageSize), true);
	}
	
	@Override
	protected void onHttpSuccess(int flag, String response) {
		super.onHttpSuccess(flag, response);
		switch (flag) {
		case 0:
			// listData becomes the list object from the response, so later flag 1 appends add to
			// that same list.
			SystemMsgListEntity data = JSON.parseObject(response, SystemMsgListEntity.class);
			listData = data.getDataList();
			pageCount = data.getPageCount();
			mQuickAdapter.replaceAll(listData);
			break;
		case 1://加载更多
			SystemMsgListEntity data1 = JSON.parseObject(response, SystemMsgListEntity.class);
			listData.addAll(data1.getDataList());
			pageCount = data1.getPageCount();
			mQuickAdapter.addAll(data1.getDataList());
			break;
		}
	}

	@Override
	protected void onHttpError(int flag) {
		super.onHttpError(flag);
		if (flag == 1) page--;// 加载更多失败：下次重新请求这一页
	}
}
