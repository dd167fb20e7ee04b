/*
 * Reports connectivity from the system's active network, and gives false when either the service
 * or an active network is missing.
 */
package user.beiyunbang.cn.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络检查.
 */
public class NetUtil {

    /** True when there is an active, connected network. */
    public static boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
