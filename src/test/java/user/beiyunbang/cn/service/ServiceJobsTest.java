/*
 * Robolectric tests of the service catalogue, a package purchase with coupons and failed or
 * successful payment, and the user's services, coupons and orders. Setup that a test does not
 * exercise goes straight to the server through call with HttpUtil parameters, for example an order
 * that takes a coupon or a booked doctor slot. The screens then load that state, and the test
 * checks what they show. Helpers find a fragment at any nesting depth, build list rows from an
 * adapter, read TextView text, switch a pager to a tab and return its list, and submit an order
 * past a static double-click guard. Payment success is switched on through a static flag on
 * PayTask, which is reset afterwards in a finally block.
 */
package user.beiyunbang.cn.service;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.easemob.chat.EMChatManager;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import user.beiyunbang.cn.AppTest;
import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.MainActivity_;
import user.beiyunbang.cn.activity.home.DoctorDetailActivity_;
import user.beiyunbang.cn.activity.home.SearchDoctorActivity_;
import user.beiyunbang.cn.activity.message.ChatActivity;
import user.beiyunbang.cn.activity.service.MinePaymentStatusActivity_;
import user.beiyunbang.cn.activity.service.MineServiceFragment;
import user.beiyunbang.cn.activity.service.SearchHospitalActivity_;
import user.beiyunbang.cn.activity.service.SeriesServiceActivity_;
import user.beiyunbang.cn.activity.service.ServiceDetialActivity_;
import user.beiyunbang.cn.activity.user.OrderDetailActivity_;
import user.beiyunbang.cn.entity.ResponseEntity;
import user.beiyunbang.cn.entity.UserEntity;
import user.beiyunbang.cn.entity.user.VoucherEntity;
import user.beiyunbang.cn.entity.user.VoucherListEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.impl.OnClickEvent;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J22, J23, J24, J37, J38: services, orders, coupons and payment, as a signed-in user. */
public class ServiceJobsTest extends AppTest {

    /** The main screen on one of its tabs (2 services, opening on 全部; 4 mine). */
    private Activity main(int tab) {
        // Tab 2 is the services tab and tab 4 is the account tab; the tab is set directly instead
        // of through a tab click.
        Activity main = open(new Intent(app(), MainActivity_.class));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        // Advancing the clock lets the chosen tab's fragment attach and lay out before tests look
        // up its views.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame: the shown tab is laid out
        return main;
    }

