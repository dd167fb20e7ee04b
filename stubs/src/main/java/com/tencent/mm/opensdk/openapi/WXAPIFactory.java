// Stand-in for the WeChat open SDK, playing the WeChat app: installed and new enough; a sign-in
// request is answered by starting the app's wxapi.WXEntryActivity with a code (naming the WeChat user
// signed in on this device, one per installation, plus a random part), a pay request
// by starting wxapi.WXPayEntryActivity unpaid (errCode -2, cancelled), reporting nothing. Only tests
// may set payAnswersPaidForTests to make pay answer paid (errCode 0); then WeChat's server (played by
// the API stub server under WeChat's host) is first told of the payment, naming the prepay id.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

public class WXAPIFactory {
    /** Test-only switch: pay requests answer paid. Default false: unpaid (cancelled). */
    public static volatile boolean payAnswersPaidForTests = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WeChat(context.getApplicationContext());
    }

    private static final class WeChat implements IWXAPI {
        private static final String TYPE = "_wx_resp_type", ERR = "_wx_resp_errcode",
                CODE = "_wx_resp_code", STATE = "_wx_resp_state", PREPAY = "_wx_resp_prepayid";
        private final Context context;

        WeChat(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0x28000000;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            final Intent answer = new Intent();
            if (req instanceof SendAuth.Req) {
                answer.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .putExtra(TYPE, "auth").putExtra(ERR, BaseResp.ErrCode.ERR_OK)
                        .putExtra(CODE, wechatUser() + "." + UUID.randomUUID().toString().replace("-", ""))
                        .putExtra(STATE, ((SendAuth.Req) req).state);
            } else if (req instanceof PayReq) {
                answer.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(TYPE, "pay")
                        .putExtra(ERR, payAnswersPaidForTests ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                        .putExtra(PREPAY, ((PayReq) req).prepayId);
            } else {
                return false;
            }
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final String paid = req instanceof PayReq && payAnswersPaidForTests ? ((PayReq) req).prepayId : null;
            // WeChat answers later, from its own screens
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (paid != null) reportPaid(paid);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            context.startActivity(answer);
                        }
                    });
                }
            }).start();
            return true;
        }

        /** WeChat's server learns of the payment made in the WeChat app (and tells the merchant's server). */
        private static void reportPaid(String prepayId) {
            try {
                byte[] form = ("prepay_id=" + URLEncoder.encode(prepayId, "UTF-8") + "&transaction_id="
                        + UUID.randomUUID().toString().replace("-", "")).getBytes("UTF-8");
                HttpURLConnection conn = (HttpURLConnection) new URL("https://api.weixin.qq.com/pay/wechat/paid").openConnection();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(form);
                out.close();
                conn.getResponseCode();
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace(); // the report is lost, as when WeChat's server cannot be reached
            }
        }

        /** The WeChat user of this device, made on first use and kept with the app's data. */
        private String wechatUser() {
            android.content.SharedPreferences sp = context.getSharedPreferences("wechat_stand_in", 0);
            if (!sp.contains("user")) sp.edit().putString("user", UUID.randomUUID().toString().substring(0, 8)).commit();
            return sp.getString("user", "");
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            String type = intent == null ? null : intent.getStringExtra(TYPE);
            BaseResp resp;
            if ("auth".equals(type)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(CODE);
                auth.state = intent.getStringExtra(STATE);
                resp = auth;
            } else if ("pay".equals(type)) {
                PayResp pay = new PayResp();
                pay.prepayId = intent.getStringExtra(PREPAY);
                resp = pay;
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra(ERR, BaseResp.ErrCode.ERR_USER_CANCEL);
            handler.onResp(resp);
            return true;
        }
    }
}
