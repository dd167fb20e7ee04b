// Stand-in for the Easemob SDK's EasyUtils: "foreground" means one of the app's activities is
// started; EaseUI.init makes it count them.
package com.easemob.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class EasyUtils {
    private static int started;
    private static boolean watching;

    public static boolean isAppRunningForeground(Context context) {
        return started > 0;
    }

    /** Counts the app's started activities. */
    public static synchronized void watch(Application app) {
        if (watching) {
            return;
        }
        watching = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity a) {
                started++;
            }

            public void onActivityStopped(Activity a) {
                started--;
            }

            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
    }
}
