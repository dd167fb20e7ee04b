/*
 * Builds a WeChat PayReq from a WxPayEntity and sends it; the method returns right after sending
 * and gives no result.
 */
package user.beiyunbang.cn.pay.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import user.beiyunbang.cn.entity.WxPayEntity;

/**
 * 微信支付: hands the server-signed order to WeChat. The answer comes to WXPayEntryActivity
 * (CommonEvent 8 paid, 9 not).
 */
public class WxPayUtil {

    private static WxPayUtil instance;

    public static synchronized WxPayUtil getInstance() {
        if (instance == null) {
            instance = new WxPayUtil();
        }
        return instance;
    }

    public void pay(Context context, WxPayEntity pay) {
        // Creates the API object on each call with the app id in the entity, and registers it
        // before sendReq, as the WeChat SDK requires.
        IWXAPI api = WXAPIFactory.createWXAPI(context, pay.getAppid());
        api.registerApp(pay.getAppid());
        PayReq req = new PayReq();
        req.appId = pay.getAppid();
        req.partnerId = pay.getPartnerid();
        req.prepayId = pay.getPrepayid();
        req.packageValue = pay.getPackageValue();
        req.nonceStr = pay.getNoncestr();
        req.timeStamp = pay.getTimestamp();
        req.sign = pay.getSign();
        // This method does not pass on the boolean that sendReq returns; the payment outcome
        // arrives later through the WeChat callback.
        api.sendReq(req);
    }
}
