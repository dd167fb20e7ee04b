package user.beiyunbang.cn.utils;

/**
 * 字符串判断.
 */
public class StringUtil {

    /** True for null, "" or blanks only. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** A mainland mobile number: 11 digits starting 13..19. */
    public static boolean isMobileNO(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }
}
