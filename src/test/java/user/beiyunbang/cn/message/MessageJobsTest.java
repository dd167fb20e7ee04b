/*
 * Robolectric tests of the main screen's message tab: the chat-library conversation list and chat
 * screen, system notices, and reminders with their read state. messageTab signs in, builds the
 * main screen, keeps its controller in a field and returns the tab fragment. Tests then pass that
 * fragment to messages to find a page's list. row waits for a laid-out row, and texts flattens a
 * row's visible text for matching. readOnServer polls the server's list until its newest entry
 * reads as read, so later reloads see the stored state. The conversation test also pauses, stops,
 * restarts and rebuilds the main screen through the controller, to check how lookups of sender
 * names behave across its lifecycle.
 */
package user.beiyunbang.cn.message;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.function.Supplier;

import user.beiyunbang.cn.AppTest;
import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.MainActivity_;
import user.beiyunbang.cn.activity.WebViewActivity_;
import user.beiyunbang.cn.activity.message.ChartFragment;
import user.beiyunbang.cn.activity.message.ChatActivity;
import user.beiyunbang.cn.activity.message.NoticeFragment;
import user.beiyunbang.cn.activity.message.RemindFragment;
import user.beiyunbang.cn.activity.message.SystemMessageActivity_;
import user.beiyunbang.cn.activity.service.ServiceDetialActivity_;
import user.beiyunbang.cn.utils.HttpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static user.beiyunbang.cn.message.ArticleJobsTest.refresh;
import static user.beiyunbang.cn.message.ArticleJobsTest.sent;
import static user.beiyunbang.cn.message.ArticleJobsTest.tab;

/** J26 private messages, J27 reminders and system notices, and read marking. */
public class MessageJobsTest extends AppTest {

    /**
     * Set by messageTab and replaced when a test rebuilds the screen; it lets a test pause and
     * stop the main screen while the chat screen is in front, then restart or destroy it.
     */
    private ActivityController<MainActivity_> main;

    /** Signs in, opens the main screen on its message tab (消息) and gives back that tab's fragment. */
    private Fragment messageTab() {
        // The account is reset before the screen is built, so the lists start from the server's
        // initial data.
        signInFresh();
        main = Robolectric.buildActivity(MainActivity_.class, new Intent(app(), MainActivity_.class)).setup();
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        // Tab index 3 of the TabHost is the message tab, and its fragment sits in the tab4
        // container.
        return main.get().getSupportFragmentManager().findFragmentById(R.id.tab4);
    }

    /**
     * page is the fragment class of the wanted sub-page, for example NoticeFragment or
     * RemindFragment. The wait passes only once that page's list shows at least one item.
     */
    private static RecyclerView messages(Fragment tab, Class<?> page) {
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments())
                if (page.isInstance(f) && f.getView() != null) list[0] = f.getView().findViewById(R.id.list_doc_store);
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    private static View row(RecyclerView list, int i) {
        View[] row = new View[1];
        waitFor(() -> {
            // Returns null until the RecyclerView has laid out that position. The assignment
            // inside the return both stores the row and decides whether polling stops.
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            return (row[0] = h == null ? null : h.itemView) != null;
        });
        return row[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** All the texts a row shows, one after another. */
    private static String texts(View v) {
        // Every TextView adds its text and a space, so the texts of one row run together in layout
        // order. Views that are neither a TextView nor a ViewGroup add nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** Waits until the read mark has been answered (the server keeps the newest row read), as a person
     *  pulls to refresh or opens another list only after it. */
    private static void readOnServer(Supplier<RequestParams> list) {
        // The Supplier builds fresh request parameters for each poll. Each poll asks the server
        // for the first page and checks that the status of the newest entry (dataList[0]) is 1.
        assertTrue(waitFor(() -> JSON.parseObject(call(list.get()).getData()).getJSONArray("dataList").getJSONObject(0).getIntValue("status") == 1));
    }

    @Test
    public void conversationOpensChatAndSentTextShowsUnderPeerName() {
        Fragment tab = messageTab();
        // The conversation list is nested one level deeper: it is a child fragment of
        // ChartFragment, which is itself a child of the tab.
        Fragment[] conversations = new Fragment[1]; // the chat library's list, inside 私信 (ChartFragment)
        waitFor(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments())
                if (f instanceof ChartFragment) conversations[0] = f.getChildFragmentManager().findFragmentById(R.id.conversationlistfragment);
            return conversations[0] != null;
        });
        // The conversation fragment's root view is the ListView itself.
        ListView list = (ListView) conversations[0].getView();
        // The message is given a sender and then delivered into the chat manager, so it arrives as
        // if from that peer.
        EMMessage incoming = EMMessage.createTxtSendMessage("您好，请问有什么可以帮您？", null);
        incoming.setFrom("doctor_1");
        EMChatManager.getInstance().deliverMessage(incoming);
        // the main screen looks up the sender and caches the name
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1
                && EaseUI.getInstance().getUserProfileProvider().getUser("doctor_1") != null));
        list.performItemClick(null, 0, 0);
        Intent intent = nextStarted(5000);
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("doctor_1", intent.getStringExtra("userId"));
        // Stopping the main screen mirrors the chat screen covering it, so that its stop logic
        // runs before the chat opens.
        main.pause().stop();
        Activity chat = open(intent);
        // The chat title shows the name found by the lookup, not the peer's id.
        assertEquals("王静", ((TextView) chat.findViewById(R.id.title)).getText());
        ListView talk = chat.findViewById(R.id.list);
        // The conversation already holds the delivered message, so the text sent below makes two
        // rows.
        assertEquals(1, talk.getAdapter().getCount());
        ((EditText) chat.findViewById(R.id.edit_content)).setText("想咨询卵泡监测");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(2, talk.getAdapter().getCount());
        assertTrue(texts(talk.getAdapter().getView(1, null, talk)).contains("想咨询卵泡监测"));
        // The input is cleared after a send.
        assertEquals("", ((EditText) chat.findViewById(R.id.edit_content)).getText().toString());
        chat.finish();
        // Bringing the main screen back rebuilds the conversation row with the newest text and the
        // cached name.
        main.restart().resume();
        String row = texts(list.getAdapter().getView(0, null, list));
        assertTrue(row, row.contains("王静") && row.contains("想咨询卵泡监测"));