    @Test
    public void catalogueAndProduct() {
        signInFresh();
        Activity main = main(2);
        RecyclerView grid = main.findViewById(R.id.list_doc_store);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        StringBuilder types = new StringBuilder();
        // Each cell's view type is appended as a digit, so the first ten cells are compared as one
        // string; this relies on every type being a single digit.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) types.append(grid.getAdapter().getItemViewType(i));
        assertEquals("0111022203", types.toString().substring(0, 10));
        // Position 1 must be laid out before its view can be read.
        waitFor(() -> grid.getLayoutManager().findViewByPosition(1) != null);
        View cell = grid.getLayoutManager().findViewByPosition(1);
        assertEquals("B超监测排卵套餐", ((TextView) cell.findViewById(R.id.text_name)).getText().toString());
        cell.findViewById(R.id.rel).performClick();
        Intent detail = nextStarted(2000);
        assertEquals(ServiceDetialActivity_.class.getName(), detail.getComponent().getClassName());
        Activity page = open(detail);
        // the product and the chat target have come (the screen shows neither for a package)
        waitFor(() -> ReflectionHelpers.getField(page, "baseData") != null && ReflectionHelpers.getField(page, "to") != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.parent_buy).getVisibility());
        page.findViewById(R.id.btn_zixun).performClick();
        Intent chat = nextStarted(2000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("online_doctor", chat.getStringExtra("userId"));
        // Opening the consultation leaves exactly one message in the conversation with
        // online_doctor.
        assertEquals(1, EMChatManager.getInstance().getConversation("online_doctor").getAllMessages().size());
        Activity free = open(new Intent(app(), ServiceDetialActivity_.class).putExtra("id", 8)); // consumeType 2
        // Product 8 has consumeType 2, and its screen hides the buy section.
        assertTrue(waitFor(() -> free.findViewById(R.id.parent_buy).getVisibility() == View.GONE));
        ListView series = open(new Intent(app(), SeriesServiceActivity_.class)).findViewById(R.id.list); // opened by nothing
        assertEquals(15, series.getAdapter().getCount());
        // The row passed is a freshly built view, not the one on screen; the click listener needs
        // only the position.
        series.performItemClick(row(series, 0), 0, 0);
        assertEquals(ServiceDetialActivity_.class.getName(), nextStarted(2000).getComponent().getClassName());
        // a link without its id opens the screen; with no product come, consulting opens nothing
        ShadowToast.reset();
        Activity linked = open(new Intent(app(), ServiceDetialActivity_.class).setData(android.net.Uri.parse("beiyunbang://service")));
        assertTrue(waitFor(() -> ReflectionHelpers.getField(linked, "to") != null && ShadowToast.getTextOfLatestToast() != null));
        linked.findViewById(R.id.btn_zixun).performClick();
        // No activity starts, because the consult tap has no product to act on.
        assertEquals(null, org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void buyPackage() {
        UserEntity me = signInFresh();
        // The list is captured before the purchase, so the same view can be checked after
        // returning from payment.
        ListView mine = fragment(main(2), MineServiceFragment.class).getView().findViewById(R.id.list); // nothing bought yet
        open(new Intent(app(), ServiceDetialActivity_.class).putExtra("id", 1)).findViewById(R.id.btn_now_buy).performClick();
        Activity order = open(nextStarted(2000));
        // The price is filled only after the product loads.
        assertTrue(waitFor(() -> "¥200.0".equals(text(order, R.id.text_money))));
        assertEquals("3张优惠券", text(order, R.id.text_ticket_count));
        assertEquals(me.getPhone(), text(order, R.id.edit_phone));
        ((EditText) order.findViewById(R.id.edit_code)).setText("110101199001011234");
        // WeChat (preselected) answers unpaid: the order screen stays, nothing is shown
        order(order);
        // The first submit uses the preselected payment method and opens its entry screen.
        Intent wx = nextStarted(5000);
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        open(wx);
        // After the unpaid answer the order screen stays open.
        assertFalse(order.isFinishing());
        // Alipay answers unpaid
        order.findViewById(R.id.btn_zhifubao).performClick();
        order(order);
        assertTrue(waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // 8.5折 and this package's ¥30 coupon: 200 x 0.85 - 30 = 140
        order.findViewById(R.id.parent_ticket).performClick();
        Activity vouchers = open(nextStarted(2000));
        ListView list = tabList(vouchers, 0);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        // Every row except the ¥50 one is selected, which leaves the percentage coupon and the ¥30
        // coupon.
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            if (!"¥50".equals(text(row, R.id.text_money))) row.findViewById(R.id.btn_select).performClick();
        }
        ((View) list.getParent()).findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(vouchers::isFinishing));
        assertEquals("实付款：140.0元", text(order, R.id.text_money_count));
        // The saving is 200 - 140 = 60.
        assertEquals("-¥60.0元", text(order, R.id.text_favorable));
        assertEquals("已抵用：60.0", text(order, R.id.text_use_ticket));
        // Alipay, switched to paid here, tells the server
        Intent status;
        // Reset in finally, so that even if the submit throws, other tests still get the unpaid
        // answer.
        PayTask.payAnswersPaidForTests = true;
        try {
            order(order);
            status = nextStarted(5000);
        } finally {
            PayTask.payAnswersPaidForTests = false;
        }
        assertEquals(MinePaymentStatusActivity_.class.getName(), status.getComponent().getClassName());
        Activity paid = open(status);
        assertEquals("支付成功", text(paid, R.id.text_status));
        // btn_one opens the order detail screen.
        paid.findViewById(R.id.btn_one).performClick();
        Activity detail = open(nextStarted(2000));
        assertTrue(waitFor(() -> "B超监测排卵套餐".equals(text(detail, R.id.text_name))));
        assertEquals("交易成功", text(detail, R.id.text_status));
        assertEquals("-¥60", text(detail, R.id.text_coupon)); // the paid order, not the unpaid ones before it
        paid.findViewById(R.id.btn_two).performClick(); // 返回服务: 我的 lists the package just bought
        // Four rows appear once the package is bought, the same count that myServices sees after
        // one paid package.
        assertTrue(waitFor(() -> mine.getAdapter().getCount() == 4));
    }

    @Test
    public void myServices() {
        UserEntity me = signInFresh();
        // The paid package gives one row for the package itself plus one each for its hospital and
        // doctor projects.
        payForPackage(me); // package 1: a hospital project and a doctor project, neither chosen yet
        Activity main = main(2);
        // btn_mine switches the services tab to the user's own services page.
        main.findViewById(R.id.btn_mine).performClick();
        ListView list = fragment(main, MineServiceFragment.class).getView().findViewById(R.id.list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 4));
        assertEquals("B超监测排卵套餐", text(row(list, 0), R.id.text_name));
        View hospital = row(list, 1), doctor = row(list, 2);
        assertEquals("选医院", text(hospital, R.id.btn_select));
        hospital.findViewById(R.id.btn_select).performClick();
        assertEquals(SearchHospitalActivity_.class.getName(), nextStarted(2000).getComponent().getClassName());
        assertEquals("选医生", text(doctor, R.id.btn_select));
        doctor.findViewById(R.id.btn_select).performClick();
        Intent search = nextStarted(2000);
        assertEquals(SearchDoctorActivity_.class.getName(), search.getComponent().getClassName());
        // the doctor's first open slot next month is booked (J15), which posts ev 16
        int project = search.getIntExtra("id", 0);
        LocalDate next = LocalDate.now().plusMonths(1);
        // Loads next month's duty slots for the doctor, as a map from each day to that day's
        // slots.
        JSONObject days = JSON.parseObject(call(HttpUtil.doctorDutyListParams(next.getYear(), next.getMonthValue(), 3)).getData());
        int slot = 0;
        // Takes the first slot, in the map's iteration order, that still has room (factCount <
        // maxCount). If none is free, slot stays 0 and the booking check below fails with the
        // server's message.
        for (String day : days.keySet())
            for (Object o : days.getJSONArray(day))
                if (slot == 0 && ((JSONObject) o).getIntValue("factCount") < ((JSONObject) o).getIntValue("maxCount"))
                    slot = ((JSONObject) o).getIntValue("id");
        ResponseEntity booked = call(HttpUtil.doctorDutyAppointmentParams(project, slot));
        assertEquals(booked.getMsg(), 200, booked.getStatus());
        EventBus.getDefault().post(new CommonEvent<>(16));
        // The doctor row shows its appointment section only after the list reloads in response to
        // the event.
        assertTrue(waitFor(() -> row(list, 2).findViewById(R.id.parent_appointment).getVisibility() == View.VISIBLE));
        View chosen = row(list, 2);
        assertEquals("张华", text(chosen, R.id.doc_name));
        chosen.findViewById(R.id.parent_appointment).performClick();
        Intent book = nextStarted(2000);
        assertEquals(DoctorDetailActivity_.class.getName(), book.getComponent().getClassName());
        // The appointment screen receives the same project id that the search was opened with.
        assertEquals(project, book.getIntExtra("userProjectId", 0));
        chosen.findViewById(R.id.parent_consult).performClick();
        assertEquals("doctor_3", nextStarted(2000).getStringExtra("userId"));
        // The fourth row's time starts with today's date, in the yyyy.MM.dd form used here.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy.MM.dd")), text(row(list, 3), R.id.text_time).substring(0, 10));
    }

