// Stand-in for the Easemob SDK's EasyUtils: "foreground" means one of the app's activities is
// started and not finishing; EaseUI.init makes it watch the application's activities.
package com.easemob.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class EasyUtils {
    private static final Set<Activity> started = new HashSet<>();
    private static Application watched;

    public static synchronized boolean isAppRunningForeground(Context context) {
        for (Activity a : started) {
            if (!a.isFinishing()) return true;
        }
        return false;
    }

    /** Follows the application's started activities (a new application starts afresh). */
    public static synchronized void watch(Application app) {
        if (watched == app) {
            return;
        }
        watched = app;
        started.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity a) {
                synchronized (EasyUtils.class) { started.add(a); }
            }

            public void onActivityStopped(Activity a) {
                synchronized (EasyUtils.class) { started.remove(a); }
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
                synchronized (EasyUtils.class) { started.remove(a); }
            }
        });
    }
}
