/*
 * Receives WeChat's payment result. Both onCreate and onNewIntent hand the intent to the SDK's
 * handleIntent, which calls back onReq or onResp here. Each callback finishes the activity. Before
 * finishing, onResp posts a CommonEvent of 8 for ERR_OK and 9 for any other code. A false return
 * from handleIntent finishes the activity at once.
 */
package user.beiyunbang.cn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

import user.beiyunbang.cn.event.CommonEvent;

/**
 * 微信支付回调: posts CommonEvent 8 when paid, 9 when cancelled or failed, then finishes. No layout.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when the running activity is
        // reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!WxUtil.getInstance().getApi(this).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new CommonEvent<Integer>(resp.errCode == BaseResp.ErrCode.ERR_OK ? 8 : 9));
        finish();
    }
}