    @Test
    public void myCoupons() {
        UserEntity me = signInFresh();
        // Fetches the user's coupons for product 1, then selects only the ¥30 coupon so the order
        // below uses it.
        List<VoucherEntity> mine = JSON.parseObject(call(HttpUtil.myVerifyOrderParams(1, 1, 3)).getData(), VoucherListEntity.class).getDataList();
        for (VoucherEntity c : mine) c.setSelect(c.getValue() == 30);
        call(HttpUtil.AddOrderParams(1, 1, mine, "110101199001011234", 1, me.getPhone(), -1)); // an order takes the ¥30 coupon
        Activity main = main(4);
        main.findViewById(R.id.parent_voucher).performClick();
        Activity coupons = open(nextStarted(2000));
        ListView unused = tabList(coupons, 0);
        // The unused tab drops the ¥30 coupon and keeps the other three.
        assertTrue(waitFor(() -> unused.getAdapter() != null && unused.getAdapter().getCount() == 3));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            View row = row(unused, i);
            shown.append(text(row, R.id.text_money)).append(' ').append(text(row, R.id.text_suit)).append(';');
        }
        // Checks each coupon's value and scope, in the order the list shows them.
        assertEquals("8.5折 所有项目均可使用;¥50 所有项目均可使用;¥100 适用于：全程备孕套餐;", shown.toString());
        ListView used = tabList(coupons, 1);
        assertTrue(waitFor(() -> used.getAdapter() != null && used.getAdapter().getCount() == 1));
        // The used coupon is listed under the package whose order took it.
        assertEquals("¥30", text(row(used, 0), R.id.text_money));
        assertEquals("B超监测排卵套餐", text(row(used, 0), R.id.text_title));
    }

    @Test
    public void myOrders() {
        UserEntity me = signInFresh();
        payForPackage(me);
        // Placed directly on the server and left unpaid, so the order lists show one paid order
        // and one unpaid order.
        call(HttpUtil.AddOrderParams(1, 4, new ArrayList<>(), "110101199001011234", 1, me.getPhone(), -1)); // unpaid, Alipay
        Activity main = main(4);
        main.findViewById(R.id.parent_order).performClick();
        Activity orders = open(nextStarted(2000));
        ListView all = tabList(orders, 0);
        // Tab 0 lists all orders, tab 1 the unpaid ones and tab 2 the paid ones.
        assertTrue(waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 2));
        ListView paid = tabList(orders, 2);
        assertTrue(waitFor(() -> paid.getAdapter() != null && paid.getAdapter().getCount() == 1));
        assertEquals("已付款", text(row(paid, 0), R.id.text_status));
        ListView unpaid = tabList(orders, 1);
        assertTrue(waitFor(() -> unpaid.getAdapter() != null && unpaid.getAdapter().getCount() == 1));
        assertEquals("未付款", text(row(unpaid, 0), R.id.text_status));
        unpaid.performItemClick(row(unpaid, 0), 0, 0);
        Activity detail = open(nextStarted(2000));
        assertTrue(waitFor(() -> "激素六项检测".equals(text(detail, R.id.text_name))));
        assertEquals("等待付款", text(detail, R.id.text_status));
        detail.findViewById(R.id.btn_one).performClick(); // pay again: Alipay answers unpaid
        assertTrue(waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // A failed payment leaves the pay button clickable, so the user can retry.
        assertTrue(detail.findViewById(R.id.btn_one).isClickable());
        detail.findViewById(R.id.btn_two).performClick();
        assertTrue(waitFor(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast())));
        // A successful delete closes the detail screen.
        assertTrue(detail.isFinishing());
        ShadowToast.reset();
        // No order has this id, so loading it fails and shows a toast.
        Activity none = open(new Intent(app(), OrderDetailActivity_.class).putExtra("order_id", 999999)); // its load fails
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        none.findViewById(R.id.btn_one).performClick(); // pay: nothing to pay yet
        // With nothing loaded, the pay tap does nothing and the button stays enabled.
        assertTrue(none.findViewById(R.id.btn_one).isEnabled());
    }

    /**
     * Walks the fragments breadth first: each fragment's children are appended to the list as it
     * is checked, so nested fragments are reached in later steps. If no fragment matches, an
     * AssertionError naming the type is thrown.
     */
    static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        List<Fragment> all = new ArrayList<>(((FragmentActivity) a).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return type.cast(all.get(i));
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError(type.getName());
    }

    /**
     * Passing no recycled view makes the adapter build a new row, bound to item i, on every call.
     * Two calls therefore give two separate views, and neither is the row on screen.
     */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Submits the order form, past the double-click guard (its static last click outlives a test's clock). */
    static void order(Activity order) {
        // Zeroing the static time stamp makes the guard see a long gap since the last click,
        // whatever earlier tests or clicks left behind.
        ReflectionHelpers.setStaticField(OnClickEvent.class, "lastClick", 0L);
        order.findViewById(R.id.btn_order).performClick();
    }

    /** The list of a pager screen's tab. */
    static ListView tabList(Activity pager, int tab) {
        // The pager screens use one of two view ids for their ViewPager.
        ViewPager vp = pager.findViewById(R.id.view_pager) != null ? pager.findViewById(R.id.view_pager) : pager.findViewById(R.id.viewpager);
        // Switching without smooth scrolling makes the new page current at once.
        vp.setCurrentItem(tab, false);
        ListView[] list = new ListView[1];
        assertTrue(waitFor(() -> {
            for (Fragment f : ((FragmentActivity) pager).getSupportFragmentManager().getFragments())
                if (f.isMenuVisible() && f.getView() != null) list[0] = f.getView().findViewById(R.id.list);
            return list[0] != null;
        }, 2000));
        return list[0];
    }

    static String text(Activity a, int id) {
        // Searching from the decor view covers the whole window of the activity.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
