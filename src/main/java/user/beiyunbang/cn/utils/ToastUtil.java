package user.beiyunbang.cn.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts (the application context, so any context may be passed).
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
