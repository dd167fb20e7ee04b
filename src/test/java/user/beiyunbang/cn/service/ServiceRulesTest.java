/*
 * Drives the package order screen with Robolectric against the test server. Each test starts from
 * orderForm, which signs in a fresh account and waits for the price preview, then acts on the form
 * through helpers imported from ServiceJobsTest. The tests cover the phone and ID-number checks,
 * the voucher picker's usable and unusable tabs and the price they leave, and the outcomes of
 * Alipay and WeChat payment. PayTask and WXAPIFactory hold static switches that set the pay
 * answer, and unpaid clears both after every test.
 */
package user.beiyunbang.cn.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import user.beiyunbang.cn.AppTest;
import user.beiyunbang.cn.R;
import user.beiyunbang.cn.cache.UserDatas;
import user.beiyunbang.cn.activity.service.BuildOrderActivity_;
import user.beiyunbang.cn.activity.service.MinePaymentStatusActivity_;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static user.beiyunbang.cn.service.ServiceJobsTest.order;
import static user.beiyunbang.cn.service.ServiceJobsTest.row;
import static user.beiyunbang.cn.service.ServiceJobsTest.tabList;
import static user.beiyunbang.cn.service.ServiceJobsTest.text;

/** The rules J23 rests on: the order form's checks, which coupons count, the pay results. */
public class ServiceRulesTest extends AppTest {

    /**
     * Runs after each test, passed or failed. The switches are static, so without this reset a
     * later test would inherit the last pay answer.
     */
    @After
    public void unpaid() {
        PayTask.resultStatusForTests = null;
        WXAPIFactory.payAnswersPaidForTests = false;
    }

    /** The order screen for package 1 (¥200), as the product page opens it, with its preview loaded. */
    private Activity orderForm() {
        signInFresh();
        Activity order = open(new Intent(app(), BuildOrderActivity_.class).putExtra("id", 1).putExtra("doctor_id", -1));
        // The money text starts with ¥ only once the preview has loaded, so later reads of the
        // price and later submits see a filled form.
        waitFor(() -> text(order, R.id.text_money).startsWith("¥"));
        return order;
    }

    private static String toastAfter(Runnable action) {
        // The toast shadow is reset first so that a toast from an earlier step can't end the wait.
        // The method returns whatever toast is the latest when the wait ends.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void orderFormChecks() {
        Activity order = orderForm();
        EditText phone = order.findViewById(R.id.edit_phone), id = order.findViewById(R.id.edit_code);
        String mobile = phone.getText().toString();
        // A ten-digit number is rejected by the phone check.
        phone.setText("1234567890");
        assertEquals("请输入正确的手机号！", toastAfter(() -> order(order)));
        // Restores the account's own number so that the next submits turn only on the ID field.
        phone.setText(mobile);
        id.setText("11010119900101123"); // 17
        assertEquals("请输入正确的身份证号！", toastAfter(() -> order(order)));
        id.setText("110101900101123"); // 15 passes: the order goes to WeChat
        order(order);
        // No pay button was pressed, so the form is still on its default WeChat method. Reaching
        // the WeChat pay entry screen within five seconds shows that both checks passed.
        assertEquals(WXPayEntryActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
    }

    @Test
    public void couponOfAnotherPackageAndNoneChosen() {
        Activity order = orderForm();
        order.findViewById(R.id.parent_ticket).performClick();
        Activity vouchers = open(nextStarted(2000));
        // Tab 1 lists the coupons this package can't use. There is one, and its row shows another
        // package's amount.
        ListView unusable = tabList(vouchers, 1);
        assertTrue(waitFor(() -> unusable.getAdapter() != null && unusable.getAdapter().getCount() == 1));
        assertEquals("¥100", text(row(unusable, 0), R.id.text_money)); // 全程备孕套餐's
        ListView usable = tabList(vouchers, 0);
        assertTrue(waitFor(() -> usable.getAdapter() != null && usable.getAdapter().getCount() == 3));
        // Ticks the second row. The same cell is then rebound to row 0, as a scrolling list reuses
        // cells, and it must show the unticked drawable rather than keep the tick.
        View ticked = row(usable, 1);
        ticked.findViewById(R.id.btn_select).performClick();
        ImageButton reused = usable.getAdapter().getView(0, ticked, usable).findViewById(R.id.btn_select); // its cell, scrolled to an unticked one
        assertEquals(R.drawable.weixuanzhong, shadowOf(reused.getDrawable()).getCreatedFromResId());
        ((View) usable.getParent()).findViewById(R.id.btn_ok).performClick();
        // Confirming closes the picker, and the payable sum drops from 200 to 150 for the ticked
        // coupon.
        assertTrue(waitFor(vouchers::isFinishing));
        assertEquals("实付款：150.0元", text(order, R.id.text_money_count));
        // none chosen: the full price again
        order.findViewById(R.id.parent_ticket).performClick();
        // On a second visit, confirming with nothing ticked drops the earlier choice. The full 200
        // comes back and the coupon label reads unused.
        Activity again = open(nextStarted(2000));
        ListView none = tabList(again, 0);
        assertTrue(waitFor(() -> none.getAdapter() != null && none.getAdapter().getCount() == 3));
        ((View) none.getParent()).findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(again::isFinishing));
        assertEquals("实付款：200.0元", text(order, R.id.text_money_count));
        assertEquals("未使用", text(order, R.id.text_use_ticket));
    }

