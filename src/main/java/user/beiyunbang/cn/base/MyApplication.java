/*
 * Process-wide setup that starts the HTTP, map, chat, push and cache libraries once and keeps a
 * static handle to the application. The saved access token is restored into Constant at startup.
 */
package user.beiyunbang.cn.base;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.easemob.chat.EMChat;
import com.easemob.easeui.controller.EaseUI;

import org.xutils.x;

import user.beiyunbang.cn.cache.CacheDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.utils.CacheUtil;

public class MyApplication extends Application {
	
	public static CacheUtil ACACHE;
	
	private static MyApplication instance;
	@Override
	public void onCreate() {
		super.onCreate();

		// Setup runs only when the package name equals this literal; otherwise instance and ACACHE
		// stay null.
		if ("user.beiyunbang.cn".equals(getPackageName())) {
			instance = this;
			
			ACACHE = CacheUtil.get(this.getApplicationContext());
			
			x.Ext.init(this);
			x.Ext.setDebug(false); // 是否输出debug日志, 开启debug会影响性能.
			SDKInitializer.initialize(this);
			EMChat.getInstance().setAutoLogin(false);  //设置是否自动登录
			EMChat.getInstance().setDebugMode(false);
			EaseUI.getInstance().init(this);
			JPushInterface.setDebugMode(false);
			JPushInterface.init(this);

			/**
			 * 从缓存中获取access_token
			 */
			Constant.access_token = CacheDatas.getString("cache_access_token");
		}
	}

	public static MyApplication getInstance() {
		return instance;
	}

}
