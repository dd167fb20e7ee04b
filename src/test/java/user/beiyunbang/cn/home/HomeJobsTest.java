/*
 * Robolectric tests of the main activity, its home tab and the customer-service sheet, each run
 * after signInFresh from AppTest. Each test opens MainActivity_, either with a Robolectric
 * controller or through open, and then drives it with clicks, broadcasts, chat messages and key
 * events. Results are read from what the activity starts (nextStarted), from waitFor polls on
 * asynchronous loads, and from shadows of toasts, popups and notifications. Beyond the app itself,
 * the only shared state the tests touch is the static Constant.localLatLng, which the first test
 * clears before setup. The helpers chat, started, text and row turn app events and views into
 * values that are easy to assert on.
 */
package user.beiyunbang.cn.home;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;

import cn.jpush.android.api.JPushInterface;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import user.beiyunbang.cn.AppTest;
import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.MainActivity_;
import user.beiyunbang.cn.activity.WebViewActivity_;
import user.beiyunbang.cn.activity.home.EnquireDoctorActivity_;
import user.beiyunbang.cn.activity.service.ServiceDetialActivity_;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.home.HomeEntity;
import user.beiyunbang.cn.entity.home.HomeMessageEntity;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.view.popupwindow.CallPhonePopupWindow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J8–J10: the main screen, the home tab and customer service, as a signed-in user. */
public class HomeJobsTest extends AppTest {

    /**
     * Builds an outgoing text message with a null receiver and sets its sender, then passes it to
     * the chat manager's deliverMessage so the app handles it as an incoming message. The test
     * below calls this once while Main is in the foreground and once while it is in the
     * background.
     */
    static void chat(String from, String text) {
        EMMessage m = EMMessage.createTxtSendMessage(text, null);
        m.setFrom(from);
        EMChatManager.getInstance().deliverMessage(m);
    }