    @Test
    public void payResults() {
        Activity order = orderForm();
        ((EditText) order.findViewById(R.id.edit_code)).setText("110101199001011234");
        // An 18-digit ID is entered first, then Alipay becomes the pay method.
        order.findViewById(R.id.btn_zhifubao).performClick();
        // With the Alipay status forced to 8000, the expected answer is the toast saying the
        // result is still being confirmed.
        PayTask.resultStatusForTests = "8000";
        assertEquals("支付结果确认中", toastAfter(() -> order(order)));
        // Cleared here at once, because the @After reset only runs when the test ends.
        PayTask.resultStatusForTests = null;
        // WeChat answers paid: the status screen, and the package is the user's
        WXAPIFactory.payAnswersPaidForTests = true;
        order.findViewById(R.id.btn_weixin).performClick();
        order(order);
        // The WeChat entry screen's event starts the status screen, so the status screen's intent
        // is the next one started.
        open(nextStarted(5000)); // WXPayEntryActivity posts ev 8
        Intent status = nextStarted(2000);
        assertEquals(MinePaymentStatusActivity_.class.getName(), status.getComponent().getClassName());
        // Built from the captured intent so that its lifecycle can be driven to destroy before the
        // server is queried.
        ActivityController<MinePaymentStatusActivity_> paid = Robolectric.buildActivity(MinePaymentStatusActivity_.class, status).setup();
        assertEquals("支付成功", text(paid.get(), R.id.text_status));
        paid.pause().stop().destroy();
        // Requests the first page of ten of the user's packages. Exactly one entry means the paid
        // order gave the user the package.
        assertEquals(1, JSON.parseArray(call(HttpUtil.userProjectParams(1, 10)).getData()).size());
        // an unpaid WeChat answer (ev 9) on the status screen of an unpaid order: the failure screen, whose
        // retry pays by WeChat again
        WXAPIFactory.payAnswersPaidForTests = false;
        // Creates a second order for the same package straight through the API, with no coupons
        // and the account's phone. Only its orderId is kept.
        int unpaid = JSON.parseObject(call(HttpUtil.AddOrderParams(1, 1, new ArrayList<>(), "110101199001011234", 2,
                UserDatas.getUser().getPhone(), -1)).getData()).getIntValue("orderId");
        // Reuses the status intent with the unpaid order's id.
        open(status.putExtra("orderId", unpaid));
        // Posted on the default EventBus in the same way the WeChat entry screen posts it. The
        // status screen answers by starting the failure screen.
        EventBus.getDefault().post(new CommonEvent<>(9));
        Activity failed = open(nextStarted(2000));
        assertEquals("支付失败", text(failed, R.id.text_status));
        assertEquals("重新支付", text(failed, R.id.btn_one));
        assertEquals(View.GONE, failed.findViewById(R.id.btn_two).getVisibility());
        // Reset so that the final null check sees only what the retry click shows.
        ShadowToast.reset();
        failed.findViewById(R.id.btn_one).performClick();
        assertEquals(WXPayEntryActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
