/*
 * Confirms and pays for a single service order. init registers on EventBus and requests the order
 * preview (flag 0) for the product id from the intent. The reply fills in the product, price,
 * phone, ID number and preselected payment method. The user picks WeChat or Alipay, can open the
 * voucher picker (its choice returns as a VoucherEvent), and submits, which validates the phone
 * and ID and posts the order (flag 1). The order reply either posts payment success at once when
 * the discounted amount is not above zero, or starts the chosen payment; success comes back as a
 * CommonEvent that opens the payment status screen and closes this one.
 */
package user.beiyunbang.cn.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.AlipayEntity;
import user.beiyunbang.cn.entity.InfoEntity;
import user.beiyunbang.cn.entity.WxPayEntity;
import user.beiyunbang.cn.entity.service.DiscountEntity;
import user.beiyunbang.cn.entity.service.OrderEntity;
import user.beiyunbang.cn.entity.service.OrderMiddleEntity;
import user.beiyunbang.cn.entity.user.VoucherEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.event.VoucherEvent;
import user.beiyunbang.cn.impl.OnClickEvent;
import user.beiyunbang.cn.pay.alipay.AliPayUtil;
import user.beiyunbang.cn.pay.wxpay.WxPayUtil;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.StringUtil;

@EActivity(R.layout.activity_build_order)
public class BuildOrderActivity extends BaseActivity {

    /**
     * Product id from the intent extra "id", or -1 when absent. It is sent with the preview and
     * order requests and passed to the voucher picker.
     */
    private int id;
    @ViewById(R.id.img_icon)
    ImageView mIcon;
    @ViewById(R.id.text_name)
    TextView mName;
    @ViewById(R.id.text_detial)
    TextView mDetial;
    @ViewById(R.id.text_ticket_count)
    TextView mTicketCount;
    @ViewById(R.id.text_money)
    TextView mMoney;
    @ViewById(R.id.edit_phone)
    TextView mPhone;
    @ViewById(R.id.edit_code)
    EditText mCode;
    @ViewById(R.id.btn_weixin)
    ImageButton mBtnWeiXin;
    @ViewById(R.id.btn_zhifubao)
    ImageButton mBtnZhiFuBao;
    @ViewById(R.id.btn_order)
    Button mBtnOrder;
    @ViewById(R.id.text_favorable)
    TextView mFavorable;
    @ViewById(R.id.text_use_ticket)
    TextView mUserTicket;
    @ViewById(R.id.text_money_count)
    TextView mCount;
    @ViewById(R.id.parent_favorable)
    RelativeLayout mParentFavorable;
    private OrderEntity data;
    private DiscountEntity discount;
    /**
     * true selects WeChat and false Alipay. It drives the button images, the channel sent with the
     * order and the extra passed to the status screen.
     */
    private boolean orderType = true;
    /**
     * Order amount as text. It is shown as the amount due when no discount applies and is passed
     * to the voucher picker.
     */
    private String price;
    private int count = 0;
    /**
     * Vouchers chosen in the picker, sent with the order. The list stays empty until a
     * VoucherEvent arrives.
     */
    private List<VoucherEntity> list = new ArrayList<>();
    private InfoEntity info;
    private String cardNo;
    /**
     * Id of the last submitted order, passed on to the payment status screen.
     */
    private int orderId;
    /**
     * From the intent extra "doctor_id", or -1 when absent. It is passed unchanged to the order
     * request.
     */
    private int doctor_id;