    @Test
    public void mainScreenTabsLinksPushChatAndBack() {
        signInFresh();
        // Cleared before setup, so the later wait for a location can only pass on a fix obtained
        // by this new Main.
        Constant.localLatLng = null;
        // Extra type 3 must select tab index 2. The url extra is an app link that Main has to
        // start after setup.
        ActivityController<MainActivity_> c = Robolectric.buildActivity(MainActivity_.class, new Intent(app(), MainActivity_.class)
                .putExtra("type", 3).putExtra("url", "beiyunbang://service?serviceId=1")).setup();
        MainActivity_ main = c.get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(5, tabs.getTabWidget().getTabCount());
        assertEquals(2, tabs.getCurrentTab()); // type 3: Service
        Intent link = nextStarted(5000);       // url: the app link's own screen
        // The link is checked by resolving it through the package manager, so the assertion is on
        // the activity the manifest maps the link to.
        assertEquals(ServiceDetialActivity_.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals(1, shadowOf(app()).getBoundServiceConnections().size()); // push service bound
        assertTrue(waitFor(() -> Constant.localLatLng != null)); // one location fix

        chat("doctor_1", "你好"); // in the foreground: the red dot, and the sender's name is fetched
        View dot = main.findViewById(R.id.img_show);
        // Both conditions go into one waitFor because the dot and the sender's profile arrive
        // asynchronously after delivery.
        assertTrue(waitFor(() -> dot.getVisibility() == View.VISIBLE && EaseUI.getInstance().getUserProfileProvider().getUser("doctor_1") != null));
        assertEquals("王静", EaseUI.getInstance().getUserProfileProvider().getUser("doctor_1").getNick());
        tabs.setCurrentTab(1); // another tab keeps the dot, 消息 takes it away
        // Idling the main looper runs any work the tab change queued, so the dot check after it is
        // not premature.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dot.getVisibility());
        tabs.setCurrentTab(3);
        assertTrue(waitFor(() -> dot.getVisibility() == View.GONE));

        // Pausing and stopping the controller puts Main in the background, and the next message
        // must then produce a notification instead of the dot.
        c.pause().stop(); // in the background: a notification that opens the Message tab
        chat("doctor_2", "在吗");
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(11);
        assertEquals("在吗", shadowOf(n).getContentText());
        assertTrue(shadowOf(n.contentIntent).isImmutable()); // Android 12 and later refuse one without
        // The PendingIntent's saved intent is opened as a fresh Main, which has to land on tab
        // index 3.
        MainActivity_ again = open(shadowOf(n.contentIntent).getSavedIntent());
        assertEquals(3, ((TabHost) again.findViewById(android.R.id.tabhost)).getCurrentTab());

        // The same ACTION_DOWN event is dispatched twice. The first press only shows a toast and
        // leaves the activity running, and the second within the test finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        again.dispatchKeyEvent(back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        again.dispatchKeyEvent(back);
        assertTrue(again.isFinishing());
    }

    /** J8: an opened push, broadcast as the push SDK does, opens Main, which routes to the pushed link (none: Main alone). */
    @Test
    public void openedPushOpensMainAndItsLink() {
        signInFresh();
        // Each row pairs a push's extra JSON with the activity its link should resolve to. The
        // empty JSON expects null, meaning Main starts nothing.
        String[][] pushes = {{"{\"url\":\"beiyunbang://service?serviceId=1\"}", ServiceDetialActivity_.class.getName()},
                {"{\"url\":\"http://static.example/h5/ad-newuser.html\"}", WebViewActivity_.class.getName()}, {"{}", null}};
        for (String[] push : pushes) {
            app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app().getPackageName())
                    .setPackage(app().getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, push[0]));
            Intent main = nextStarted(3000);
            assertEquals(MainActivity_.class.getName(), main.getComponent().getClassName());
            // Activities started from a non-activity context such as a broadcast receiver need
            // FLAG_ACTIVITY_NEW_TASK, so its presence shows the receiver built the intent.
            assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            ActivityController<MainActivity_> c = Robolectric.buildActivity(MainActivity_.class, main).setup();
            // This reads the next started activity without waiting and yields null when Main
            // started nothing. That is how the empty push maps to the expected null.
            Intent link = shadowOf(app()).getNextStartedActivity();
            assertEquals(push[1], link == null ? null : app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
            c.pause().stop().destroy(); // closed before the next push, so it routes no other
        }
    }

    /**
     * Takes the next started intent and copies its extras into a TreeMap so the keys print in
     * sorted order. It strips everything up to the last dot from the short class name, so
     * ".activity.WebViewActivity_" becomes "WebViewActivity_". The result reads like
     * "WebViewActivity_ {title=…, url=…}".
     */
    private String started() {
        Intent i = nextStarted(3000);
        Map<String, Object> extras = new TreeMap<>();
        for (String key : i.getExtras().keySet()) extras.put(key, i.getExtras().get(key));
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + extras;
    }

