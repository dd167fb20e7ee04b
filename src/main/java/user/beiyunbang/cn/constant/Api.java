/*
 * Holds the server endpoint and page addresses as string constants. Most are built by appending a
 * path to DOMIN, so changing DOMIN moves every such endpoint at once. Product detail, help,
 * questionnaire, privacy and about-us pages sit on a separate static host and are written out in
 * full. All are compile-time constants, so classes that use them inline the values and must be
 * recompiled after a change here.
 */
package user.beiyunbang.cn.constant;

/**
 * 接口api类
 */
public class Api {
    /**
     * Base address with no trailing slash; every path below begins with a slash, so each
     * concatenation yields exactly one separator.
     */
    public static final String DOMIN = "https://api.fertility-care.example";


    public static final String USER_DETAIL = DOMIN + "/user/info";
    public static final String CONSULT_GET = DOMIN + "/consult/get";
    public static final String USER_PROJECT_LIST = DOMIN + "/userProject/list";
    public static final String DIAGNOSIS_GET = DOMIN + "/diagnosis/view";
    public static final String DIAGNOSIS_SAVE = DOMIN + "/diagnosis/save";
    //咨询消息(申请)
    public static final String COUNSULT_LIST = DOMIN + "/consult/list";
    public static final String COUNSULT_MAG_TALK = DOMIN + "/consultMsg/talk";
    public static final String CONSULT_LIST = DOMIN + "/consult/list";
    public static final String CONSULT_MSG_TALK = DOMIN + "/consultMsg/talk";
    public static final String CONSULT_MSG_ADD = DOMIN + "/consultMsg/add";
    //B超/医生
    public static final String MEDICAL_RECORD_LIST = DOMIN + "/medicalRecord/list";
    public static final String HEALTH_REPORT_LIST = DOMIN + "/healthReport/list";

    //文章的列表
    public static final String ARTICLE_CATEGORY_LIST = DOMIN + "/articleCategory/list";
    public static final String ARTICLE_LIST = DOMIN + "/article/list";
    public static final String ARTICLE_VIEW = DOMIN + "/article/view";
    public static final String BANNER = DOMIN + "/advert/list";
    //    登录 注册,修改密码
    public static final String SIGN_UP = DOMIN + "/user/signUp";
    public static final String SIGN_IN = DOMIN + "/user/signIn";
    /**
     * LOGIN and THIRD_ACCOUNT_LOGIN resolve to the same third-account login path.
     */
    public static final String LOGIN = DOMIN + "/thirdAccount/login";
    public static final String GET_CODE = DOMIN + "/smsValidCode/add";
    /**
     * FIND_BACK and MODIFY_PASSWORD sit under the SMS code resource, while XIUGAI_MIM and
     * USER_RETRIEVE sit under the user resource, so the two groups reach different endpoints.
     */
    public static final String FIND_BACK = DOMIN + "/smsValidCode/findback";
    public static final String XIUGAI_MIM = DOMIN + "/user/modifyPassword";
    public static final String USER_RETRIEVE = DOMIN + "/user/retrieve";
    public static final String MODIFY_PASSWORD = DOMIN + "/smsValidCode/pwd";
    public static final String THIRD_ACCOUNT_LOGIN = DOMIN + "/thirdAccount/login";
    public static final String BIND_PHONE = DOMIN + "/user/bindingMobile";
    public static final String THIRD_ACCOUNT_BIND= DOMIN + "/thirdAccount/bind";
    public static final String UPDATE_JPUSH_ID = DOMIN + "/user/updateJpushid";
    public static final String ALL_PRODUCT = DOMIN + "/product/allproduct";
    public static final String CAL_AMOUNT = DOMIN + "/pay/calAmount";
    /**
     * Ends with an empty productid query parameter, so callers append the product id directly;
     * H5_URL + 12 gives a query of productid=12.
     */
    public static final String H5_URL = "https://static.fertility-care.example/h5/product_detail.html?productid=";
    /**
     * Works like H5_URL: the article id is appended after aid=, e.g. HELP_URL + 5 gives aid=5.
     */
    public static final String HELP_URL = "https://static.fertility-care.example/h5/beiyunzhinan_detail.html?aid=";
    public static final String GET_LATEST_VERSION = DOMIN + "/version/getLatestVersion";

    /**
     * Single, combo and general product lists are separate endpoints; PRODUCT_VIEW fetches one
     * product, and ALL_PRODUCT sits under the same resource with a different action.
     */
    public static final String PRODUCT_SINGLE_LIST = DOMIN + "/product/singleList";
    public static final String PRODUCT_COMBO_LIST = DOMIN + "/product/comboList";
    public static final String PRODUCT_LIST = DOMIN + "/product/list";
    public static final String PRODUCT_VIEW = DOMIN + "/product/view";
    public static final String CITY_LIST = DOMIN + "/city/list";
    public static final String PROVINCE_LIST = DOMIN + "/province/list";
    public static final String HOSPITAL_LIST = DOMIN + "/hospital/list";
    /**
     * The duty resource serves three actions here: advanceHospital, appointment and list.
     */
    public static final String ADVANCE_HOSPITAL = DOMIN + "/duty/advanceHospital";
    public static final String DOCTOR_LIST = DOMIN + "/doctor/list";
    public static final String DOCTOR_VIEW = DOMIN + "/doctor/view";
    public static final String DOCTOR_HOME = DOMIN + "/doctor/doctorhome";
    public static final String ON_LINE_DOCTOR = DOMIN + "/user/onlineDoctor";

    public static final String HOSPITAL_DOCTOR = DOMIN + "/hospital/hospitaldoctor";
    public static final String DOCTOR_TEMPERATURE_LIST = DOMIN + "/temperature/getListByDoctorEx";
    public static final String DOCTOR_DLIST = DOMIN + "/doctor/dlist";

