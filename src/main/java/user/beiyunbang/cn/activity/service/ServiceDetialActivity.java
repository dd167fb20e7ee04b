/*
 * Shows one product's page in a WebView and lets the user buy it or ask about it in chat. The
 * product id comes from a link's query parameter or from the intent. That same id builds the page
 * URL, the product request, the order screen extras and the URL sent into chat. Two requests run
 * at start: flag 0 fetches the product, and flag 3 fetches the online doctor whose chat account
 * the consult button uses. Pay-success and go-to-my-service events on the bus close the screen.
 */
package user.beiyunbang.cn.activity.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.message.ChatActivity;
import user.beiyunbang.cn.activity.user.EaseUserEntity;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.home.OnLineDoctorEntity;
import user.beiyunbang.cn.entity.service.ProductEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.DialogUtil;
import user.beiyunbang.cn.utils.EaseUtil;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;

@EActivity(R.layout.activity_service_detial)
public class ServiceDetialActivity extends BaseActivity {

    @ViewById(R.id.web_view)
    WebView mWeb;
    @ViewById(R.id.parent_buy)
    RelativeLayout mParentBuy;

    private OnLineDoctorEntity onLineData;
    ProductEntity baseData;
    private int id;
    /**
     * Stays at its default of 0 when the screen is opened from a link; on the in-app path it
     * becomes -1 when the extra is missing.
     */
    private int doctor_id;
    private String to;
    private String name;
    private String icon = "";

    @AfterViews
    void init() {
        // Registered here and unregistered in onDestroy; this subscription is what lets a finished
        // payment close the page.
        EventBus.getDefault().register(this);
        initTitle("服务详情");
        MobclickAgent.onEvent(this, "ServiceDetial");
        initBack(true);
        // When opened from a link, the id comes from the serviceId query parameter; if it is
        // missing or not numeric, id stays 0 as on the in-app path.
        if (getIntent().getData() != null) { //外链是的参数
            String serviceId = getIntent().getData().getQueryParameter("serviceId");
            try {
                id = Integer.parseInt(serviceId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mWeb.loadUrl("http://static.shop.example/h5/product_detail.html?productid=" + id);
        } else {
            id = getIntent().getIntExtra("id", 0);
            doctor_id = getIntent().getIntExtra("doctor_id", -1);
            mWeb.loadUrl("http://static.shop.example/h5/product_detail.html?productid=" + id);
        }


        mWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWeb.getSettings().setJavaScriptEnabled(true);  //设置WebView属性，能够执行Javascript脚本
        mWeb.getSettings().setSupportZoom(true);  //设置可以支持缩放
        mWeb.getSettings().setBuiltInZoomControls(true);  //设置出现缩放工具
        mWeb.getSettings().setUseWideViewPort(true);  //扩大比例的缩放
        mWeb.getSettings().setLoadWithOverviewMode(true);  //自适应屏幕
        mWeb.getSettings().setAppCacheEnabled(true);
        mWeb.getSettings().setDomStorageEnabled(true);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every clicked link is loaded in this same WebView, and returning true stops the
                // system from handling the link elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the progress dialog and the matching page finish cancels
                // it, so redirects show and hide the dialog again.
                DialogUtil.showProgressDialog(ServiceDetialActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DialogUtil.cancelProgressDialog();
            }
        });
        // Flag 3 fills the chat contact fields and flag 0 fills baseData. Both stay unset until
        // their responses arrive, and the consult button waits for both.
        doHttpPost(3, HttpUtil.onLineDoctorParams(), false);
        doHttpPost(0, HttpUtil.productViewParams(id), true);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag) {
            case 0:
                baseData = JSON.parseObject(response, ProductEntity.class);
                // Consume type 2 hides the buy bar; any other value leaves it shown.
                if (baseData.getConsumeType() == 2) {
                    mParentBuy.setVisibility(View.GONE);
                }
                break;
            case 3:
                onLineData = JSON.parseObject(response, OnLineDoctorEntity.class);
                name = onLineData.getUsername();
                to = onLineData.getEasemob().getName();
                icon = onLineData.getAvatar_url();
                // The contact's chat id, name and avatar are cached through EaseUtil before any
                // chat screen is opened with that id.
                EaseUtil.cacheUser(new EaseUserEntity(to, name, icon));
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        switch (event.getFlag()) {
            case Constant.EVENT_PAY_SUCCESS:
                finish();
                break;
            // The same event also makes ServiceFragment switch to its My Services tab.
            case Constant.EVENT_TRUN_TO_MY_SERVICE:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Click(R.id.btn_now_buy)
    void btnClick() {
        // The order screen gets the product id and doctor_id; doctor_id is 0 on the link path and
        // -1 when the in-app intent lacks it.
        GotoUtil.gotoActivityWithIntent(this, BuildOrderActivity_.class, new Intent().putExtra("id", id).putExtra("doctor_id", doctor_id));
    }

    @Click(R.id.btn_zixun)
    void btn() {
        MobclickAgent.onEvent(this, "ServiceDetialOnLine");
        // Nothing to send or open until the contact and the product have come.
        if (to == null || baseData == null)
            return;
        // The product and its page URL are sent to the doctor's chat id first, and then the chat
        // opens with that id and the doctor's name.
        EaseUtil.sendProductToKeFu(to, baseData, "http://static.shop.example/h5/product_detail.html?productid=" + id);
        startActivity(new Intent(this, ChatActivity.class)
                .putExtra("userId", to)
                .putExtra("nickName", name));
    }
}
