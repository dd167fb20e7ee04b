/*
 * Rule checks that need exact values: the temperature chart's date range and which days a period
 * covers, how many rows a month's temperature list shows, and how home messages route links. The
 * chart helpers select, confirm and background come from TrackingJobsTest by static import, so
 * their assumptions about chart geometry and popups apply here too. Each test starts with
 * signInFresh and opens the screen it checks.
 */
package user.beiyunbang.cn.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;

import user.beiyunbang.cn.AppTest;
import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.MainActivity_;
import user.beiyunbang.cn.activity.WebViewActivity_;
import user.beiyunbang.cn.activity.home.HomeFragment_;
import user.beiyunbang.cn.activity.home.TemperatureListAddActivity_;
import user.beiyunbang.cn.activity.service.ServiceDetialActivity_;
import user.beiyunbang.cn.activity.service.TemperatureActivity_;
import user.beiyunbang.cn.utils.TimeUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static user.beiyunbang.cn.home.TrackingJobsTest.*;

/** Rules under J9, J11 and J12: chart days and periods, a month's day list, app links versus web pages. */
public class HomeRulesTest extends AppTest {

    /**
     * Formats a calendar's instant with TimeUtil's year-month-day format, so comparisons ignore
     * the time of day.
     */
    private static String day(Calendar c) {
        return TimeUtil.toYMDString(c.getTimeInMillis());
    }

    @Test
    public void chartRunsFromAYearAgoToTomorrowAndPeriodsCoverTheirDays() {
        signInFresh();
        TemperatureActivity_ chart = open(new Intent(app(), TemperatureActivity_.class));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(day(c), TimeUtil.toYMDString(select(chart, 0).getTimeUnix())); // the last day: tomorrow
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        // Both ends are counted. A year ago to tomorrow spans 366 days when that year has 365
        // days, which gives 367 chart days. Math.round absorbs an hour lost or gained to daylight
        // saving in the millisecond difference.
        int days = (int) Math.round((c.getTimeInMillis() - yearAgo.getTimeInMillis()) / 86400000.0) + 1;
        assertEquals(day(yearAgo), TimeUtil.toYMDString(select(chart, days - 1).getTimeUnix())); // the first: a year ago
        // Asking for a day six places before the start must still return the first day, so
        // selection stops at the chart's edge.
        assertEquals(day(yearAgo), TimeUtil.toYMDString(select(chart, days + 5).getTimeUnix()));

        for (int back : new int[] {days - 1, 20}) { // 7 days from the first day (last year), and from 20 days ago
            select(chart, back);
            chart.findViewById(R.id.img_dayima).performClick();
            // Confirms the period popup with its default length of 7 days.
            confirm();
            assertTrue(waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
            // The toast history is reset so the next wait sees a new success toast and not the one
            // from the previous period.
            ShadowToast.reset();
        }
        assertTrue(waitFor(() -> select(chart, days - 1) != null && background(chart) == R.drawable.ic_yimazoule
                && select(chart, 20) != null && background(chart) == R.drawable.ic_yimazoule, 20000));
        StringBuilder in = new StringBuilder();
        // Counting from the first day (days-1), days-7 is its 7th day and days-8 its 8th. For the
        // period from 20 days ago, 21 is the day before it, 14 its 7th day and 13 its 8th, which
        // gives "in out out in out".
        for (int back : new int[] {days - 7, days - 8, 21, 14, 13}) {
            select(chart, back);
            in.append(background(chart) == R.drawable.ic_yimazoule ? "in " : "out ");
        }
        assertEquals("in out out in out ", in.toString()); // the 7th day is in, the 8th and the day before are not
    }

    /**
     * Opens the month list for the month holding the given instant and waits up to 5 s for any
     * rows. The waitFor result is ignored, so an empty list returns 0.
     */
    private int rows(Calendar month) {
        TemperatureListAddActivity_ list = open(new Intent(app(), TemperatureListAddActivity_.class).putExtra("time", month.getTimeInMillis()));
        RecyclerView rows = list.findViewById(R.id.list);
        waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000);
        return rows.getAdapter().getItemCount();
    }

    @Test
    public void monthListEndsTodayStartsAfterTodayAYearAgoAndKnowsLeapYears() {
        signInFresh();
        Calendar now = Calendar.getInstance();
        // The current month lists only its days up to today: on the 10th, 10 rows.
        assertEquals(now.get(Calendar.DAY_OF_MONTH), rows(now));
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        // The month a year ago lists only the days after today's date. In a 31-day month with
        // today the 10th, that is 21 rows.
        assertEquals(yearAgo.getActualMaximum(Calendar.DAY_OF_MONTH) - now.get(Calendar.DAY_OF_MONTH), rows(yearAgo));
        // Gregorian leap rules: 2024 is divisible by 4, and 2000 by 400, so both have 29 days.
        // 1900 is divisible by 100 but not by 400, so it has 28.
        assertEquals(29, rows(new GregorianCalendar(2024, Calendar.FEBRUARY, 10)));
        assertEquals(29, rows(new GregorianCalendar(2000, Calendar.FEBRUARY, 10)));
        assertEquals(28, rows(new GregorianCalendar(1900, Calendar.FEBRUARY, 10)));
        assertEquals(30, rows(new GregorianCalendar(2023, Calendar.APRIL, 10)));
    }

    @Test
    public void appLinksOpenTheirScreenAndWebPagesTheWebView() {
        signInFresh();
        MainActivity_ main = open(new Intent(app(), MainActivity_.class));
        ListView list = main.getSupportFragmentManager().findFragmentById(R.id.tab1).getView().findViewById(R.id.list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 4));
        // Passing a null view and only position and id relies on the click listener using the
        // position to pick the message.
        list.performItemClick(null, 3, 3); // beiyunbang://service?serviceId=1
        Intent link = nextStarted(3000);
        assertEquals(ServiceDetialActivity_.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        list.performItemClick(null, 1, 1); // a web page
        Intent web = nextStarted(3000);
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("http://static.app.example/h5/bchaoquestion.html", web.getStringExtra("url"));
        list.performItemClick(null, 2, 2); // no link: only marked read
        // A null from this short wait shows that the link-less message started nothing.
        assertNull(nextStarted(1000));

        Intent me = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("beiyunbang://main?tab=me"));
        assertEquals(MainActivity_.class.getName(), app().getPackageManager().resolveActivity(me, 0).activityInfo.name);
        // setClass keeps the intent's data URI, so Main still reads tab=me and must select tab
        // index 4.
        MainActivity_ linked = open(me.setClass(app(), MainActivity_.class));
        assertEquals(4, ((TabHost) linked.findViewById(android.R.id.tabhost)).getCurrentTab()); // tab=me: 我的
    }

    /** The home tab's view made again (detached and attached, as a back stack does) registers and loads again. */
    @Test
    public void homeViewMadeAgainLoadsAgain() {
        signInFresh();
        // A plain FragmentActivity hosts the home fragment alone, so nothing Main does takes part
        // in this test.
        FragmentManager fm = Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager();
        Fragment home = new HomeFragment_();
        fm.beginTransaction().add(android.R.id.content, home).commitNow();
        // Detaching destroys the fragment's view, and attaching creates it again through
        // onCreateView. Each commitNow applies its transaction at once, so the order holds.
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        ListView list = home.getView().findViewById(R.id.list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 4));
    }
}
