/*
 * Holds the app-specific push message permission string as a constant.
 */
package user.beiyunbang.cn;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "user.beiyunbang.cn.permission.JPUSH_MESSAGE";
    }
}
