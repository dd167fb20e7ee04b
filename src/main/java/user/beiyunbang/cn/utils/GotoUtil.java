package user.beiyunbang.cn.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.xutils.common.util.LogUtil;

import user.beiyunbang.cn.activity.WebViewActivity_;

/**
 * 页面跳转.
 */
public class GotoUtil {

    public static void gotoActivity(Context context, Class<?> cls) {
        gotoActivityWithIntent(context, cls, new Intent());
    }

    /** Sets the class on the given intent (keeping its extras) and starts it. */
    public static void gotoActivityWithIntent(Context context, Class<?> cls, Intent intent) {
        start(context, intent.setClass(context, cls));
    }

    /** Opens an in-app link such as beiyunbang://...?tab=me: ACTION_VIEW, resolved by the manifest's filters;
     *  any other link (a pushed web page) in WebViewActivity. */
    public static void gotoActivity(Context context, String url) {
        if (!url.startsWith("beiyunbang://")) {
            gotoActivityWithIntent(context, WebViewActivity_.class, new Intent().putExtra("url", url));
            return;
        }
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtil.e("no screen for " + url);
        }
    }

    /** Opens the dialer with the number filled in. */
    public static void gotoPhone(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