        x.Ext.setDebug(true); // a closed main screen no longer hears messages: each one is looked up once by each open one
        // Each slot receives the number of lookup requests that one delivered message caused: the
        // log count after the message minus the count before it.
        long[] asked = new long[3];
        for (int i = 0; i < 3; i++) {
            // The third message arrives after the original screen is destroyed and a new one is
            // built, so exactly one main screen is open for both the second and the third message.
            if (i == 2) {
                main.pause().stop().destroy();
                main = Robolectric.buildActivity(MainActivity_.class, new Intent(app(), MainActivity_.class)).setup();
            }
            asked[i] = sent("/user/getUserByEasemob");
            EMMessage next = EMMessage.createTxtSendMessage("在吗", null);
            // The messages alternate senders: doctor_2, then doctor_1, then doctor_2. Each message
            // therefore comes from a sender other than the one before it.
            next.setFrom(i == 1 ? "doctor_1" : "doctor_2"); // a sender other than the last one is looked up
            EMChatManager.getInstance().deliverMessage(next);
            // Runs the posted work on the main looper, so any lookup request is logged before the
            // count is taken.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            asked[i] = sent("/user/getUserByEasemob") - asked[i];
        }
        // The second and third messages cause the same number of lookups, so the destroyed screen
        // adds none.
        assertEquals(asked[1], asked[2]);
    }

    @Test
    public void noticesShowReadStateMarkReadAndFollowLinks() throws Exception {
        Fragment tab = messageTab();
        // Index 2 of the tab strip opens the notice page, which is shown by RemindFragment.
        tab(tab.getView().findViewById(R.id.tabs), 2).performClick(); // 通知: system notices
        RecyclerView list = messages(tab, RemindFragment.class);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("未读", text(row(list, 1), R.id.text_status));
        View newest = row(list, 0);
        assertEquals("未读", text(newest, R.id.text_status));
        newest.performClick();
        // The row switches to read as soon as it is tapped, before the server has answered.
        assertEquals("已读", text(newest, R.id.text_status));
        Intent web = nextStarted(5000);
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("http://static.example/h5/notice_maintain.html", web.getStringExtra("url"));
        // The web screen's title is the notice text of the tapped row.
        assertEquals(text(newest, R.id.text_content), web.getStringExtra("title"));
        // Waiting here keeps the second screen from loading the list before the read mark is
        // stored.
        readOnServer(() -> HttpUtil.systemListParams(1, 10));

        // SystemMessageActivity, which nothing in the app opens, shows the same list (the tapped one
        // now read on the server) and opens links
        Activity system = open(new Intent(app(), SystemMessageActivity_.class)
                .putExtra("URL", "beiyunbang://service?serviceId=1"));
        Intent link = nextStarted(5000);
        // The link intent is matched through the package manager instead of being read from a
        // component, which shows that the custom scheme routes to the service detail screen.
        assertEquals(ServiceDetialActivity_.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ListView all = system.findViewById(R.id.list);
        assertTrue(waitFor(() -> all.getAdapter().getCount() == 3));
        // The first row is read because the server kept the tap made on the message tab.
        assertTrue(texts(all.getAdapter().getView(0, null, all)).contains("已读"));
        assertTrue(texts(all.getAdapter().getView(1, null, all)).contains("未读"));
        // The second, still unread notice opens its own page.
        all.performItemClick(null, 1, 1);
        assertEquals("http://static.example/h5/notice_promotion.html", nextStarted(5000).getStringExtra("url"));
    }

    @Test
    public void onlyUnreadTapSendsReadMarkAndServerKeepsIt() throws Exception {
        // The reminder page is found by its fragment class, without tapping a tab first.
        RecyclerView list = messages(messageTab(), NoticeFragment.class); // 提醒: the account's reminders
        x.Ext.setDebug(true); // the fragments now log each request's address
        View first = row(list, 0);
        assertEquals("未读", text(first, R.id.text_status));
        assertEquals("未读", text(row(list, 1), R.id.text_status));
        first.performClick();
        assertEquals("已读", text(first, R.id.text_status));
        // Logging started only after the list loaded, so this counts just the read mark that the
        // tap sent.
        assertEquals(1, sent("/remindService/updateStatus"));
        assertNull(shadowOf(app()).getNextStartedActivity()); // a reminder without a link opens nothing
        readOnServer(() -> HttpUtil.remindListParams(1, 10));
        ((TextView) first.findViewById(R.id.text_status)).setText(""); // filled again when the refreshed row is bound
        refresh((SwipeRefreshLayout) list.getParent());
        assertTrue(waitFor(() -> "已读".equals(text(row(list, 0), R.id.text_status))));
        View read = row(list, 0);
        assertEquals("已读", text(read, R.id.text_status)); // as the server now keeps it
        assertEquals("未读", text(row(list, 1), R.id.text_status));
        read.performClick();
        // The count is still one after tapping the read row.
        assertEquals(1, sent("/remindService/updateStatus")); // a read row sends nothing
    }
}