    @AfterViews
    void init() {
        initTitle("订单确认");
        initBack(true);
        // Registered here and unregistered in onDestroy, so voucher and payment events reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);

        MobclickAgent.onEvent(this, "BuidOrder");

        id = getIntent().getIntExtra("id", -1);
        doctor_id = getIntent().getIntExtra("doctor_id", -1);
        doHttpPost(0, HttpUtil.verifyOrderParams(id), true);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag) {
            case 0:
                OrderMiddleEntity baseData = JSON.parseObject(response, OrderMiddleEntity.class);
                // data and info must be set before setDataToView, which reads both.
                data = baseData.getOrder();
                info =baseData.getInfo();
                mPhone.setText(baseData.getCellPhone());
                setDataToView();
                break;
            case 1:
                orderId = JSON.parseObject(response).getIntValue("orderId"); // a free order too
                // A chosen discount whose fact amount is 0 or less leaves nothing to pay, so
                // success is posted without calling a payment SDK. When no voucher event has
                // arrived, discount is null and payment always goes through the SDK.
                if (discount != null && !(discount.getFactAmount() > 0)) {
                    EventBus.getDefault().post(new CommonEvent<String>(Constant.EVENT_PAY_SUCCESS));
                } else {
                    if (orderType) {
                        orderId = JSON.parseObject(response).getInteger("orderId");
                        // The "pay" field holds a nested JSON string, which is parsed into the
                        // WeChat payment parameters.
                        WxPayEntity wxpay = JSON.parseObject(JSON.parseObject(response).getString("pay"), WxPayEntity.class);
                        wxpay(wxpay);
                    } else {
                        orderId = JSON.parseObject(response).getInteger("orderId");
                        AlipayEntity alipay = JSON.parseObject(JSON.parseObject(response).getString("pay"), AlipayEntity.class);
                        alipay(alipay);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 10 resubmits the order through the same validation as the
        // order button.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                setOrder();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(VoucherEvent event) {
        switch (event.getFlag()) {
            case Constant.EVENT_DISCOUNT:
                // Keeps both the discount and the voucher list, so the next order request includes
                // the chosen vouchers.
                discount = event.getDiscountEntity();
                list = event.getList();

                if (discount != null) {
                    mParentFavorable.setVisibility(View.VISIBLE);
                    mFavorable.setText("-¥" + discount.getDiscount() + "元");
                    // A nonzero discount shows the reduced amount. A zero discount falls back to
                    // the full price; for example, discount 0.0 on price 120.0 shows 120.0 due and
                    // no voucher used.
                    if (discount.getDiscount() != 0.0) {
                        mCount.setText("实付款：" + discount.getFactAmount() + "元");
                        mUserTicket.setText("已抵用：" + discount.getDiscount());
                    } else {
                        mCount.setText("实付款：" + price + "元");
                        mUserTicket.setText("未使用");
                    }
                }
                break;
            case Constant.EVENT_TRUN_TO_MY_SERVICE:
                finish();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        switch (event.getFlag()) {
            case Constant.EVENT_PAY_SUCCESS:
                // Passes status 0, the order id and the payment method to the status screen.
                GotoUtil.gotoActivityWithIntent(this, MinePaymentStatusActivity_.class, new Intent().putExtra("status", 0).putExtra("orderId", orderId).putExtra("orderType", orderType));
                finish();
                break;
            case Constant.EVENT_TRUN_TO_MY_SERVICE:
                finish();
                break;
        }
    }

    @Click({R.id.btn_weixin, R.id.btn_zhifubao, R.id.btn_order, R.id.parent_ticket})
    void btnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_weixin:
                orderType = true;
                payType();
                break;
            case R.id.btn_zhifubao:
                orderType = false;
                payType();
                break;
            case R.id.btn_order:
                // Skips the submit when OnClickEvent.onDoubClick() returns true.
                if (!OnClickEvent.onDoubClick()) {
                    MobclickAgent.onEvent(this, "payOrder");
                    setOrder();
                }
                break;
            case R.id.parent_ticket:
                // Opens the voucher picker with the product id, coupon count and price; its choice
                // comes back as a VoucherEvent.
                GotoUtil.gotoActivityWithIntent(this, MineVoucherActivity_.class, new Intent().putExtra("id", id).putExtra("count", count).putExtra("price", price));
                break;
        }
    }

    /**
     * Validates, then submits. The phone must pass StringUtil.isMobileNO and the ID number must be
     * 15 or 18 characters long (only its length is checked); otherwise a toast is shown and
     * nothing is sent. WeChat maps to channel 2 and Alipay to channel 1, and flag 1 routes the
     * reply to the order branch of onHttpSuccess.
     */
    private void setOrder() {
        String phone = mPhone.getText().toString().trim();
        // Unlike the phone, this is not trimmed, so surrounding spaces count toward the 15 or 18
        // length.
        String card = mCode.getText().toString();
        if (!StringUtil.isMobileNO(phone)) {
            showToast("请输入正确的手机号！");
        } else {
            int channel = 2;
            if (!orderType)
                channel = 1;
            if (card.length() != 15 && card.length() != 18) {
                showToast("请输入正确的身份证号！");
            } else {
                doHttpPost(1, (HttpUtil.AddOrderParams(1, id, list, card, channel, phone,doctor_id)), true);
            }
        }
    }

    private void alipay(AlipayEntity pay) {
        if (pay == null) {
            showToast("无法获取支付信息");
        } else {
            // Only the success callback posts the pay-success event; waiting and failure just show
            // a toast.
            AliPayUtil.getInstance().pay(this, pay, new AliPayUtil.PayResultCallback() {
                @Override
                public void onPayWaiting() {
                    showToast("支付结果确认中");
                }

                @Override
                public void onPaySuccess(String resultInfo, String tradeNo) {
                    LogUtil.e("支付结果 = " + resultInfo);
                    EventBus.getDefault().post(new CommonEvent<String>(Constant.EVENT_PAY_SUCCESS));
                }

                @Override
                public void onPayFailure() {
                    showToast("支付失败");
                }
            });
        }
    }

    private void wxpay(WxPayEntity pay) {
        if (pay == null) {
            showToast("无法获取支付信息");
        } else {
            // No result callback is passed here, unlike alipay.
            WxPayUtil.getInstance().pay(this, pay);
        }
    }

    /**
     * Needs data and its product to be non-null; it is called only after the preview reply.
     */
    private void setDataToView() {
        price = String.valueOf(data.getAmount());
        count = data.getCouponCount();
        mName.setText(data.getProductVO().getName());
        mDetial.setText(data.getProductVO().getDescript());
        x.image().bind(mIcon, data.getProductVO().getImage());
        mTicketCount.setText(data.getCouponCount() + "张优惠券");
        mMoney.setText("¥" + price);
        mCount.setText("实付款：" + price + "元");
        // Channel 2 from the server preselects WeChat, as setOrder sends it; any other value
        // preselects Alipay.
        if (data.getChannel() ==2){
            orderType = true;
        }else {
            orderType = false;
        }
        // Updates the two button images to match the preselected method.
        payType();
        // Prefills the ID field from the user's saved info when the server returned it.
        if (info != null){
            mCode.setText(info.getCertNo());
            cardNo = info.getCertNo();
        }
    }

    private void payType() {
        if (orderType) {
            mBtnWeiXin.setImageResource(R.drawable.xuanzhong);
            mBtnZhiFuBao.setImageResource(R.drawable.weixuanzhong);
        } else {
            mBtnWeiXin.setImageResource(R.drawable.weixuanzhong);
            mBtnZhiFuBao.setImageResource(R.drawable.xuanzhong);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
