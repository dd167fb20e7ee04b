package user.beiyunbang.cn.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

import org.xutils.http.RequestParams;
import org.xutils.x;

import user.beiyunbang.cn.base.WXBaseActivity;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.event.CommonEvent;

/**
 * 微信登录回调: WeChat returns here with the sign-in code. The code is exchanged for a token, the
 * user's info is fetched, and CommonEvent 6 carries it to the waiting screen. No layout; it
 * finishes when done, on cancel, and after an error toast.
 */
public class WXEntryActivity extends WXBaseActivity implements IWXAPIEventHandler {

    private static final String SNS = "https://api.weixin.qq.com/sns/";
    private int step = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            get(0, SNS + "oauth2/access_token?appid=" + WxUtil.APP_ID + "&secret=" + WxUtil.APP_SECRET
                    + "&code=" + ((SendAuth.Resp) resp).code + "&grant_type=authorization_code");
        } else {
            finish();
        }
    }

    @Override
    protected void onHttpSuccess(int flag, WXEntry response) {
        if (flag == 0) {
            get(1, SNS + "userinfo?access_token=" + response.getAccess_token() + "&openid=" + response.getOpenid());
        } else {
            EventBus.getDefault().post(new CommonEvent<WXEntry>(Constant.EVENT_WXACTIVITY_CALL_BACK, response));
            finish();
        }
    }

    /**
     * GET through WXBaseActivity's callback. A request that leads nowhere (errcode or failure, both
     * toasted there) finishes the screen.
     */
    private void get(final int flag, String url) {
        step = flag;
        x.http().get(new RequestParams(url), new MyResultCallback(flag) {
            @Override
            public void onFinished() {
                super.onFinished();
                if (step == flag) {
                    finish();
                }
            }
        });
    }
}
