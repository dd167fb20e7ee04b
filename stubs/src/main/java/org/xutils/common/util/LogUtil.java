// Stand-in for xUtils3 (org.xutils.common.util.LogUtil): android.util.Log output while x.Ext debug is on.
package org.xutils.common.util;

import android.util.Log;

import org.xutils.x;

public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String msg) {
        if (!x.isDebug()) return;
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String cls = caller.getClassName();
        Log.e(cls.substring(cls.lastIndexOf('.') + 1), String.valueOf(msg));
    }
}
