/*
 * Hosts the app's five-tab main screen and routes navigation requests to it. Once the views are
 * bound, it builds the tabs, starts the Easemob chat login and a location lookup, and registers on
 * EventBus. It then turns the launch intent's extras into tab switches or EventBus posts, and
 * binds the push service. Tab switches mostly arrive as CommonEvent flags through
 * onEventMainThread, so other code, including turnTo, posts flags instead of touching the TabHost.
 * Incoming chat messages raise a notification and post EVENT_SHOW_TOAST, which shows mImg through
 * the handler; selecting tab 3 hides it again.
 */
package user.beiyunbang.cn.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.util.EasyUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.util.LogUtil;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.user.EaseUserEntity;
import user.beiyunbang.cn.base.BaseFragmentActivity;
import user.beiyunbang.cn.cache.CacheDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.LocalEntity;
import user.beiyunbang.cn.entity.UserEntity;
import user.beiyunbang.cn.entity.home.EaseEntity;
import user.beiyunbang.cn.entity.home.JPushEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.jpush.JpushService;
import user.beiyunbang.cn.utils.EaseUtil;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.LocationUtil;
import user.beiyunbang.cn.utils.NotificationUtils;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.ToastUtil;
import user.beiyunbang.cn.utils.ToolUtil;

@EActivity(R.layout.activity_fragment_main)
public class MainActivity extends BaseFragmentActivity implements
		TabHost.OnTabChangeListener {

	@ViewById(R.id.img_show)
	ImageView mImg;

	private TabHost mTabHost;
	private TabWidget mTabWidget;

	/**
	 * Icon selectors and titles are indexed by tab position 0 to 4. addTab reads both arrays with
	 * the same index, so they must keep the length and order of the five addTab calls.
	 */
	private int[] imgs = { R.drawable.tab_home_selector,
			R.drawable.tab_information_selector,
			R.drawable.tab_contacts_selector, R.drawable.tab_find_selector,
			R.drawable.tab_mine_selector };

	private String[] titles = { "首页", "资讯", "服务", "消息", "我的" };

	private long backPressTime = 0;

	/**
	 * Holds the sender of the last chat message whose profile was requested. Repeated messages
	 * from one sender skip the request, but alternating senders trigger one each time.
	 */
	private String form = "";
	/**
	 * Bound in initJPush. On connect it keeps the binder in the binder field and asks it to start
	 * the push service.
	 */
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) { // 如果服务实例化所在的进程崩溃或者被杀死时，会调用
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (JpushService.StartServiceBinder) service;
			binder.startService();
			Log.e("onServiceConnected", "=====");
		}
	};

	private JpushService.StartServiceBinder binder;

	private EMEventListener emEventListener;

	@AfterViews
	void initView() {
		MobclickAgent.onEvent(this, ToolUtil.getVersionName(this));
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setOnTabChangedListener(this);
		mTabWidget = (TabWidget) findViewById(android.R.id.tabs);

		// init must run before turnTo, because turnTo switches to tabs that initTab creates.
		// Registering on EventBus before turnTo lets this activity receive the events that turnTo
		// posts.
		init();
		EventBus.getDefault().register(this);
		turnTo();
		initJPush();
	}
	
	private void initJPush(){
		bindService(new Intent().setClass(this, JpushService.class), connection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Reads the launch intent. The checks run in order, so a later match overrides an earlier tab
	 * choice: type 3 plus a data URI with tab=me ends on tab 4.
	 */
	private void turnTo() {
		// A launch from a notification moves to the message tab (index 3) through the event
		// handler.
		boolean push = getIntent().getBooleanExtra("notification", false);
		if (push) {
			EventBus.getDefault().post(new CommonEvent<Integer>(Constant.EVENT_TURN_TO_MESSAGE));
		}
		int type = getIntent().getIntExtra("type", 0);
		// Type 3 selects the service tab (index 2) and also posts EVENT_TURN_TO_ALL_SErVICE for
		// other subscribers; this activity's own handler selects tab 2 again.
		if (type == 3) {
			mTabHost.setCurrentTab(2);
			EventBus.getDefault().post(new CommonEvent<Integer>(Constant.EVENT_TURN_TO_ALL_SErVICE));
		}
		// For a launch through a data URI, a tab query parameter of "me" selects the mine tab (4).
		// Any other or missing value selects the service tab.
		if (getIntent().getData() != null) {
			if ("me".equals(getIntent().getData().getQueryParameter("tab"))) {
				mTabHost.setCurrentTab(4);
			} else {
				mTabHost.setCurrentTab(2);
				EventBus.getDefault().post(new CommonEvent<Integer>(Constant.EVENT_TURN_TO_ALL_SErVICE));
			}
		}
		String url = getIntent().getStringExtra("url");
		// A url extra is forwarded as EVENT_JPUSH_INFO, whose handler opens it through GotoUtil.
		if (url != null) {
			EventBus.getDefault().post(
					new CommonEvent<JPushEntity>(Constant.EVENT_JPUSH_INFO, new JPushEntity(url)));
		}
	}

	/**
	 * Maps CommonEvent flags to actions and ignores flags not listed. Tab indices follow titles: 2
	 * is the service tab and 3 the message tab.
	 */
	@Subscribe
	public void onEventMainThread(CommonEvent event) {
		switch (event.getFlag()) {
		case Constant.EVENT_LOGOUT:
			finish();
			break;
		case Constant.EVENT_SHOW_TOAST:
			// Handler case 0 makes the new-message indicator mImg visible.
			handler.sendEmptyMessage(0);
			break;
		case Constant.EVENT_TURN_TO_ALL_SErVICE:
		case Constant.EVENT_INITIAL_TO_ALL_SERVICE:
		case Constant.EVENT_TRUN_TO_MY_SERVICE:
		case Constant.EVENT_SELECT_HOSPITAL:
			mTabHost.setCurrentTab(2);
			break;
		case Constant.EVENT_ENQURIE_TO_SERVICE:
		case Constant.EVENT_TURN_TO_MESSAGE:
			mTabHost.setCurrentTab(3);
			break;
		case Constant.EVENT_JPUSH_INFO:
			JPushEntity jpush = (JPushEntity) event.getData();
			String url = jpush.getUrl();
			if (!StringUtil.isEmpty(url)) {
				GotoUtil.gotoActivity(this, url);
			}
			break;
		}
	}

	private void init() {
		initTab();
		initEMChat();
		// The location result is stored in the shared Constant.localLatLng; a null result leaves
		// the previous value in place.
		LocationUtil.location(new LocationUtil.ReceiveCallback() {
			@Override
			public void onReceiveLocation(LocalEntity local) {
				if (local != null) {
					Constant.localLatLng = local.getLatLng();
				}
			}
		});
	}

	/**
	 * 初始化Tab
	 */
	private void initTab() {
		mTabHost.setup();// 初始化TabHost容器
		addTab(0, R.id.tab1);
		addTab(1, R.id.tab2);
		addTab(2, R.id.tab3);
		addTab(3, R.id.tab4);
		addTab(4, R.id.tab5);
	}

	/**
	 * 添加标签
	 */
	private void addTab(int tabId, int viewId) {
		View tabView = LayoutInflater.from(mTabHost.getContext()).inflate(
				R.layout.tab_item, null);
		TextView title = (TextView) tabView.findViewById(R.id.tab_text);
		title.setText(titles[tabId]);
		tabView.findViewById(R.id.tab_icon).setBackgroundResource(
				imgs[tabId]);

		// The tab tag is the index as a string, which onTabChanged parses back to an int.
		String tabTag = String.valueOf(tabId);
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabTag)
				.setIndicator(tabView).setContent(viewId);
		mTabHost.addTab(tabSpec);
	}

	/**
	 * 监听TabChanged
	 */
	@Override
	public void onTabChanged(String tabId) {
		// The tag is always an index string set in addTab, so the parse succeeds for tabs created
		// here.
		int tabID = Integer.valueOf(tabId);
		// Walks all five indicators, giving the selected one the light text color and the rest the
		// normal color.
		for (int i = 0; i < 5; i++) {
			View v = mTabWidget.getChildAt(i);
			if (v != null) {
				// Selecting the message tab sends handler message 1, which hides mImg.
				if (i == 3 && tabID == 3) {
					handler.sendEmptyMessage(1);
				}
				TextView textTitle = (TextView) v.findViewById(R.id.tab_text);
				if (i == tabID) {
					textTitle.setTextColor(getResources().getColor(
							R.color.tab_text_light));
				} else {
					textTitle.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
				}
			}
		}
	}

	/*
	 * #退出应用#
	 */
	private long exitTime = 0;

	/**
	 * A back press within 2000 ms of the last prompt finishes the activity; otherwise the time is
	 * recorded and the prompt shown. Presses at 0 s and 1.5 s exit, while presses at 0 s and 3 s
	 * prompt twice.
	 */
	private void exit() {
		if (System.currentTimeMillis() - exitTime > 2000) {
			exitTime = System.currentTimeMillis();
			ToastUtil.show(this, "再按一次退出应用");
		} else {
			finish();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's down action is consumed, so its up action and all other keys go
		// through normal dispatch.
		boolean result = false;
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			exit();
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	/**
	 * 环信初始化
	 */
	private void initEMChat() {
		// The chat login is skipped unless a cached user exists with both an Easemob name and a
		// password.
		UserEntity currentUser = (UserEntity) CacheDatas
				.getObj("cache_user");
		if (currentUser == null) {
			return;
		}

		EaseEntity ease = currentUser.getEasemob();
		if (ease == null || StringUtil.isEmpty(ease.getName())
				|| StringUtil.isEmpty(ease.getPwd()))
			return;

		EMChatManager.getInstance().login(ease.getName(), ease.getPwd(),
				new EMCallBack() {

					@Override
					public void onSuccess() {
						// The success work runs through runOnUiThread, and the message listener is
						// registered only after a successful login.
						runOnUiThread(new Runnable() {
							public void run() {
								// 加载所有会话到内存
								EMChatManager.getInstance()
										.loadAllConversations();
								LogUtil.e("登陆聊天服务器成功！");
								EMChatManager.getInstance().getChatOptions()
										.setRequireDeliveryAck(true);
								registerEMChatMessageListener();
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						LogUtil.e("登陆聊天服务器失败！   " + code);
					}
				});

		// The profile provider is installed right after the login call, whatever its result, but
		// the early returns above skip it when no cached credentials exist.
		EaseUI.getInstance().setUserProfileProvider(
				new EaseUI.EaseUserProfileProvider() {
					@Override
					public EaseUser getUser(String username) {
						// Looks up the chat id in the cached user list. It returns null when the
						// list is missing or has no match.
						EaseUser eUser = null;
						List<EaseUserEntity> userList = CacheDatas
								.getObjList("cache_ease_user");
						if (userList != null) {
							for (EaseUserEntity entity : userList) {
								if (username.equals(entity.getEaseId())) {
									eUser = new EaseUser(username);
									eUser.setAvatar(entity.getAvatar());
									eUser.setNick(entity.getName());
									break;
								}
							}
						}
						return eUser;
					}
				});
	}

	/**
	 * 注册消息监听
	 */
	private void registerEMChatMessageListener() {
		// The listener is kept in emEventListener so onDestroy can unregister it.
		EMChatManager.getInstance().registerEventListener(
				emEventListener = new EMEventListener() {
					@Override
					public void onEvent(EMNotifierEvent event) {
						switch (event.getEvent()) {
						case EventNewMessage:
							EMMessage message = (EMMessage) event.getData();
							// A profile request with flag 0 is sent only when the sender differs
							// from the last one. onHttpSuccess caches the reply so the profile
							// provider can find it.
							if (!form.equals(message.getFrom())) {
								doHttpPost(0, HttpUtil
										.getEaseInfoParams(message.getFrom()),
										false);
								form = message.getFrom();
							}
							// 提示新消息
							if (!EasyUtils
									.isAppRunningForeground(getApplicationContext())) {
								NotificationUtils
										.pushNotification(
												getApplicationContext(),
												R.drawable.logo,
												"您有新消息",
												message.getBody().toString()
														.replace("txt:", ""),
												11);
							} else {
								NotificationUtils.pushNotification(
										getApplicationContext(), R.drawable.logo,
										"您有新消息");
							}
							// EVENT_SHOW_TOAST comes back to onEventMainThread, which shows mImg
							// through the handler.
							EventBus.getDefault().post(
									new CommonEvent<Integer>(Constant.EVENT_SHOW_TOAST));
							break;
						default:
							break;
						}
					}
				});
		EMChat.getInstance().setAppInited();
	}

	@Override
	protected void onHttpSuccess(int flag, String response) {
		super.onHttpSuccess(flag, response);
		switch (flag) {
		case 0:
			// Flag 0 is the profile reply for a chat sender. It is cached as an EaseUserEntity of
			// chat id, username and avatar url, but only when it includes Easemob data.
			UserEntity user = JSON.parseObject(response, UserEntity.class);
			if(user!=null && user.getEasemob()!=null){
				EaseUtil.cacheUser(new EaseUserEntity(user.getEasemob().getName(),user.getUsername(),user.getAvatar_url()));
			}
			break;
		}
	}

	/**
	 * what 0 shows the new-message indicator mImg and 1 hides it; other values do nothing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mImg.setVisibility(View.VISIBLE);
				break;
			case 1:
				mImg.setVisibility(View.GONE);
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown mirrors initView by releasing the service binding, the EventBus registration
		// and the chat listener.
		unbindService(connection);
		EventBus.getDefault().unregister(this);
		EMChatManager.getInstance().unregisterEventListener(emEventListener);
	}

}
