// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface): plain, no network, no pushes.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** Broadcast sent when the user opens a notification; its extra JSON is under EXTRA_EXTRA. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
    }

    /** Starts the push service; there is none to reach here. */
    public static void init(Context context) {
    }

    /** Activity resume/pause hooks. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
