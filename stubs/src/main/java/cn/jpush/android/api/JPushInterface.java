// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface): plain, no network, no pushes.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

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
