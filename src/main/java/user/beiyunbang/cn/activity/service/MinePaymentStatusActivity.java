/*
 * Shows the result of a payment and lets the user act on it. The intent extras "status", "orderId"
 * and "orderType" set up the screen in init, and a failed payment rewrites the texts and hides the
 * second button. On failure, the first button sends a retry request under flag 1. onHttpSuccess
 * reads the "pay" object from the reply and hands it to the WeChat or Alipay helper, depending on
 * orderType. The outcome comes back as a CommonEvent on the EventBus, which reopens this screen
 * with the new status; the bus registration made in init is released in onDestroy.
 */
package user.beiyunbang.cn.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.util.LogUtil;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.user.OrderDetailActivity_;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.AlipayEntity;
import user.beiyunbang.cn.entity.WxPayEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.pay.alipay.AliPayUtil;
import user.beiyunbang.cn.pay.wxpay.WxPayUtil;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;

@EActivity(R.layout.activity_mine_payment_status)
public class MinePaymentStatusActivity extends BaseActivity {

    @ViewById(R.id.text_status)
    TextView mStatus;
    @ViewById(R.id.text_info)
    TextView mInfo;
    @ViewById(R.id.btn_one)
    Button mOne;
    @ViewById(R.id.btn_two)
    Button mTwo;

    //0:支付成功；1：支付失败
    private int payStatus = 0;
    /**
     * Stays -1 when the intent carries no "orderId"; the value is passed unchanged to the order
     * detail screen, the retry request and each reopened status screen.
     */
    private int orderId = -1;
    /**
     * True selects WeChat parsing of the retry reply and false selects Alipay; it is forwarded to
     * each reopened screen so a second retry uses the same channel.
     */
    private boolean orderType;

    @AfterViews
    void init() {
        // Each instance registers once here and unregisters in onDestroy, so a reopened copy
        // subscribes on its own while the old one goes away.
        EventBus.getDefault().register(this);
        initTitle("支付状态");
        initBack(true);

        // Any value other than 1, including a missing extra, leaves the views untouched, which is
        // the success case in payStatus terms.
        payStatus = getIntent().getIntExtra("status", 0);
        orderId = getIntent().getIntExtra("orderId", -1);
        orderType = getIntent().getBooleanExtra("orderType", false);


        // Only the failure case edits the views; the first button then becomes the retry button
        // that btnClick handles in its else branch.
        if (payStatus == 1) {
            mTwo.setVisibility(View.GONE);
            mInfo.setText("支付失败, 如果支付遇到问题, 请咨询客服");
            mOne.setText("重新支付");
            mStatus.setText("支付失败");

        }
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        switch (event.getFlag()) {
            // Flags 8 and 9 come from the Alipay callbacks below or from WXPayEntryActivity. The
            // screen reopens itself with the new status and then closes this instance, so only one
            // status screen remains.
            case Constant.EVENT_PAY_SUCCESS:

                GotoUtil.gotoActivityWithIntent(MinePaymentStatusActivity.this, MinePaymentStatusActivity_.class, new Intent().putExtra("status", 0).putExtra("orderId", orderId).putExtra("orderType", orderType));
                finish();

                break;
            case Constant.EVENT_PAY_FAILURE:

                GotoUtil.gotoActivityWithIntent(MinePaymentStatusActivity.this, MinePaymentStatusActivity_.class, new Intent().putExtra("status", 1).putExtra("orderId", orderId).putExtra("orderType", orderType));
                finish();

                break;
        }
    }

    @Click({R.id.btn_one, R.id.btn_two})
    void btnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_one:

                // For payStatus 0 the order id is passed under the key "order_id" rather than
                // "orderId"; any other status asks for fresh payment parameters under flag 1,
                // which onHttpSuccess picks up.
                if (payStatus == 0) {
                    GotoUtil.gotoActivityWithIntent(MinePaymentStatusActivity.this, OrderDetailActivity_.class, new Intent().putExtra("order_id", orderId));
                }else{
                    doHttpPost(1, HttpUtil.payRetryParams(orderId), true);
                }

                break;
            case R.id.btn_two:
                // MineServiceFragment reloads its list on this flag, and this screen then closes.
                EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_TRUN_TO_MY_SERVICE));
                finish();

                break;

        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed activity and keep
        // delivering pay events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);

        switch (flag){

            // Only the retry request uses flag 1. The reply's "pay" field is read as a string and
            // parsed a second time into the entity for the channel that orderType names.
            case 1:
                if (orderType) {
                    WxPayEntity wxpay = JSON.parseObject(JSON.parseObject(response).getString("pay"), WxPayEntity.class);
                    wxpay(wxpay);
                }else {
                    AlipayEntity alipay = JSON.parseObject(JSON.parseObject(response).getString("pay"), AlipayEntity.class);
                    alipay(alipay);
                }
                break;

        }
    }

    /**
     * 微信支付
     */
    private void wxpay(WxPayEntity pay) {
        // A null entity only shows a toast; no payment starts and the screen stays as it is.
        if (pay == null) {
            showToast("无法获取支付信息");
        } else {
            // No callback is given here, so the outcome can only arrive later as a pay event on
            // the bus.
            WxPayUtil.getInstance().pay(MinePaymentStatusActivity.this, pay);
        }
    }

    /**
     * 支付宝支付
     */
    private void alipay(AlipayEntity pay) {
        if (pay == null) {
            showToast("无法获取支付信息");
        } else {
            // Success and failure are turned into the same bus events the WeChat path produces, so
            // onEventMainThread treats both channels alike. The waiting state only shows a toast
            // and posts nothing, so the screen stays until another event arrives.
            AliPayUtil.getInstance().pay(MinePaymentStatusActivity.this, pay, new AliPayUtil.PayResultCallback() {
                @Override
                public void onPayWaiting() {
                    showToast("支付结果确认中");
                }

                @Override
                public void onPaySuccess(String resultInfo, String tradeNo) {
                    LogUtil.e("支付结果 = " + resultInfo);

                    EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_PAY_SUCCESS));
                }

                @Override
                public void onPayFailure() {
                    showToast("支付失败");

                    EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_PAY_FAILURE));
                }
            });
        }
    }
}
