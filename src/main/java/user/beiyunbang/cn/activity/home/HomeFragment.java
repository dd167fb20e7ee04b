/*
 * Home tab fragment. Once its views are bound, it registers on the EventBus and sends three posts:
 * home info (flag 0), carousel banners (flag 2) and a popup advert (flag 3). onHttpSuccess
 * branches on the flag. A flag-0 reply fills the message list and, through setDateToView, the
 * header and the `type` field that the right-button click reads. A flag-2 reply builds the
 * gallery. A flag-3 reply stores the advert and messages the handler, which shows the popup.
 * Tapping a message sends a flag-4 read mark and opens its link, and a bus refresh event repeats
 * the flag-0 request.
 */
package user.beiyunbang.cn.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.InputUserPeriodActivity_;
import user.beiyunbang.cn.activity.WebViewActivity_;
import user.beiyunbang.cn.activity.message.ChatActivity;
import user.beiyunbang.cn.activity.service.SearchHospitalActivity_;
import user.beiyunbang.cn.activity.service.ServiceDetialActivity_;
import user.beiyunbang.cn.activity.service.TemperatureActivity_;
import user.beiyunbang.cn.adapter.HomeAdapter;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.BannerEntity;
import user.beiyunbang.cn.entity.BannerParentEntity;
import user.beiyunbang.cn.entity.home.HomeEntity;
import user.beiyunbang.cn.entity.home.HomeMessageEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.utils.ToolUtil;
import user.beiyunbang.cn.view.MyPagerGalleryView;
import user.beiyunbang.cn.view.popupwindow.CallPhonePopupWindow;
import user.beiyunbang.cn.view.popupwindow.HomePopWindow;

/**
 * Home tab. Response flags: 0 is home info, 1 is the chat user id, 2 is the banner carousel, 3 is
 * the popup advert, 4 is the read mark (its reply is not read).
 */
