/*
 * Tests of the temperature chart, the month temperature list and the B-ultrasound log, driven
 * through their custom views. The static helpers turn chart scrolls, wheel drags, popup
 * confirmations and recycler rows into single calls, and HomeRulesTest imports them too. Popups
 * are always reached as the application shadow's latest popup window, so each step has to open its
 * popup before acting on it. Server-side effects are checked by calling the API with HttpUtil
 * parameters after the UI reports success.
 */
package user.beiyunbang.cn.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.TreeMap;

import user.beiyunbang.cn.AppTest;
import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.home.AddBTestActivity_;
import user.beiyunbang.cn.activity.home.TemperatureListAddActivity_;
import user.beiyunbang.cn.activity.home.TestActivity_;
import user.beiyunbang.cn.activity.service.TemperatureActivity_;
import user.beiyunbang.cn.entity.FollicleEntity;
import user.beiyunbang.cn.entity.home.TwEntity;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.view.charts.LineView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J11–J13: the temperature chart, a month's readings and the B-ultrasound log, as a signed-in user. */
public class TrackingJobsTest extends AppTest {

    /** Drags the chart so that the day `back` days before its last one (tomorrow) is in the middle, and lets go. */
    static TwEntity select(TemperatureActivity_ a, int back) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // after the screen's own scroll to the end
        View scroll = a.findViewById(R.id.horizontalScrollView);
        LineView line = a.findViewById(R.id.line_view);
        // One day takes 15 dp on the chart, converted to pixels with the screen density.
        float grid = 15 * a.getResources().getDisplayMetrics().density;
        int side = a.getResources().getDisplayMetrics().widthPixels / 2, days = Math.round((line.getWidth() - 2 * side) / grid);
        // Scrolls so the centre of the chosen day's cell, side + (days − back − 0.5) × grid, meets
        // the scroll view's centre. With back 0 this is the middle of the last cell.
        scroll.scrollTo((int) (side + (days - back - 0.5f) * grid - scroll.getWidth() / 2f), 0);
        // An ACTION_UP with no earlier down acts as the finger lifting. The 200 ms idle then lets
        // the chart settle and set its selected day before getselectDayTw is read.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return line.getselectDayTw();
    }

    /**
     * Reads the text of the screen's title view.
     */
    static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Clicks the finish button of the most recently shown popup, so that popup must already be
     * open.
     */
    static void confirm() {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_finish).performClick();
    }

    /**
     * Returns the resource id the button's background was created from, which tells the period
     * icons apart.
     */
    static int background(TemperatureActivity_ a) {
        return shadowOf(a.findViewById(R.id.img_dayima).getBackground()).getCreatedFromResId();
    }

    /**
     * Scrolls the position into view and idles 100 ms so the row is bound before its holder is
     * looked up.
     */
    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void chartAddsReadingMarksPeriodTurnsAndForgetsDeletedReading() {
        signInFresh();
        ActivityController<TemperatureActivity_> c = Robolectric.buildActivity(TemperatureActivity_.class,
                new Intent(app(), TemperatureActivity_.class)).setup();
        TemperatureActivity_ chart = c.get();
        String today = TimeUtil.toYMDString(System.currentTimeMillis());
        assertEquals(today, title(chart));
        TwEntity day = select(chart, 1); // today: the last day but one (the chart runs to tomorrow)
        assertEquals(today, TimeUtil.toYMDString(day.getTimeUnix()));
        // The year's readings load asynchronously, so this waits up to 20 s for today's entity to
        // be filled.
        assertTrue(waitFor(() -> day.getTemperature() != null, 20000)); // the year's readings are in
        assertEquals("添加体温", ((TextView) chart.findViewById(R.id.text_status)).getText().toString());

        chart.findViewById(R.id.img_tianjiawendu).performClick(); // 36.5 by default
        confirm();
        assertTrue(waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> Float.valueOf(36.5f).equals(day.getTemperature()), 20000));
        select(chart, 1);
        // The regex pads one-digit date parts, so "-3-" or "-5(" becomes "-03-" or "-05(". That
        // lets the title match TimeUtil's two-digit form.
        assertEquals(today + "(36.5°C)", title(chart).replaceAll("-(\\d)\\b", "-0$1"));
        assertEquals("修改体温", ((TextView) chart.findViewById(R.id.text_status)).getText().toString());
        // A back far beyond the start lands on the first day. There, -1 marks a day without a
        // reading.
        assertEquals(-1f, select(chart, 100000).getTemperature(), 0); // a year ago today: no reading

        select(chart, 1); // a period from today: 7 days by default
        chart.findViewById(R.id.img_dayima).performClick();
        confirm();
        // select(chart, 0) is tomorrow, which falls inside the 7-day period starting today, so its
        // icon must show the period drawable.
        assertTrue(waitFor(() -> select(chart, 0) != null && background(chart) == R.drawable.ic_yimazoule, 20000));
        chart.findViewById(R.id.img_dayima).performClick(); // inside it: removes it
        assertTrue(waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // After removal, today's button must return to the add-period drawable.
        assertTrue(waitFor(() -> select(chart, 1) != null && background(chart) == R.drawable.ic_dayima, 20000));

        // Robolectric does not rotate on a requested orientation. Setting the land qualifier and
        // calling configurationChange plays the system's part, and then the bottom bar must be
        // hidden.
        chart.findViewById(R.id.img_henpin).performClick(); // landscape, as the system turns it
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, chart.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        assertEquals(View.GONE, chart.findViewById(R.id.parent_bottom).getVisibility());
        chart.findViewById(R.id.btn_return).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, chart.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange();
        assertEquals(View.VISIBLE, chart.findViewById(R.id.parent_bottom).getVisibility());
        assertEquals(View.GONE, chart.findViewById(R.id.btn_return).getVisibility());

        select(chart, 1); // 批量添加: today's reading deleted on J12's screen
        chart.findViewById(R.id.img_tianjiawendu).performClick();
        // Cancel in the add-temperature popup must lead to the month list for batch entry.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_cancel).performClick();
        Intent batch = nextStarted(3000);
        assertEquals(TemperatureListAddActivity_.class.getName(), batch.getComponent().getClassName());
        // The chart is paused and stopped, as it would be while behind the month screen.
        c.pause().stop();
        TemperatureListAddActivity_ month = open(batch);
        RecyclerView list = month.findViewById(R.id.list);
        // The count must equal today's day of the month, read with the "dd" pattern.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == TimeUtil.toYMDInt("dd", System.currentTimeMillis())));
        // The last row is today, whose reading the chart test just added.
        assertTrue(row(list, list.getAdapter().getItemCount() - 1).performLongClick());
        assertTrue(waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast())));
        month.finish();
        // After restart, the same TwEntity taken earlier must show a negative value. The reload
        // therefore has to update the entities the chart already holds.
        c.restart().start().resume(); // the chart again: the reading is gone
        assertTrue(waitFor(() -> day.getTemperature() != null && day.getTemperature() < 0, 20000));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a TextView with exactly this text. isShown also requires every
     * ancestor to be visible.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void monthListAddsDayAfterDayDeletesAndMoves() {
        signInFresh();
        Calendar cal = Calendar.getInstance();
        TemperatureListAddActivity_ month = open(new Intent(app(), TemperatureListAddActivity_.class).putExtra("time", cal.getTimeInMillis()));
        RecyclerView list = month.findViewById(R.id.list);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == cal.get(Calendar.DAY_OF_MONTH))); // up to today
        assertTrue(shows(month.getWindow().getDecorView(), "长按可以删除温度哟！"));
        // The next arrow stays hidden on the current month because no later month can be reached.
        assertEquals(View.GONE, month.findViewById(R.id.btn_next).getVisibility());

        cal.add(Calendar.MONTH, -1); // last month, in full; its 3rd day already has 36.8
        int y = cal.get(Calendar.YEAR), m = cal.get(Calendar.MONTH) + 1;
        // Day 3 of last month gets its reading straight through the API before the screen is moved
        // there.
        call(HttpUtil.temperatureAddParams(y, m, 3, 36.8f));
        month.findViewById(R.id.btn_before).performClick();
        // The title uses an unpadded month, while the popup titles below use two-digit month and
        // day, as built in ym.
        assertEquals(y + "-" + m, title(month));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // For year Y and month 7 this gives "Y-07-", to which the loop appends "01" to "04".
        String ym = String.format("%d-%02d-", y, m);
        row(list, 0).findViewById(R.id.btn_add).performClick();
        for (int day = 1; day <= 4; day++) { // each save opens the next day
            View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
            assertEquals(ym + "0" + day, text(pop, R.id.text_title));
            assertEquals("保存，下一天", text(pop, R.id.btn_finish));
            // Days 1 to 3 are saved and day 4 is cancelled. Day 3 still shows 36.8 afterwards, so
            // saving its popup kept the existing reading.
            if (day == 4) break;
            pop.findViewById(R.id.btn_finish).performClick();
            // Each save has to replace the popup's content view before the next day is checked.
            assertTrue(waitFor(() -> shadowOf(app()).getLatestPopupWindow().getContentView() != pop));
            assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        }
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_cancel).performClick();
        assertEquals("36.5°C 36.5°C 36.8°C", text(row(list, 0), R.id.text_temp) + " " + text(row(list, 1), R.id.text_temp) + " " + text(row(list, 2), R.id.text_temp));

        assertTrue(row(list, 0).performLongClick()); // deletes the 1st
        assertTrue(waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.btn_add).getVisibility());
        // Sorting the returned map by key puts the values in order. After day 1 is deleted, day
        // 2's 36.5 and day 3's 36.8 remain.
        String kept = new TreeMap<>(JSON.parseObject(call(HttpUtil.temperatureListParams(y, m)).getData())).values().toString();
        assertEquals("[36.5, 36.8]", kept);

        month.findViewById(R.id.btn_next).performClick(); // back to this month, the last one
        assertEquals(View.GONE, month.findViewById(R.id.btn_next).getVisibility());
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        // The year-old title keeps everything after the first four characters and lowers the year
        // by one.
        String now = title(month), yearAgo = (Integer.parseInt(now.substring(0, 4)) - 1) + now.substring(4);
        for (int arrow : new int[]{R.id.btn_before, R.id.btn_next}) { // twelve steps to the year-old month and back, in any month
            int steps = 0;
            // Clicks while the arrow is visible, capped at 13 so a never-hiding arrow fails the
            // count of 12 instead of looping forever.
            for (; steps < 13 && month.findViewById(arrow).getVisibility() == View.VISIBLE; steps++) month.findViewById(arrow).performClick();
            assertEquals(12, steps);
            assertEquals(arrow == R.id.btn_before ? yearAgo : now, title(month));
        }
    }

    /** A finger moves the picker up by the given number of rows and lets go. */
    static void drag(View picker, int rows) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The picker is taken to show five rows, so y starts in the middle of the third. Dragging
        // 8 rows on a 500 px picker moves from y 250 to y -550.
        float row = picker.getHeight() / 5f, y = row * 2.5f;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y - rows * row, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
    }

    /**
     * Builds a real row view, clicks it, and opens the form activity that the click started.
     */
    private AddBTestActivity_ openRow(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return open(nextStarted(3000));
    }

    /**
     * Presses the save button and waits until the form finishes, which happens only after the save
     * completes.
     */
    private static void save(AddBTestActivity_ form) {
        form.findViewById(R.id.btn_right).performClick();
        assertTrue(waitFor(form::isFinishing));
    }

    @Test
    public void bUltrasoundLogAddsWithPhotoEditsAndDeletes() throws Exception {
        signInFresh();
        TestActivity_ log = open(new Intent(app(), TestActivity_.class));
        ListView list = log.findViewById(R.id.list);
        log.findViewById(R.id.btn_submit).performClick();
        AddBTestActivity_ form = open(nextStarted(3000));
        assertEquals(View.GONE, form.findViewById(R.id.btn_delete).getVisibility());
        assertFalse(text(form.getWindow().getDecorView(), R.id.text_time).isEmpty()); // now
        String[] lastDay = new String[2]; // the day wheel offers this month's days, as once the month wheel is touched
        for (int i = 0; i < 2; i++) {
            form.findViewById(R.id.parent_time).performClick();
            View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
            // On the second pass the month wheel is touched without moving, to check the day wheel
            // still offers the same days.
            if (i == 1) drag(pop.findViewById(R.id.month), 0);
            // A 31-row drag pushes the day wheel to its last day.
            drag(pop.findViewById(R.id.day), 31);
            confirm();
            lastDay[i] = text(form.getWindow().getDecorView(), R.id.text_time).substring(0, 10);
        }
        assertEquals(lastDay[1], lastDay[0]);
        form.findViewById(R.id.parent_time).performClick(); // the month wheel alone: the day wheel moves to 16, and so does the date
        View when = shadowOf(app()).getLatestPopupWindow().getContentView();
        drag(when.findViewById(R.id.month), 0);
        drag(when.findViewById(R.id.minute), 60); // the last minute is 59
        confirm();
        // In the time text, characters 8 to 10 are the day of the month.
        assertEquals("16", text(form.getWindow().getDecorView(), R.id.text_time).substring(8, 10));
        assertTrue(text(form.getWindow().getDecorView(), R.id.text_time).endsWith(":59"));
        form.findViewById(R.id.btn_right).performClick();
        // Saving without a lining thickness is refused with a toast, and the form stays open.
        assertEquals("请先选择内膜厚度！", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.parent_rofound).performClick();
        View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
        // Eight rows on the left wheel select 8.0 mm.
        drag(pop.findViewById(R.id.left), 8);
        confirm();
        assertEquals("8.0mm", text(form.getWindow().getDecorView(), R.id.text_rofound));
        form.findViewById(R.id.parent_left_size).performClick();
        // Confirming the left-size popup without a drag gives the values shown in the row below,
        // 10*10*0mm.
        confirm();
        form.findViewById(R.id.toggle).performClick(); // ovulated
        form.findViewById(R.id.btn_add_img).performClick(); // a photo from the album
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_album).performClick();
        Intent pick = nextStarted(3000);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 40×30 PNG written to a temporary file serves as the album picture.
        File png = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands the pick result to the form as if the album had returned this file's
        // URI.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        save(form); // uploads the photo, then adds the check; the list reloads
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("10*10*0mm 0*0*0mm 8.0mm 已排卵", text(row, R.id.text_left_size) + " " + text(row, R.id.text_right_size)
                + " " + text(row, R.id.text_rofound) + " " + text(row, R.id.text_ovulation));
        assertTrue(((FollicleEntity) list.getAdapter().getItem(0)).getImages().startsWith("http://"));

        form = openRow(list, 0); // edit: the thickness back to 0.0
        assertEquals("8.0mm", text(form.getWindow().getDecorView(), R.id.text_rofound));
        form.findViewById(R.id.parent_rofound).performClick();
        // Confirming without a drag saves the wheel's first value, 0.0mm, not the 8.0mm shown
        // before.
        confirm();
        save(form);
        assertTrue(waitFor(() -> text(list.getAdapter().getView(0, null, list), R.id.text_rofound).equals("0.0mm")));

        form = openRow(list, 0); // delete
        form.findViewById(R.id.btn_delete).performClick();
        // The delete button finishes the form, and the list must then reload empty.
        assertTrue(waitFor(form::isFinishing));
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 0));
    }
}
