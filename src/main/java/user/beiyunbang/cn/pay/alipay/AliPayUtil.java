/*
 * Runs one Alipay payment. pay starts a background thread, where PayTask blocks until the user
 * finishes; the result map is then posted back to the main looper, and resultStatus picks one of
 * the three callback methods. The singleton keeps no per-payment state, so each call works only
 * with its own arguments.
 */
package user.beiyunbang.cn.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

import user.beiyunbang.cn.entity.AlipayEntity;

/**
 * 支付宝支付: PayTask runs off the main thread; the result comes back on the main thread
 * (9000 paid, 8000 waiting for confirmation, anything else failed or cancelled).
 */
public class AliPayUtil {

    private static AliPayUtil instance;

    public static synchronized AliPayUtil getInstance() {
        if (instance == null) {
            instance = new AliPayUtil();
        }
        return instance;
    }

    public void pay(final Activity activity, final AlipayEntity pay, final PayResultCallback callback) {
        // Created on the calling thread but bound to the main looper, so the callback runs on the
        // UI thread wherever pay is called from.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment ends, which is why it runs off the main thread;
                // true asks the SDK to show its loading indicator.
                final Map<String, String> result = new PayTask(activity).payV2(pay.getOrderInfo(), true);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        if ("9000".equals(status)) {
                            String info = result.get("result");
                            // tradeNo can be null even on success when the result text cannot be
                            // parsed, so callers get both the raw text and the extracted number.
                            callback.onPaySuccess(info, tradeNo(info));
                        } else if ("8000".equals(status)) {
                            callback.onPayWaiting();
                        } else {
                            callback.onPayFailure();
                        }
                    }
                });
            }
        }).start();
    }

    /** trade_no in the result JSON, or null. */
    private static String tradeNo(String resultInfo) {
        try {
            // A missing key or bad JSON throws here, and the catch turns every such case into
            // null.
            return JSON.parseObject(resultInfo).getJSONObject("alipay_trade_app_pay_response").getString("trade_no");
        } catch (Exception e) {
            return null;
        }
    }

    public interface PayResultCallback {
        void onPayWaiting();

        void onPaySuccess(String resultInfo, String tradeNo);

        void onPayFailure();
    }
}
