/*
 * Turns a view's clickability on or off through setEnabled.
 */
package user.beiyunbang.cn.utils;

import android.view.View;

public class viewUtils {
    public static void setOnClick(View view) {
        view.setEnabled(true);
    }

    public static void setNoClick(View view) {
        view.setEnabled(false);
    }
}
