/*
 * Shows the details of one order and lets the user retry its payment or cancel it. initView reads
 * the order id and a status from the intent, and every onResume posts request flag 0 to reload the
 * order. onHttpSuccess dispatches on the flag: 0 renders the parsed MyOrderParentEntity, 1 hands
 * the payment payload to the WeChat or Alipay helper chosen by channel, and 2 reports deletion and
 * closes. mBtnOne is disabled while a payment is being started and is re-enabled by the
 * null-payload checks, the Alipay callbacks or the pay events received over EventBus.
 */
package user.beiyunbang.cn.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.service.MinePaymentStatusActivity_;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.AlipayEntity;
import user.beiyunbang.cn.entity.WxPayEntity;
import user.beiyunbang.cn.entity.user.MyOrderParentEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.pay.alipay.AliPayUtil;
import user.beiyunbang.cn.pay.wxpay.WxPayUtil;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.utils.viewUtils;

/**
 * 订单详情
 */
@EActivity(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity {

    @ViewById(R.id.text_status)
    TextView mStatus;
    @ViewById(R.id.img)
    ImageView mImg;
    @ViewById(R.id.text_name)
    TextView mName;
    @ViewById(R.id.text_brief)
    TextView mBrief;
    @ViewById(R.id.text_phone)
    TextView mPhone;
    @ViewById(R.id.text_card_number)
    TextView mCardNumber;
    @ViewById(R.id.text_money)
    TextView mMoney;
    @ViewById(R.id.text_coupon)
    TextView mCoupon;
    @ViewById(R.id.text_money_caculate)
    TextView mMoneyCaculate;
    @ViewById(R.id.text_order)
    TextView mOrder;
    @ViewById(R.id.text_creat_time)
    TextView mCreateTime;
    @ViewById(R.id.text_pay_money_time)
    TextView mPayMoneyTime;
    @ViewById(R.id.text_deal_time)
    TextView mDealTime;
    @ViewById(R.id.btn_one)
    Button mBtnOne;
    @ViewById(R.id.btn_two)
    Button mBtnTwo;
    @ViewById(R.id.parent_pay)
    RelativeLayout mParentPay;
    @ViewById(R.id.parent_order_info)
    LinearLayout mParentOrderInfo;
    @ViewById(R.id.parent_pay_money_time)
    LinearLayout mParentPayMoneyTime;
    @ViewById(R.id.parent_deal_time)
    LinearLayout mParentDealTime;

    /**
     * Comes from the "order_id" extra, defaulting to 0, and is used as the key for the load, retry
     * and cancel requests.
     */
    private int order_id;
    /**
     * Comes from the intent rather than the loaded order. setDataToView treats only 1 as awaiting
     * payment and any other value, including the default 0, as completed.
     */
    private int status;
    /**
     * Stays null until the flag-0 response arrives; onClick relies on that to ignore the pay
     * button until then.
     */
    private MyOrderParentEntity data;
    /**
     * Copied from the loaded order when the pay button is pressed; 2 routes the payment response
     * to WeChat Pay and any other value to Alipay.
     */
    private int channel = 1;

    private WxPayEntity payInfo;

    @AfterViews
    void initView() {
        initTitle("订单详情");
        initBack(true);
        order_id = getIntent().getIntExtra("order_id", 0);
        status = getIntent().getIntExtra("status", 0);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the view each time the activity comes back to the
        // foreground, not only on first display.
        doHttpPost(0, HttpUtil.myOrderInfoParams(order_id), true);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        switch (event.getFlag()) {
            case Constant.EVENT_PAY_SUCCESS:
                // Opens the payment status screen with status 0 and this order's id, the same path
                // the Alipay success callback takes.
                GotoUtil.gotoActivityWithIntent(this, MinePaymentStatusActivity_.class, new Intent().putExtra("status", 0).putExtra("orderId", order_id));
                finish();
                // The button is re-enabled here even though finish() has already been requested.
                viewUtils.setOnClick(mBtnOne);
                break;
            case Constant.EVENT_PAY_FAILURE:
                // The button was disabled in onClick, so a failure turns it back on and lets the
                // user retry.
                viewUtils.setOnClick(mBtnOne);
                break;
            case Constant.EVENT_TRUN_TO_MY_SERVICE:
                finish();
                break;
        }
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag) {
            case 0:
                data = JSON.parseObject(response, MyOrderParentEntity.class);
                setDataToView(data);
                break;
            //支付
            case 1:
                // The channel was captured when the button was tapped, so the response goes to the
                // provider of the order's channel. Either way, the provider-specific payload is
                // read from the response's "pay" field.
                if (channel == 2) {
                    WxPayEntity wxpay = JSON.parseObject(JSON.parseObject(response).getString("pay"), WxPayEntity.class);
                    wxpay(wxpay);
                } else {
                    AlipayEntity alipay = JSON.parseObject(JSON.parseObject(response).getString("pay"), AlipayEntity.class);
                    alipay(alipay);
                }
                break;
            case 2:
                // Flag 2 is the cancel request sent by btn_two; on success the user is told the
                // order was deleted and the screen closes.
                showToast("删除成功!");
                finish();
                break;
        }
    }

    //支付宝
    private void alipay(AlipayEntity pay) {
        // A null entity means no payment can start, so the button is re-enabled here; otherwise it
        // would stay disabled.
        if (pay == null) {
            showToast("无法获取支付信息");
            viewUtils.setOnClick(mBtnOne);
        } else {
            AliPayUtil.getInstance().pay(this, pay, new AliPayUtil.PayResultCallback() {
                @Override
                public void onPayWaiting() {
                    // While the result is still being confirmed the button stays disabled.
                    showToast("支付结果确认中");
                }

                @Override
                public void onPaySuccess(String resultInfo, String tradeNo) {
                    LogUtil.e("支付结果 = " + resultInfo);
                    // Mirrors the EVENT_PAY_SUCCESS handling: it opens the status screen with
                    // status 0 and the order id, then finishes.
                    GotoUtil.gotoActivityWithIntent(OrderDetailActivity.this, MinePaymentStatusActivity_.class, new Intent().putExtra("status", 0).putExtra("orderId", order_id));
                    finish();
                    viewUtils.setOnClick(mBtnOne);
                }

                @Override
                public void onPayFailure() {
                    showToast("支付失败");
                    viewUtils.setOnClick(mBtnOne);
                }
            });
        }
    }

    //微信
    private void wxpay(WxPayEntity pay) {
        if (pay == null) {
            showToast("无法获取支付信息");
            viewUtils.setOnClick(mBtnOne);
        } else {
            // No callback is passed for WeChat Pay. Within this class, the button is re-enabled
            // only by the EVENT_PAY_SUCCESS or EVENT_PAY_FAILURE handling in onEventMainThread.
            WxPayUtil.getInstance().pay(this, pay);
        }
    }

    @Click({R.id.btn_one, R.id.btn_two})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_one:
                if (data == null) // the order is not loaded (yet, or its load failed)
                    break;
                // The channel is read from the loaded order before the retry request, so
                // onHttpSuccess can pick the matching provider when the flag-1 response arrives.
                channel = data.getOrder().getChannel();
                doHttpPost(1, HttpUtil.payRetryParams(order_id), true);
                // Disabling the button blocks repeated retry requests until one of the outcome
                // paths re-enables it.
                viewUtils.setNoClick(mBtnOne);
                break;
            case R.id.btn_two:
                // Cancel is sent straight away as flag 2, with no confirmation step and no button
                // lock.
                doHttpPost(2, HttpUtil.payCancelParams(order_id), true);
                break;
        }
    }

    private void setDataToView(MyOrderParentEntity data) {
        // Status 1 shows the order-info section and hides the pay-time and deal-time rows. Any
        // other status hides order info and the pay panel, and shows both time rows.
        if (status == 1) {
            mParentOrderInfo.setVisibility(View.VISIBLE);
            mParentPayMoneyTime.setVisibility(View.GONE);
            mParentDealTime.setVisibility(View.GONE);
            mStatus.setText("等待付款");
        } else {
            mParentOrderInfo.setVisibility(View.GONE);
            mParentPayMoneyTime.setVisibility(View.VISIBLE);
            mParentDealTime.setVisibility(View.VISIBLE);
            mStatus.setText("交易成功");
            mParentPay.setVisibility(View.GONE);
        }
        mName.setText(data.getProduct().getName());
        mBrief.setText(data.getProduct().getDescript());
        mPhone.setText(data.getCellPhone());
        mCardNumber.setText(data.getCertNo());
        // Amounts are shown as returned, with a currency sign prefixed and the discount shown as a
        // negative.
        mMoney.setText("¥" + data.getOrder().getAmount());
        mCoupon.setText("-¥" + data.getOrder().getDiscount());
        mMoneyCaculate.setText("¥" + data.getOrder().getFactAmount());
        mOrder.setText(String.valueOf(data.getOrder().getId()));
        // All three timestamps use the same "yyyy-MM-dd HH:mm" pattern via TimeUtil.
        mCreateTime.setText(TimeUtil.toYMDString("yyyy-MM-dd HH:mm", data.getOrder().getCreateTime()));
        mPayMoneyTime.setText(TimeUtil.toYMDString("yyyy-MM-dd HH:mm", data.getOrder().getUpdateTime()));
        mDealTime.setText(TimeUtil.toYMDString("yyyy-MM-dd HH:mm", data.getOrder().getFinishTime()));
        // xUtils loads the product image into mImg asynchronously.
        x.image().bind(mImg, data.getProduct().getImage());
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering pay events to an
        // activity that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
