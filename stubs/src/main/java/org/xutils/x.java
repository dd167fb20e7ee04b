// Stand-in for xUtils3 (org.xutils.x): the app's entry point to HTTP, images and the debug flag.
package org.xutils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class x {

    private static final HttpManager HTTP = new HttpManager();
    private static final ImageManager IMAGE = new ImageManager();
    private static boolean debug;

    /** Background pool for requests and image loads (daemon threads, so a JVM can exit). */
    static final ExecutorService POOL = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "xutils");
        t.setDaemon(true);
        return t;
    });

    private x() {
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** Runs r on the main thread. */
    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class Ext {
        private static Application app;

        public static void init(Application application) {
            app = application;
        }

        public static void setDebug(boolean on) {
            debug = on;
        }
    }
}
