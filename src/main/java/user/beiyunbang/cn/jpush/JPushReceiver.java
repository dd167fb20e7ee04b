/*
 * Reacts only to the notification-opened broadcast. It builds an intent for the main screen, adds
 * the url from the push extras when there is one, and starts that screen.
 */
package user.beiyunbang.cn.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import cn.jpush.android.api.JPushInterface;

import user.beiyunbang.cn.activity.MainActivity_;
import user.beiyunbang.cn.entity.home.JPushEntity;

/**
 * 推送接收: 点开通知后打开主页, 推送附带的链接 (extra 里的 url) 交给主页跳转.
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			return;
		}
		Intent main = new Intent(context, MainActivity_.class);
		// A receiver's Context is not an Activity, so starting an activity from it needs a new
		// task.
		main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		JPushEntity push = JSON.parseObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), JPushEntity.class);
		// fastjson gives null for a null or empty extra, and in that case the url extra is simply
		// left out.
		if (push != null) {
			main.putExtra("url", push.getUrl());
		}
		context.startActivity(main);
	}
}
