/*
 * Holds app-wide mutable state such as the login flag, access token, location and doctor id, the
 * keys for cached entries, integer codes for EventBus events and an external storage folder path.
 */
package user.beiyunbang.cn.constant;

import android.os.Environment;

import com.baidu.mapapi.model.LatLng;

public class Constant {


    /**
     * 请求参数
     */
    //是否登录成功
    public static boolean isLoginFlag = false;
    /**
     * Starts empty rather than null, so a null check alone does not detect a missing token.
     */
    public static String access_token = "";
    /**
     * Null until assigned, since it has no initializer.
     */
    public static LatLng localLatLng;
    public static int doctorId = 1;


    public static final String CACHE_LOCATION = "cache_location";
    /**
     * 缓存的名称
     */
    public static final String CACHE_ACCESS_TOKEN = "cache_access_token";
    public static final String CACHE_USER = "cache_user";
    public static final String CACHE_CARD_NO = "cache_card_no";
    public static final String CACHE_EASE_USER = "cache_ease_user";

    public static final String CACHE_FRIST_LOGIN = "cache_frist_login";

    /**
     * eventbus
     */
    public static final int EVENT_LOGIN = 0;//登陆
    public static final int EVENT_LOGOUT = 1;//登出
    public static final int EVENT_UPDATE_USER = 2;
    public static final int EVENT_TURN_TO_ALL_SErVICE = 3;
    public static final int EVENT_TURN_TO_MESSAGE = 4;
    public static final int EVENT_INITIAL_TO_ALL_SERVICE = 5;
    public static final int EVENT_WXACTIVITY_CALL_BACK = 6;
    public static final int EVENT_UPDATE_HOME_MESSAGE = 7;//首页刷新条数
    public static final int EVENT_PAY_SUCCESS = 8;//支付成功
    public static final int EVENT_PAY_FAILURE = 9;//微信取消 失败
    public static final int EVENT_DISCOUNT = 10;// 跳转到优惠券界面  展示下使用的优惠券
    public static final int EVENT_TRUN_TO_MY_SERVICE = 11;//我的服务界面
    public static final int EVENT_CHANGE_B_TEST = 12;
    public static final int EVENT_SELECT_HOSPITAL = 13;
    public static final int EVENT_SELECT_DOCTOR_ON_LINE = 14;
    public static final int EVENT_SELECT_DOCTOR_PERSIONAL = 15;
    public static final int EVENT_SELECT_DOCTOR_IN_DOCTOR_INFO = 16;
    public static final int EVENT_ENQURIE_TO_SERVICE = 17;//咨询跳转
    public static final int EVENT_SHOW_TOAST = 18;//显示toast
    public static final int EVENT_JPUSH_INFO = 19;



    /**
     * Built once at class load by joining the external storage root with a folder and trailing
     * slash, so file names can be appended directly.
     */
    public static final String PATH_COMMON = Environment.getExternalStorageDirectory() + "/FertilityCare/";

    public  static  String version="ANDROID_1_5";
}
