/*
 * Robolectric tests that drive the article screens through their real views: the guide screen's
 * first category, the information tab's second category, and that category's paging and
 * pull-to-refresh. Each test signs in fresh, opens a screen, waits for the server data to fill a
 * list, then taps rows and checks the intent each tap starts. page and tab locate a category's
 * list and a tab label. sent counts request addresses in the captured log, so a test turns on
 * xUtils debug logging before the requests it wants to count. refresh calls the layout's listener
 * directly, because no real pull gesture runs.
 */
package user.beiyunbang.cn.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.xutils.x;

import java.lang.reflect.Field;
import java.time.Duration;

import user.beiyunbang.cn.AppTest;
import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.MainActivity_;
import user.beiyunbang.cn.activity.WebViewActivity_;
import user.beiyunbang.cn.activity.home.IntroductionActivity_;
import user.beiyunbang.cn.entity.home.HelpEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20 the pregnancy guide, J21 the information tab, and the paging of article lists. */
public class ArticleJobsTest extends AppTest {

    /** The article list of the page that shows the category. */
    static ListView page(FragmentManager fm, int categoryId) {
        // A one-element array lets the lambda below store the list it finds, since a lambda can
        // only capture effectively final locals.
        ListView[] list = new ListView[1];
        // Polls until the category's page has both built its view and received rows, so an empty
        // adapter counts as not loaded yet.
        waitFor(() -> {
            // Fragments with no arguments or no view yet are skipped; if several fragments match,
            // the last one scanned wins.
            for (Fragment f : fm.getFragments())
                if (f.getArguments() != null && f.getArguments().getInt("categoryId") == categoryId && f.getView() != null)
                    list[0] = f.getView().findViewById(R.id.list);
            return list[0] != null && list[0].getAdapter().getCount() > 0;
        });
        return list[0];
    }

    /**
     * The strip's first child holds one TextView per tab, so i counts tabs from 0 in display
     * order.
     */
    static TextView tab(View strip, int i) {
        return (TextView) ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(i);
    }

    /**
     * A fresh sign-in must come before the main screen opens, because the screen loads account
     * data as it starts.
     */
    private FragmentActivity main() {
        signInFresh();
        return open(new Intent(app(), MainActivity_.class));
    }

    /**
     * A null view and the position reused as the row id are enough for the list's item-click
     * listener, which reads only the position.
     */
    private Intent openArticle(ListView list, int position) {
        list.performItemClick(null, position, position);
        return nextStarted(5000);
    }

    @Test
    public void guideListsArticlesAndOpensOne() {
        main().findViewById(R.id.parent_introduction).performClick();
        Intent guide = nextStarted(5000);
        assertEquals(IntroductionActivity_.class.getName(), guide.getComponent().getClassName());
        FragmentActivity intro = open(guide);
        ListView list = page(intro.getSupportFragmentManager(), 1);
        // Category 1 is the first tab of the guide screen.
        assertEquals("备孕知识", tab(intro.findViewById(R.id.tabs), 0).getText());
        HelpEntity first = (HelpEntity) list.getAdapter().getItem(0);
        Intent web = openArticle(list, 0);
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        // The article address ends with the id of the row that was tapped, so a wrong row or a
        // missing id fails here.
        assertTrue(web.getStringExtra("url").endsWith("beiyunzhinan_detail.html?aid=" + first.getId()));
        Activity article = open(web);
        assertEquals("文章详情", ((TextView) article.findViewById(R.id.title)).getText());
        // The web view must have loaded exactly the address the intent carried.
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** The information tab's list of the second category (饮食营养, 12 articles: pages of 10). */
    private ListView informationPage() {
        // Tab index 1 of the main screen's TabHost is the information tab, and its fragment lives
        // in the tab2 container.
        FragmentActivity main = main();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        Fragment info = main.getSupportFragmentManager().findFragmentById(R.id.tab2);
        ViewGroup strip = info.getView().findViewById(R.id.tabs);
        // Waits for all three category tabs, since the strip fills only after the categories
        // arrive.
        waitFor(() -> strip.getChildCount() > 0 && ((ViewGroup) strip.getChildAt(0)).getChildCount() == 3);
        assertEquals("饮食营养", tab(strip, 1).getText());
        tab(strip, 1).performClick();
        // The second tab's page is registered under categoryId 2 in the information fragment's
        // child manager.
        return page(info.getChildFragmentManager(), 2);
    }

    @Test
    public void informationTabRefreshesAndOpensArticle() throws Exception {
        ListView list = informationPage();
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("备孕期间能喝咖啡吗", ((HelpEntity) list.getAdapter().getItem(0)).getTitle());
        x.Ext.setDebug(true); // the fragments now log each request's address
        refresh((SwipeRefreshLayout) list.getParent());
        // Logging was off during the first load, so exactly one logged request means the refresh
        // sent one call.
        assertEquals(1, sent("/article/list"));
        // The refresh replaces the first page instead of appending to it, so the count stays at 10
        // and does not reach 20.
        assertEquals(10, list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // lets the pager's scroll end
        HelpEntity third = (HelpEntity) list.getAdapter().getItem(2);
        Intent web = openArticle(list, 2);
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("?aid=" + third.getId()));
    }

    @Test
    public void loadMoreStopsAtLastPageAndRefreshStartsAgain() throws Exception {
        ListView list = informationPage();
        x.Ext.setDebug(true); // the fragments now log each request's address
        // With 12 articles and pages of 10, reaching row 9 is what triggers the next page.
        list.setSelection(9); // the last row of page 1 asks for page 2, the last page
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 12));
        // Only the page-2 request is counted, because the first page loaded before logging was
        // turned on.
        assertEquals(1, sent("/article/list"));
        list.setSelection(11); // the last row of the last page asks for nothing
        // Waiting until row 11 is actually shown gives any scroll-driven load the chance to fire
        // before the count is checked.
        assertTrue(waitFor(() -> list.getLastVisiblePosition() == 11));
        assertEquals(12, list.getAdapter().getCount());
        assertEquals(1, sent("/article/list"));
        // Scrolls back to the top so the refreshed list starts from page one.
        list.setSelection(0);
        refresh((SwipeRefreshLayout) list.getParent());
        // The refresh drops back to the first page, taking the count from 12 to 10.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 10));
        list.setSelection(9);
        // Paging works again after the refresh, so the stop at the last page was cleared.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 12));
    }

    /**
     * Counts every captured log line that ends with the path. The log keeps growing during a test,
     * so the number is a running total, not a per-action count.
     */
    static long sent(String path) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.endsWith(path)).count();
    }

    /** A finished pull: the layout calls the app's refresh listener (Robolectric draws no spinner frames). */
    static void refresh(SwipeRefreshLayout layout) throws Exception {
        // Reads the private listener field of the support-library layout; the call throws if that
        // field is renamed, or if no listener has been set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
