/*
 * Builds and posts system notifications with the default vibration, the default notification sound
 * and auto-cancel. The five-argument pushNotification opens MainActivity_ with a "notification"
 * extra on tap and is posted under the caller's id. The three-argument form has fixed content
 * text, no tap intent and a fixed id. cancleNotification clears every notification the app has
 * posted.
 */
package user.beiyunbang.cn.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import user.beiyunbang.cn.activity.MainActivity_;

/**
 * 推送通知
 */
public class NotificationUtils {

	public static int num = 1;

	/**
	 * 推送通知
	 *
	 * @param context
	 * @param resIcon
	 * @param content
	 */
	public static void pushNotification(Context context, int resIcon, String title, String content, int notificationId) {
		// The boolean extra lets the opened activity tell that it was started from a notification.
		Intent it = new Intent(context, MainActivity_.class);//点击该通知后要跳转的Activity
		it.putExtra("notification", true);
		// Every call uses request code 100 and an intent that differs only in extras, so all these
		// notifications share one PendingIntent and open the same way.
		PendingIntent pi = PendingIntent.getActivity(context, 100, it, PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(resIcon)
				.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(pi)
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis()).build();
		// The vibration default is OR-ed in, which keeps whatever defaults the builder already
		// set.
		notification.defaults |= Notification.DEFAULT_VIBRATE;//默认震动
		// This is a plain assignment, so it replaces every flag the builder set and leaves only
		// FLAG_AUTO_CANCEL.
		notification.flags = Notification.FLAG_AUTO_CANCEL;//设置flag，FLAG_AUTO_CANCEL 表示当通知被用户点击时，通知将被清除。
		notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);//设置声音
		NotificationManager manger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting again with the same notificationId replaces the earlier notification instead of
		// adding a second one.
		manger.notify(notificationId, notification);
	}

	public static void pushNotification(Context context, int resIcon, String title) {
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(resIcon)
				.setContentTitle(title)
				.setContentText("请点击消息页面查看！")
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true).build();

		notification.defaults |= Notification.DEFAULT_VIBRATE;//默认震动
		notification.flags = Notification.FLAG_AUTO_CANCEL;//设置flag，FLAG_AUTO_CANCEL 表示当通知被用户点击时，通知将被清除。
		notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);//设置声音
		NotificationManager manger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Being fixed, each call replaces the previous notification posted by this method.
		int id = 10;//主键ID，这个只要唯一性就可以了
		manger.notify(id, notification);
		manger.cancel(id);
	}

	public static void cancleNotification(Context context) {
		NotificationManager manger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes notifications from both pushNotification forms, whatever their ids.
		manger.cancelAll();
	}


}