    public static final String COUPON_List = DOMIN + "/coupon/list";//优惠券列表
    public static final String DOCTOR_PRODUCTS = DOMIN + "/product/doctoridproducts";
    public static final String DOCTOR_SUMMRY_LIST = DOMIN + "/doctorSummary/list";//列表
    public static final String DOCTOR_NOTE = DOMIN + "/doctor/note";
    public static final String COUPON_VIEW = DOMIN + "/coupon/view";
    public static final String COUPON_RECEIVE = DOMIN + "/coupon/receive";

    public static final String DOCTOR_DUTY_APPOINTMENT = DOMIN + "/duty/appointment";
    //订单列表
    public static final String ORDER_VIEW = DOMIN + "/order/view";
    public static final String ORDER_REMOVE = DOMIN + "/order/remove";
    public static final String ORDER_LIST = DOMIN + "/order/list";
    //支付订单表
    public static final String PAY_add_ORDER = DOMIN + "/pay/addOrder";
    public static final String PAY_VERIFY_ORDER = DOMIN + "/pay/verifyOrder";
    public static final String PAY_RETRY = DOMIN + "/pay/retry";
    public static final String PAY_CANCEL = DOMIN + "/pay/cancel";
    public static final String ORDER_VIEW_PAY = DOMIN + "/order/view";
    //预约接口
    public static final String DOCTOR_DUTY_LIST = DOMIN + "/duty/list";
    public static final String HOME_INFO = DOMIN + "/home/info";
    /**
     * Face-to-face and detection bookings both use the advance resource, one listing doctors and
     * the other hospitals.
     */
    public static final String APPOINTMENT_FACE = DOMIN + "/advance/doctorList";
    public static final String APPOINTMENT_DETECTION = DOMIN + "/advance/hospitalList";
    //    消息
    public static final String SYSTEM_MSG_GET_COUNT = DOMIN + "/systemMsg/getCount";
    public static final String REMIND_SERVICE_LIST = DOMIN + "/remindService/list";
    public static final String SYSTEM_MSG_LIST = DOMIN + "/systemMsg/list";
    public static final String SYSTEM_MSG_UNDATE_STATUS = DOMIN + "/systemMsg/updateStatus";
    public static final String UNDATE_STATUS = DOMIN + "/remindService/updateStatus";

    public static final String FEED_BACK_ADD = DOMIN + "/feedback/add";
    public static final String FEED_BACK_GET_SERVICE = DOMIN + "/feedback/getService";
    public static final String SYSTEM_MSG_VIEW = DOMIN + "/systemMsg/view";
    //卵泡监测
    public static final String FOLLICLE_CHECK_ADD = DOMIN + "/follicleCheck/add";
    public static final String FOLLICE_CHECK_VIEW = DOMIN + "/follicleCheck/view";
    public static final String FOLLICE_CHECK_MODIFY = DOMIN + "/follicleCheck/modify";
    public static final String FOLLICE_CHECK_DELETE = DOMIN + "/follicleCheck/delete";
    public static final String FOLLICLE_CHECK_LIST = DOMIN + "/follicleCheck/list";


    public static final String INSPECT_REPORT = DOMIN + "/service/inspect_report";
    /**
     * A header line in name:value form rather than an address, so it has no DOMIN prefix.
     */
    public static final String TYPE = "Content-Type:application/json";
    public static final String GET_USER_BY_EASEMOB = DOMIN + "/user/getUserByEasemob";
    public static final String SET_MESSAGE_READED = DOMIN + "/home/setMessageReaded";
    /**
     * Temperature add, list and delete sit on one resource, while DOCTOR_TEMPERATURE_LIST uses a
     * separate action on it.
     */
    public static final String TEMBERATURE_ADD = DOMIN + "/temperature/add";
    public static final String TEMPERATURE_List = DOMIN + "/temperature/list";
    public static final String TEMPERATURE_DELETE = DOMIN + "/temperature/delete";
    /**
     * B_TEST and TIWEN are full static page addresses with no query part left open for appending.
     */
    public static final String B_TEST = "https://static.fertility-care.example/h5/bchaoquestion.html";
    public static final String TIWEN = "https://static.fertility-care.example/h5/tiwenquestion.html";

    public static final String PRIVACY_URL = "https://static.fertility-care.example/h5/privacy.html";
    public static final String ABOUT_US = "https://static.fertility-care.example/h5/aboutus.html";
    public static final String UPLOAD_UNLOAD = DOMIN + "/upload/upload";
    public static final String HEALTH_INFO = DOMIN + "/health/info";
    public static final String HEALTH_MODIFY = DOMIN + "/health/modify";


    /**
     * Menstrual records use get, add, update and remove actions on one resource.
     */
    public static final String MENSTRUAT_GET = DOMIN + "/menstruat/get";
    public static final String MENSTRUAT_ADD = DOMIN + "/menstruat/add";
    public static final String MENSTRUAT_UPDATE = DOMIN + "/menstruat/update";
    public static final String MENSTRUAT_REMOVE = DOMIN + "/menstruat/remove";
    public static final String MODIFY_NICK_NAME = DOMIN + "/user/modifyNickname";
    public static final String MODIFY_AVATAR = DOMIN + "/user/modifyAvatar";
    public static final String PHYSIOLOGY_ADD = DOMIN + "/physiology/add";
    public static final String MESSAGE_NOTIFICATION = DOMIN + "/settings/message_notification";
    /**
     * A single root segment with no resource/action pair, unlike most paths above.
     */
    public static final String REGISTER_DEVICE = DOMIN + "/register_devince";

}