@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseFragment {
	/**
	 * Container handed to the gallery's start call for its indicator dots, which are drawn with
	 * dot_normal and dot_focused.
	 */
	@ViewById(R.id.ovalLayout1)
	LinearLayout ovalLayout1;
	@ViewById(R.id.img_icon)
	ImageView mImgIcon;
	@ViewById(R.id.right_btn)
	ImageButton mRightBtn;
	@ViewById(R.id.text_right_btn)
	TextView mRightWord; // 气泡的字（气泡图是占位图）
	@ViewById(R.id.remind_info)
	TextView mReindInfo;
	@ViewById(R.id.date)
	TextView mDate;

	@ViewById(R.id.img_gallery)
	MyPagerGalleryView mGallery;
	@ViewById(R.id.today)
	TextView mToday;
	@ViewById(R.id.list)
	ListView mList;
	/**
	 * Created in init; each flag-0 reply loads the new message list into it.
	 */
	private HomeAdapter mAdapter;

	/**
	 * Replaced by the server list on each flag-0 reply; the item click indexes it by list
	 * position, so it must be the same list the adapter was loaded with.
	 */
	private List<HomeMessageEntity> listData = new ArrayList<HomeMessageEntity>();
	/**
	 * Set only in setDateToView: server state 1 gives 1, states 2 and 3 give 2, anything else
	 * gives 0; only 1 and 2 make the right button navigate.
	 */
	private int type = 0; // 如果是0 那么就是 未填写 如果是1 那么就是补充 如果是2 那么就是报告

	/**
	 * Three drawables passed to the gallery next to bannerUrls; all three are the same image.
	 */
	int[] imageResIds = new int[] { R.drawable.sirenyisheng_dingzhi,
			R.drawable.sirenyisheng_dingzhi, R.drawable.sirenyisheng_dingzhi };

	/**
	 * Each tap on the call button builds and shows a new popup and overwrites this field.
	 */
	CallPhonePopupWindow popupWindow;
	
	private String[] bannerUrls = null;
	/**
	 * Carousel data from the flag-2 reply; the gallery click listener indexes it with the tapped
	 * position.
	 */
	private List<BannerEntity> bannerList = null;
	/**
	 * Popup advert data from the flag-3 reply, read again by the handler when its message runs.
	 */
	private BannerParentEntity banner = null;
	/**
	 * Register with the bus before any request goes out so a refresh event is not missed.
	 * onDestroyView unregisters it, so a recreated view registers again.
	 */
	@AfterViews
	void init() {
		EventBus.getDefault().register(this);
		mList.setAdapter(mAdapter = new HomeAdapter(getActivity()));
		// The three replies write separate fields, so their arrival order does not matter.
		doHttpPost(0, HttpUtil.homeInfoParams(), false);
		doHttpPost(2, HttpUtil.bannerParams(1), false);// 轮播
		doHttpPost(3, HttpUtil.bannerParams(4), false);// 弹窗广告
	}

	/**
	 * The gallery height is a third of the screen width, e.g. 1080 px wide gives 360 px high.
	 * bannerUrls stays null when the server returns no banners.
	 */
	private void initGallery() {
		int width = ToolUtil.getScreenWidth(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 3);
		mGallery.setLayoutParams(params);
		// A null list and an empty list both leave bannerUrls null.
		if (bannerList == null || bannerList.size() == 0) {
			bannerUrls = null;
		} else {
			bannerUrls = new String[bannerList.size()];
			for (int i = 0; i < bannerList.size(); i++) {
				bannerUrls[i] = bannerList.get(i).getAdvertImgUrl();
			}
		}
		mGallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {

			@Override
			public void onItemClick(int curIndex) {
				// curIndex indexes bannerList directly, because bannerUrls was filled from it in the
				// same order.
				String url = bannerList.get(curIndex).getClickUrl();
				if (!StringUtil.isEmpty(url)) {
					// A link with the app's own scheme is routed in-app by GotoUtil; any other
					// non-empty link opens in WebViewActivity_ with the banner name as title. The
					// message list and the popup use the same rule.
					if (url.startsWith("beiyunbang://")) {
						GotoUtil.gotoActivity(getActivity(), url);
					} else {
						GotoUtil.gotoActivityWithIntent(
								getActivity(),
								WebViewActivity_.class,
								new Intent().putExtra("url", url).putExtra(
										"title", bannerList.get(curIndex).getName()));
					}
				}
			}
		});
		mGallery.start(getActivity(), bannerUrls, imageResIds, 3000, ovalLayout1,
				R.drawable.dot_normal, R.drawable.dot_focused, null, null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This pairs with the register call in init, so no events reach a fragment without its view.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * One handler serves all ten ids and switches on the view id; most branches log an analytics
	 * event before navigating.
	 */
	@Click({ R.id.img_btn_call, R.id.right_btn, R.id.temperature, R.id.test,
			R.id.parent_ask_doc, R.id.parent_doc_team, R.id.parent_zhongyu,
			R.id.parent_savant, R.id.parent_search_hos,R.id.parent_introduction })
	void clickBtn(View v) {
		switch (v.getId()) {
		case R.id.img_btn_call: {
			MobclickAgent.onEvent(getActivity(), "callPhone");
			// Confirming the popup opens EnquireDoctorActivity_, the same screen as
			// parent_ask_doc.
			popupWindow = new CallPhonePopupWindow(getActivity(), new CallPhonePopupWindow.CallBack() {
				@Override
				public void callBack() {
					GotoUtil.gotoActivity(getActivity(), EnquireDoctorActivity_.class);
				}
			});
			popupWindow.showPopupWindow(v);
		}
			break;
		case R.id.right_btn: {
			// With type 0 the tap does nothing.
			if (type == 1) {
				// 补充
				GotoUtil.gotoActivityWithIntent(getActivity(),
						InputUserPeriodActivity_.class, new Intent().putExtra(
								"flag", "0"));
			} else if (type == 2) {
				// 报告
				GotoUtil.gotoActivityWithIntent(getActivity(),
						ServiceDetialActivity_.class,
						new Intent().putExtra("id", 1));
			}
		}
			break;
		case R.id.temperature: {
			MobclickAgent.onEvent(getActivity(), "Temperature");
			GotoUtil.gotoActivity(getActivity(), TemperatureActivity_.class);
		}
			break;
		case R.id.test: {
			MobclickAgent.onEvent(getActivity(), "B_mode_Ultrasound");
			GotoUtil.gotoActivity(getActivity(), TestActivity_.class);
		}
			break;
		case R.id.parent_ask_doc: {
			MobclickAgent.onEvent(getActivity(), "askDoctor");
			GotoUtil.gotoActivity(getActivity(), EnquireDoctorActivity_.class);
		}
			break;
		case R.id.parent_doc_team: {
			GotoUtil.gotoActivity(getActivity(), DoctorTeamActivity_.class);
		}
			break;
		case R.id.parent_zhongyu: {
			MobclickAgent.onEvent(getActivity(), "ZhongYi");
			GotoUtil.gotoActivity(getActivity(), ZhongYiActivity_.class);
		}
			break;
		case R.id.parent_savant: {
			MobclickAgent.onEvent(getActivity(), "Savant");
			GotoUtil.gotoActivity(getActivity(), SavantClassActivity_.class);
		}
			break;
		case R.id.parent_search_hos: {
			MobclickAgent.onEvent(getActivity(), "SearchHospital");
			GotoUtil.gotoActivityWithIntent(getActivity(),
					SearchHospitalActivity_.class,
					new Intent().putExtra("formHome", true));
		}
		break;
		case R.id.parent_introduction: {
			MobclickAgent.onEvent(getActivity(), "PregnancyGuide");
			GotoUtil.gotoActivity(getActivity(), IntroductionActivity_.class);
		}
		break;
		}
	}

	@ItemClick(R.id.list)
	void click(int i) {
		// The row is marked read locally right away, without waiting for the flag-4 reply, which
		// onHttpSuccess has no case for.
		doHttpPost(4, HttpUtil.setMessageReadedParams(listData.get(i).getId()), false);
		listData.get(i).setStatus(1);
		mAdapter.notifyDataSetChanged();
		String url = listData.get(i).getUrl();
		if (!StringUtil.isEmpty(url)) {
			if (url.startsWith("beiyunbang://")) {
				GotoUtil.gotoActivity(getActivity(), url);
			} else {
				GotoUtil.gotoActivityWithIntent(getActivity(),
						WebViewActivity_.class,
						new Intent().putExtra("url", url).putExtra("title",
								listData.get(i).getTitle()));
			}
		}
	}

	@Subscribe
	public void onEventMainThread(CommonEvent event) {
		// Only EVENT_UPDATE_HOME_MESSAGE triggers anything; this refresh passes true where the
		// first load in init passes false.
		switch (event.getFlag()) {
		case Constant.EVENT_UPDATE_HOME_MESSAGE:
			// 刷新
			doHttpPost(0, HttpUtil.homeInfoParams(), true);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onHttpSuccess(int flag, String response) {
		super.onHttpSuccess(flag, response);
		switch (flag) {
		case 0: {
			// listData is swapped for the server list, so item clicks after this index the new
			// list.
			HomeEntity homeEntity = JSON.parseObject(response, HomeEntity.class);
			listData = homeEntity.getMssages();
			mAdapter.loadData(listData);
			setDateToView(homeEntity);
		}
			break;
		case 1:
			// 获得聊天用户id
			String userId = JSON.parseObject(response)
					.getString("easemobName");
			// The returned easemobName becomes the chat userId, and the nickname is fixed.
			startActivity(new Intent(getActivity(), ChatActivity.class)
					.putExtra("userId", userId).putExtra("nickName",
							"示例助手客服"));
			break;
		case 2: {
			BannerParentEntity data = JSON.parseObject(response, BannerParentEntity.class);
			bannerList = data.getDataList();
			// The gallery is laid out and restarted on every flag-2 reply, and its click listener
			// is replaced each time.
			initGallery();
		}
			break;
		case 3: {
			banner = JSON.parseObject(response, BannerParentEntity.class);
			if (banner != null) {
				// The popup appears only when the reply holds at least one advert, and only the
				// first advert is used.
				if (banner.getDataList().size() > 0) {
					// The popup is built when the handler processes message 0, and it reads the
					// banner field at that moment.
					handler.sendEmptyMessage(0);
				}
			}
		}
			break;
		default:
			break;
		}
	}
	
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The popup is anchored to the fragment's root view and shows the first advert's
				// image; onFinish opens its click link by the same scheme rule as the carousel.
				new HomePopWindow(getActivity(), getView(), banner.getDataList().get(0).getAdvertImgUrl(), new HomePopWindow.ClickCallback() {
					@Override
					public void onFinish() {
						String url = banner.getDataList().get(0).getClickUrl();
						if (!StringUtil.isEmpty(url)) {
							if (url.startsWith("beiyunbang://")) {
								GotoUtil.gotoActivity(getActivity(), url);
							} else {
								GotoUtil.gotoActivityWithIntent(getActivity(),
										WebViewActivity_.class,
										new Intent().putExtra("url", url).putExtra("title",
												banner.getDataList().get(0).getName()));
							}
						}
					}
				});
				break;
			default:
				break;
			}
		};
	};
	
	private void setDateToView(HomeEntity homeEntity) {
		mReindInfo.setText(homeEntity.getTip());
		// "Today" comes from the device clock, while the tip and the date after it come from the
		// server reply.
		mToday.setText("今天：" + TimeUtil.toYMDString(new Date().getTime()));
		mDate.setText("宜孕日:" + homeEntity.getPregnant_date());

		// 设置右上角气泡和左边图标
		if (homeEntity.getState() == 1) {
			type = 1;
			mRightBtn.setImageDrawable(getResources().getDrawable(
					R.drawable.qipaozi_buchong));
			mRightWord.setText("补充");
			mImgIcon.setVisibility(View.GONE);
		} else if (homeEntity.getState() == 2 || homeEntity.getState() == 3) {
			type = 2;
			mRightBtn.setImageDrawable(getResources().getDrawable(
					R.drawable.qipaozi_bchao));
			mRightWord.setText("B超");
			mImgIcon.setVisibility(View.VISIBLE);
			mImgIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.yun));
		} else {
			type = 0;
			mRightBtn.setImageDrawable(getResources().getDrawable(
					R.drawable.paopao));
			mRightWord.setText("备孕");
			mImgIcon.setVisibility(View.VISIBLE);
			mImgIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.jingzi));
		}
	}

}