    @Test
    public void homeTabShowsStateBannersAdvertTilesAndMessages() {
        // the last period 14 days ago in a 28-day cycle: today is the fertile day (state 3)
        long last = System.currentTimeMillis() - 14 * 86400000L;
        signInFresh();
        // The period record is saved through the same HttpUtil parameters the app sends, and a 200
        // status is required before the screen is opened.
        assertEquals(200, call(HttpUtil.physiologyAddParams(last, "28", "28")).getStatus());
        MainActivity_ main = open(new Intent(app(), MainActivity_.class));
        // The home tab is the fragment in container R.id.tab1, and its root view is searched for
        // every later view.
        View home = main.getSupportFragmentManager().findFragmentById(R.id.tab1).getView();
        ListView list = home.findViewById(R.id.list);
        // Waits until the four messages are listed and the advert popup exists, since both come
        // from network loads.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 4 && shadowOf(app()).getLatestPopupWindow() != null));
        String today = TimeUtil.toYMDString(System.currentTimeMillis());
        assertEquals("今天：" + today, text(home, R.id.today));
        assertEquals("宜孕日:" + today, text(home, R.id.date));
        assertEquals("今天是预测排卵日，受孕几率最高，可安排B超确认排卵。", text(home, R.id.remind_info));

        ViewPager gallery = home.findViewById(R.id.img_gallery); // three banners, turning every 3 s
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.ovalLayout1)).getChildCount());
        // Advancing the main looper's clock by 3 s lets the auto-turn fire once, moving the pager
        // from item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, gallery.getCurrentItem());

        PopupWindow advert = shadowOf(app()).getLatestPopupWindow(); // the pop-up advert: a web page
        advert.getContentView().findViewById(R.id.img_icon).performClick();
        // Tapping the advert image must both dismiss the popup and start a web view carrying title
        // and url extras.
        assertFalse(advert.isShowing());
        assertEquals("WebViewActivity_ {title=新用户专享, url=http://static.example/h5/ad-newuser.html}", started());

        home.findViewById(R.id.right_btn).performClick(); // state 3: the report bubble
        assertEquals("ServiceDetialActivity_ {id=1}", started());
        // The eight tiles are clicked in this order. Each click must start exactly one activity,
        // whose short name is appended with a trailing space.
        int[] tiles = {R.id.temperature, R.id.test, R.id.parent_ask_doc, R.id.parent_doc_team, R.id.parent_zhongyu,
                R.id.parent_savant, R.id.parent_search_hos, R.id.parent_introduction};
        StringBuilder opened = new StringBuilder();
        for (int id : tiles) {
            home.findViewById(id).performClick();
            opened.append(nextStarted(3000).getComponent().getShortClassName().replaceAll(".*\\.", "")).append(' ');
        }
        assertEquals("TemperatureActivity_ TestActivity_ EnquireDoctorActivity_ DoctorTeamActivity_ ZhongYiActivity_ "
                + "SavantClassActivity_ SearchHospitalActivity_ IntroductionActivity_ ", opened.toString());

        HomeMessageEntity first = (HomeMessageEntity) list.getAdapter().getItem(0); // newest message, unread
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_dian).getVisibility());
        // A real row view is passed so the click goes through the list's item-click listener as a
        // user tap would.
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("WebViewActivity_ {title=" + first.getTitle() + ", url=" + first.getUrl() + "}", started());
        // Building the row again after the click shows the dot gone, so the read flag is held by
        // the adapter's item and not by the old view.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.img_dian).getVisibility());
        // Polls the home info endpoint until the first message's status is 1, which confirms the
        // mark-read request reached the server.
        assertTrue(waitFor(() -> JSON.parseObject(call(HttpUtil.homeInfoParams()).getData(), HomeEntity.class).getMssages().get(0).getStatus() == 1));
    }

    /**
     * Casts the found view to TextView and returns its text as a plain String.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper so pending adapter changes apply. It then builds a new row with no
     * convertView, so the row reflects the item's current state and not a recycled view.
     */
    private static View row(ListView list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void customerServiceDialsOrGoesOnline() {
        signInFresh();
        MainActivity_ main = open(new Intent(app(), MainActivity_.class));
        // The call button lives in the home fragment's view inside R.id.tab1.
        View call = main.getSupportFragmentManager().findFragmentById(R.id.tab1).getView().findViewById(R.id.img_btn_call);
        call.performClick();
        PopupWindow sheet = shadowOf(app()).getLatestPopupWindow();
        assertTrue(sheet instanceof CallPhonePopupWindow && sheet.isShowing());
        // The dial button must start ACTION_DIAL with a tel: URI and close the sheet. ACTION_DIAL
        // only opens the dialer and places no call.
        sheet.getContentView().findViewById(R.id.btn_call_phone).performClick();
        Intent dial = nextStarted(3000);
        assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getData());
        assertFalse(sheet.isShowing());
        // A second click reopens the sheet. Its online button must start EnquireDoctorActivity_
        // instead of dialling.
        call.performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_on_line).performClick();
        assertEquals(EnquireDoctorActivity_.class.getName(), nextStarted(3000).getComponent().getClassName());
    }
}
