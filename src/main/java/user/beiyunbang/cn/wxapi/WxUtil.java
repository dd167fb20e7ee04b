/*
 * Wraps the WeChat SDK for sign-in. getApi creates an IWXAPI for APP_ID and registers it on every
 * call. registerApi uses that API to check that WeChat is installed and new enough, then sends a
 * SendAuth request with scope snsapi_userinfo.
 */
package user.beiyunbang.cn.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录: registers the app with WeChat and asks it to sign the user in. WeChat answers in
 * WXEntryActivity.
 */
public class WxUtil {
    public static final String APP_ID = "wx0000000000000000";
    public static final String APP_SECRET = "00000000000000000000000000000000";

    private static WxUtil instance;

    /**
     * Creates the single shared instance lazily; synchronized so two threads cannot both see null
     * and build two.
     */
    public static synchronized WxUtil getInstance() {
        if (instance == null) {
            instance = new WxUtil();
        }
        return instance;
    }

    public IWXAPI getApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
        return api;
    }

    /**
     * @return 0 微信未安装, 1 版本过低, 2 已发起授权
     */
    public int registerApi(Context context) {
        IWXAPI api = getApi(context);
        if (!api.isWXAppInstalled()) {
            return 0;
        }
        // Returns 1 when the installed WeChat supports an API level below the SDK's
        // PAY_SUPPORTED_SDK_INT threshold.
        if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            return 1;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
        return 2;
    }
}
