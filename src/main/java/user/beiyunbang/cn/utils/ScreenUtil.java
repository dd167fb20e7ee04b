/*
 * Converts dp to whole pixels, rounding: 10dp at density 1.5 gives 15.
 */
package user.beiyunbang.cn.utils;

import android.content.Context;

/**
 * dp 与 px 换算.
 */
public class ScreenUtil {

    public static int dpToPxInt(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
