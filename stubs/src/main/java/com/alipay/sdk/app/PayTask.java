// Stand-in for the Alipay SDK's PayTask: no billing here, every payment answers unpaid
// (resultStatus 6001, cancelled by the user) and reports nothing. Only tests may set
// payAnswersPaidForTests to make it answer paid (9000, with a trade number in the result); then, as
// Alipay does after a payment, it first posts the notice to the notify_url of the order string,
// naming the order by its out_trade_no.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PayTask {
    /** Test-only switch: payments answer paid. Default false: unpaid (cancelled). */
    public static volatile boolean payAnswersPaidForTests = false;

    /** Test-only: a resultStatus to answer instead (e.g. "8000", waiting for confirmation); null: as above. */
    public static volatile String resultStatusForTests;

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; call off the main thread. Keys: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (payAnswersPaidForTests) {
            String tradeNo = UUID.randomUUID().toString().replace("-", "");
            notifyPaid(orderInfo, tradeNo);
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"trade_no\":\""
                    + tradeNo + "\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        if (resultStatusForTests != null) result.put("resultStatus", resultStatusForTests);
        return result;
    }

    /** Alipay's asynchronous notice: a form POST of out_trade_no, trade_no and trade_status to notify_url. */
    private static void notifyPaid(String orderInfo, String tradeNo) {
        try {
            Map<String, String> order = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            String outTradeNo = new JSONObject(order.get("biz_content")).getString("out_trade_no");
            byte[] form = ("out_trade_no=" + URLEncoder.encode(outTradeNo, "UTF-8") + "&trade_no=" + tradeNo
                    + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form);
            out.close();
            conn.getResponseCode();
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace(); // the notice is lost, as when the merchant's server cannot be reached
        }
    }
}
