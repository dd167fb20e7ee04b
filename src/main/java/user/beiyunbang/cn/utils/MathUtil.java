package user.beiyunbang.cn.utils;

import java.util.Locale;

/**
 * 数字格式化
 */
public class MathUtil {

    /**
     * Distance for display: "850m" below a kilometre, else "1.2km"; "未知" for a negative distance
     * (no position yet).
     */
    public static String getDistance(int meters) {
        if (meters < 0) {
            return "未知";
        }
        if (meters < 1000) {
            return meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }
}
