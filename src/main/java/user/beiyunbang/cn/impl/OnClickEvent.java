package user.beiyunbang.cn.impl;

import android.os.SystemClock;

/**
 * Guards against double clicks.
 */
public class OnClickEvent {

    private static final long MIN_INTERVAL = 1000;
    private static long lastClick;

    /** True when the last accepted click was less than a second ago (this one is then ignored). */
    public static synchronized boolean onDoubClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) return true;
        lastClick = now;
        return false;
    }
}
