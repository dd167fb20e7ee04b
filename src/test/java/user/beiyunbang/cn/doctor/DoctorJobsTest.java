/*
 * Robolectric tests that walk the user journeys for asking doctors, browsing teams, lectures and
 * hospitals, and booking a doctor's slot or a hospital. Each test signs in afresh through AppTest
 * and opens a screen by Intent. It waits for the screen's list to fill from the backend, taps rows
 * or buttons, and follows the Intent that nextStarted returns into the next screen. The static
 * helpers here (row, pullToRefresh, nextDay, pickDay, duties, text) are also imported by
 * DoctorRulesTest, so changing them affects both classes.
 */
package user.beiyunbang.cn.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;

import user.beiyunbang.cn.AppTest;
import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.home.DoctorTeamActivity_;
import user.beiyunbang.cn.activity.home.EnquireDoctorActivity_;
import user.beiyunbang.cn.activity.home.HospitalWithDoctorActivity_;
import user.beiyunbang.cn.activity.home.SavantClassActivity_;
import user.beiyunbang.cn.activity.home.ZhongYiActivity_;
import user.beiyunbang.cn.activity.message.ChatActivity;
import user.beiyunbang.cn.activity.service.SearchHospitalActivity_;
import user.beiyunbang.cn.activity.service.ServiceDetialActivity_;
import user.beiyunbang.cn.activity.user.AppointmentActivity_;
import user.beiyunbang.cn.adapter.EnquireDoctorAdapter;
import user.beiyunbang.cn.adapter.MineWorkInfoAdapter;
import user.beiyunbang.cn.entity.home.DoctorDutyEntity;
import user.beiyunbang.cn.entity.service.MineProjectEntity;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.TimeUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14–J19, J25: asking, finding and booking doctors and hospitals, as a signed-in user. */
public class DoctorJobsTest extends AppTest {

    /** The row at the position, laid out on screen (the list scrolls to it). */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // list is scrolled first and then polled for up to 3000 until the holder exists.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls the screen's list down, as a finger would. */
    static void pullToRefresh(Activity screen) throws Exception {
        // The listener is read from the private field and called directly, so the screen's refresh
        // code runs without a drag gesture or the spinner's refreshing state.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The field is private, so without this the get below throws IllegalAccessException.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe_refresh))).onRefresh();
    }

    /** The next day after today on one of the ISO weekdays (1 Monday .. 7 Sunday). */
    static Calendar nextDay(int... isoWeekdays) {
        // The search starts from tomorrow, so today is never returned, and the loop ends within
        // seven steps. The arguments need at least one value in 1..7, otherwise the loop never
        // returns.
        Calendar day = Calendar.getInstance();
        while (true) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            // Maps Calendar's Sunday=1..Saturday=7 to ISO numbering. For example, Monday 2 gives
            // (2+5)%7+1 = 1, Saturday 7 gives 12%7+1 = 6, and Sunday 1 gives 6%7+1 = 7.
            int iso = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            for (int w : isoWeekdays) if (w == iso) return day;
        }
    }

    /** Taps the day on the calendar, turning to its month first. */
    static void pickDay(MaterialCalendarView calendar, Calendar day) throws Exception {
        CalendarDay date = CalendarDay.from(day), shown = calendar.getCurrentDate();
        // The month distance counts months since year zero on both sides, so only the difference
        // matters whatever base the month numbers use. Only one page is turned, so the day must
        // lie within one month of the shown month, which holds for any date nextDay returns.
        int months = date.getYear() * 12 + date.getMonth() - shown.getYear() * 12 - shown.getMonth();
        if (months > 0) calendar.goToNext();
        if (months < 0) calendar.goToPrevious();
        // The condition is never true, so this simply lets the page change settle for the full 300
        // before the day cell is searched for.
        waitFor(() -> false, 300);
        dayView(calendar, date).performClick();
    }

    /**
     * Searches the view tree depth first for the shown day cell whose date equals the given one,
     * and returns null if none matches.
     */
    private static View dayView(View view, CalendarDay date) throws Exception {
        // The class is matched by simple name, and isShown leaves out cells that are hidden
        // themselves or sit under a hidden parent.
        if (view.getClass().getSimpleName().equals("DayView") && view.isShown()) {
            Method getDate = view.getClass().getMethod("getDate");
            // getMethod only finds public methods, but invoking one through a class that is not
            // public still needs the access check turned off.
            getDate.setAccessible(true);
            if (date.equals(getDate.invoke(view))) return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayView(((ViewGroup) view).getChildAt(i), date);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** How many of the grid's half-hour slots are duties (they have an end time). */
    static int duties(GridView grid) {
        // Slots with no duty carry a null end time. For example, a duty day gives 18 items of
        // which 6 have end times, and the method returns 6.
        int n = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((DoctorDutyEntity) grid.getAdapter().getItem(i)).getEndTime() != null) n++;
        }
        return n;
    }

    static String text(Activity screen, int id) {
        // Searching from the decor view finds the id anywhere in the window, including content
        // outside the activity's layout root.
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Throws if the id is missing or the view is not a TextView, which makes a wrong id fail
        // the test loudly.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** J19: hospitals with their distance from the user; one hospital's address and doctors. */
    @Test
    public void findHospitalAndItsDoctors() {
        signInFresh();
        // The formHome extra opens the hospital search as browsing from home, unlike the
        // project-bound search in chooseHospitalForProject.
        Activity search = open(new Intent(app(), SearchHospitalActivity_.class).putExtra("formHome", true));
        ListView list = search.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 8);
        // getView with a null convertView builds a fresh row from the adapter's data, independent
        // of what is on screen.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("东城妇产医院", text(first, R.id.text_name));
        assertEquals("1.8km", text(first, R.id.text_distance));
        list.performItemClick(first, 0, 0);
        // nextStarted returns the Intent the click started, and open launches it as the next
        // activity.
        Activity hospital = open(nextStarted(2000));
        assertEquals("东城妇产医院", text(hospital, R.id.title));
        RecyclerView doctors = hospital.findViewById(R.id.list_doc_store);
        waitFor(() -> doctors.getAdapter().getItemCount() == 3); // the header, then 王静 and 李敏
        // Tapping the name in the hospital header starts a map Intent whose URL carries the
        // hospital's latitude and longitude.
        row(doctors, 0).findViewById(R.id.text_name).performClick();
        assertTrue(nextStarted(2000).getDataString().startsWith("http://api.map.baidu.com/marker?location=39.9142,116.4174"));
        View doctor = row(doctors, 1);
        assertEquals("王静", text(doctor, R.id.text_name));
        doctor.findViewById(R.id.rel).performClick();
        assertEquals(1, nextStarted(2000).getIntExtra("id", 0)); // to the doctor's profile (J16)
        // Opened with no hospital extra, the screen keeps its default title.
        assertEquals("医院详情", text(open(new Intent(app(), HospitalWithDoctorActivity_.class)), R.id.title)); // no hospital given
    }

    /** J16: the teams, a team's doctors, a doctor's profile with packages, and the schedule. */
    @Test
    public void doctorTeamsProfileAndSchedule() throws Exception {
        signInFresh();
        Activity teams = open(new Intent(app(), DoctorTeamActivity_.class));
        RecyclerView list = teams.findViewById(R.id.list_doc_store);
        // Row 0 is the banner, then each of the 5 teams takes a title row and a doctors row: 1 +
        // 5×2 = 11.
        waitFor(() -> list.getAdapter().getItemCount() == 11); // the banner header, then title and doctors of 5 teams
        View title = row(list, 1);
        assertEquals("生殖专家", text(title, R.id.text_doc_store));
        // Row 2 holds the first team's doctors in a nested horizontal RecyclerView, so row() is
        // applied again to that inner list.
        RecyclerView tiles = row(list, 2).findViewById(R.id.list_doc_apportment);
        assertEquals("刘芳", text(row(tiles, 1), R.id.text_name));
        title.findViewById(R.id.doc_store).performClick();
        Activity team = open(nextStarted(2000));
        ListView doctors = team.findViewById(R.id.list);
        waitFor(() -> doctors.getAdapter().getCount() == 2);
        doctors.performItemClick(doctors.getAdapter().getView(0, null, doctors), 0, 0);
        Activity profile = open(nextStarted(2000)); // DoctorTeamDoctorDetialActivity
        RecyclerView rows = profile.findViewById(R.id.list);
        waitFor(() -> rows.getAdapter().getItemCount() == 4); // the profile, then the doctor's 3 packages
        assertEquals("从医26年", text(row(rows, 0), R.id.text_time));
        View pack = row(rows, 1);
        assertEquals("B超监测排卵套餐", text(pack, R.id.text_name));
        pack.findViewById(R.id.btn_next).performClick();
        Intent buy = nextStarted(2000);
        assertEquals(ServiceDetialActivity_.class.getName(), buy.getComponent().getClassName());
        // The package button passes the profile's doctor id, here 1, to the service detail screen.
        assertEquals(1, buy.getIntExtra("doctor_id", 0));
        row(rows, 0).findViewById(R.id.rel_time).performClick();
        Activity schedule = open(nextStarted(2000));
        GridView grid = schedule.findViewById(R.id.gridview);
        // Monday, Wednesday and Friday are the doctor's duty days, so the next of them has duties.
        pickDay(schedule.findViewById(R.id.calendarView), nextDay(1, 3, 5));
        assertTrue(waitFor(() -> duties(grid) == 6)); // of 18 half hours, the 6 of 王静's duty pattern
        // free ends at the first slot that is a duty and whose full marker view_yy is hidden, i.e.
        // the first bookable half hour. The loop assumes such a slot exists.
        int free = 0;
        while (((DoctorDutyEntity) grid.getAdapter().getItem(free)).getEndTime() == null
                || grid.getAdapter().getView(free, null, grid).findViewById(R.id.view_yy).getVisibility() == View.VISIBLE) free++;
        // Tuesday has no duties, so the adapter is refilled with 18 plain slots.
        pickDay(schedule.findViewById(R.id.calendarView), nextDay(2));
        assertTrue(waitFor(() -> duties(grid) == 0 && grid.getAdapter().getCount() == 18));
        // getChildAt returns the cell view still on screen at that index, now bound to a slot
        // without a duty, so its tap must not select a duty id.
        grid.getChildAt(free).performClick(); // a grey slot in a reused cell picks nothing
        assertEquals(0, ((MineWorkInfoAdapter) grid.getAdapter()).getSelectDutyId());
    }

    /** J17: the TCM doctors under their banner; pull to refresh gives the same page again. */
    @Test
    public void zhongYiDoctors() throws Exception {
        signInFresh();
        Activity zhongYi = open(new Intent(app(), ZhongYiActivity_.class));
        RecyclerView list = zhongYi.findViewById(R.id.list_doc_store);
        waitFor(() -> list.getAdapter().getItemCount() == 3); // the banner, then 陈琳 and 赵雪 (one page)
        // A one-element array lets the anonymous observer set a flag that the lambda below can
        // read.
        boolean[] replaced = new boolean[1];
        // The observer is registered after the first page has loaded, so only the refresh's full
        // data change sets the flag.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                replaced[0] = true;
            }
        });
        pullToRefresh(zhongYi);
        assertTrue(waitFor(() -> replaced[0]));
        // A refresh replaces the rows with page one rather than appending, so the count stays at
        // 3.
        assertEquals(3, list.getAdapter().getItemCount()); // the page again, not added to the rows
        View doctor = row(list, 2);
        assertEquals("赵雪", text(doctor, R.id.text_name));
        assertEquals("上海·上海市", text(doctor, R.id.text_location));
        doctor.findViewById(R.id.rel).performClick();
        assertEquals(6, nextStarted(2000).getIntExtra("id", 0));
        ((ViewGroup) row(list, 0).findViewById(R.id.img_gallery)).getChildAt(0).performClick();
        assertEquals("http://static.example/h5/ad-tcm.html", nextStarted(2000).getStringExtra("url"));
    }

    /** J18: the lectures, ten a page; the end of the list loads the next page; pull to refresh starts again. */
    @Test
    public void savantLectures() throws Exception {
        signInFresh();
        Activity savant = open(new Intent(app(), SavantClassActivity_.class));
        RecyclerView list = savant.findViewById(R.id.list_doc_store);
        waitFor(() -> list.getAdapter().getItemCount() == 11); // the banner, then the first 10 lectures
        // Laying out the last row, index 10, makes the list load the next page. That page holds
        // one more lecture, so the count becomes 12.
        row(list, 10);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 12));
        row(list, 0); // a pull needs the list at its top
        pullToRefresh(savant);
        // The refresh restarts from page one, dropping the extra row.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 11));
        row(list, 1).findViewById(R.id.rel).performClick();
        assertEquals("文章详情", nextStarted(2000).getStringExtra("title"));
    }

    /** J14: the period data comes prefilled; three photos; the gate; then the question goes to the online doctor. */
    @Test
    public void askDoctor() throws Exception {
        signInFresh();
        // 86400000 ms is one day, so this is ten days before now.
        long lastPeriod = System.currentTimeMillis() - 10 * 86400000L;
        // The period data is stored through the API before the screen opens, so the screen can
        // show it prefilled. The cycle "28","30" is shown as "28-30".
        call(HttpUtil.physiologyAddParams(lastPeriod, "28", "30"));
        Activity ask = open(new Intent(app(), EnquireDoctorActivity_.class));
        String last = TimeUtil.toYMDString(lastPeriod);
        assertTrue(waitFor(() -> text(ask, R.id.btn_last_data).equals(last)));
        assertEquals("28-30", text(ask, R.id.btn_week));
        assertEquals(View.VISIBLE, ask.findViewById(R.id.img_select_online_doc).getVisibility());
        // Submitting with no question text is refused with a toast.
        ask.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入咨询内容！", ShadowToast.getTextOfLatestToast());

        // A 64×48 PNG in the cache directory is the picture the album pick returns on each pass.
        File picture = new File(app().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView photos = ask.findViewById(R.id.un_slide_grid);
        for (int i = 0; i < 3; i++) {
            // The add tile is always the last grid item, so its index is count-1.
            int add = photos.getAdapter().getCount() - 1;
            photos.performItemClick(photos.getAdapter().getView(add, null, photos), add, add);
            shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_album).performClick();
            // The album button starts a pick for result, and receiveResult answers it with the
            // PNG's file Uri as the chosen picture.
            Intent pick = shadowOf(ask).getNextStartedActivityForResult().intent; // ACTION_PICK
            shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
        assertEquals(3, ((EnquireDoctorAdapter) photos.getAdapter()).getSize());
        // After the third photo the add tile is gone, so the count equals the number of photos.
        assertEquals(3, photos.getAdapter().getCount()); // no add tile after the third
        // Clearing the started Intents left by the picks makes the next nextStarted return the
        // chat Intent.
        shadowOf(app()).clearNextStartedActivities();

        // btn_start only exists once the screen has finished loading, so the test waits for it
        // before tapping.
        waitFor(() -> ask.findViewById(R.id.btn_start) != null);
        ask.findViewById(R.id.btn_start).performClick(); // no package, no doctor of one's own
        AlertDialog gate = (AlertDialog) latestDialog();
        assertEquals("您未购买私人医生套餐，是否前往选择？", shadowOf(gate).getMessage().toString());
        gate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 待会再说: back to the online doctor
        assertTrue(waitFor(() -> ask.findViewById(R.id.img_select_online_doc).getVisibility() == View.VISIBLE));

        ((EditText) ask.findViewById(R.id.edit_info)).setText("月经推迟一周，需要检查吗？");
        ask.findViewById(R.id.btn_commit).performClick();
        Intent chat = nextStarted(2000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("online_doctor", chat.getStringExtra("userId"));
        // The submission adds four messages: the text first, then the three images. Only the last
        // four are checked, so any earlier messages in the conversation do not matter.
        List<EMMessage> sent = EMChatManager.getInstance().getConversation("online_doctor").getAllMessages();
        sent = sent.subList(sent.size() - 4, sent.size());
        // The text joins the last period date, the cycle with "天", and the question, each
        // separated by a newline.
        assertEquals("末次月经：" + last + "\n 月经周期：28-30天\n月经推迟一周，需要检查吗？",
                ((TextMessageBody) sent.get(0).getBody()).getMessage());
        for (EMMessage photo : sent.subList(1, 4)) assertTrue(photo.getBody() instanceof ImageMessageBody);
        assertTrue(((ListView) open(chat).findViewById(R.id.list)).getAdapter().getCount() >= 4);
    }

    /** J15: with a package, a doctor is chosen and one of their free half hours booked; it shows under my appointments (J36). */
    @Test
    public void bookDoctorDutySlot() throws Exception {
        payForPackage(signInFresh());
        // Period data five days back, with cycle 30-30, lets the question screen pass its period
        // check.
        call(HttpUtil.physiologyAddParams(System.currentTimeMillis() - 5 * 86400000L, "30", "30"));
        Activity ask = open(new Intent(app(), EnquireDoctorActivity_.class));
        assertTrue(waitFor(() -> ask.findViewById(R.id.btn_start) != null));
        // With a package but no doctor chosen, btn_start opens the booking screen instead of the
        // gate dialog.
        ask.findViewById(R.id.btn_start).performClick(); // a package, but no doctor yet
        Activity booking = open(nextStarted(2000));
        ListView projects = booking.findViewById(R.id.list);
        // Row 1 is the package's project that needs a doctor, and its btn_select opens the doctor
        // search.
        assertEquals(3, projects.getAdapter().getCount()); // the package, its project needing a doctor, its dates
        View project = projects.getAdapter().getView(1, null, projects);
        assertEquals("B超结果医生解读", text(project, R.id.text_name));
        project.findViewById(R.id.btn_select).performClick();
        Activity search = open(nextStarted(2000));
        ListView doctors = search.findViewById(R.id.list);
        waitFor(() -> doctors.getAdapter().getCount() == 8);
        doctors.performItemClick(doctors.getAdapter().getView(0, null, doctors), 0, 0);
        Activity doctor = open(nextStarted(2000));
        assertTrue(waitFor(() -> text(doctor, R.id.text_name).equals("王静")));
        GridView grid = doctor.findViewById(R.id.gridview);
        pickDay(doctor.findViewById(R.id.calendarView), nextDay(1, 3, 5));
        assertTrue(waitFor(() -> duties(grid) == 6));
        int free = 0;
        while (((DoctorDutyEntity) grid.getAdapter().getItem(free)).getEndTime() == null
                || grid.getAdapter().getView(free, null, grid).findViewById(R.id.view_yy).getVisibility() == View.VISIBLE) free++;
        // The stale-cell tap on Tuesday leaves nothing selected, so the OK below is refused with a
        // toast.
        pickDay(doctor.findViewById(R.id.calendarView), nextDay(2)); // no duty: a grey slot in a reused cell books nothing
        assertTrue(waitFor(() -> duties(grid) == 0));
        grid.getChildAt(free).performClick();
        doctor.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(() -> "请选择预约时间".equals(ShadowToast.getTextOfLatestToast())));
        pickDay(doctor.findViewById(R.id.calendarView), nextDay(1, 3, 5));
        assertTrue(waitFor(() -> duties(grid) == 6));
        // A fresh view from getView reflects the current duty slot, so this tap selects the free
        // half hour.
        grid.getAdapter().getView(free, null, grid).performClick();
        doctor.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast())));
        // A successful booking closes the doctor, search and booking screens together and starts
        // the question screen again.
        assertTrue(doctor.isFinishing() && search.isFinishing() && booking.isFinishing());
        Intent askAgain = nextStarted(2000);
        assertEquals(EnquireDoctorActivity_.class.getName(), askAgain.getComponent().getClassName());
        // Booking also sends a chat message to the doctor's conversation, doctor_1.
        EMMessage told = EMChatManager.getInstance().getConversation("doctor_1").getLastMessage();
        assertEquals("我已预约您的私人医生", ((TextMessageBody) told.getBody()).getMessage());

        FragmentActivity mine = open(new Intent(app(), AppointmentActivity_.class));
        waitFor(() -> !mine.getSupportFragmentManager().getFragments().isEmpty());
        // The appointments screen holds its list in its first fragment, so the test waits until a
        // fragment is attached before reading it.
        RecyclerView faces = mine.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_doc_store);
        assertTrue(waitFor(() -> faces.getAdapter().getItemCount() == 1));
        View face = row(faces, 0);
        assertEquals("王静", text(face, R.id.text_name));
        // The appointment time shows as the day's Y-M-D date, a space, and the booked slot's start
        // time.
        assertEquals(TimeUtil.toYMDString(nextDay(1, 3, 5).getTimeInMillis())
                + " " + ((DoctorDutyEntity) grid.getAdapter().getItem(free)).getStartTime(), text(face, R.id.text_time));

        // Reopening the question screen now shows the chosen doctor, and a question goes to that
        // doctor's chat instead of the online doctor's.
        Activity again = open(askAgain); // J14 with a doctor of one's own: the question goes to them
        assertTrue(waitFor(() -> again.findViewById(R.id.text_personal_doc_name) != null
                && text(again, R.id.text_personal_doc_name).equals("王静")));
        ((EditText) again.findViewById(R.id.edit_info)).setText("面诊前需要空腹吗？");
        again.findViewById(R.id.btn_commit).performClick();
        assertEquals("doctor_1", nextStarted(2000).getStringExtra("userId"));
    }

    /** J25: a hospital for the package's scan: map with both places, the distance question, then "马上预约". */
    @Test
    public void chooseHospitalForProject() {
        MineProjectEntity scan = null;
        // Picks the package project that needs a hospital. If several match, the last one wins,
        // and at least one must exist.
        for (MineProjectEntity p : payForPackage(signInFresh()).get(0).getUserProjectList()) if (p.getNeedHospital() == 1) scan = p;
        // Passing the project id instead of formHome makes the search choose a hospital for that
        // project.
        Activity search = open(new Intent(app(), SearchHospitalActivity_.class).putExtra("id", scan.getUserProjectId()));
        ListView list = search.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 8);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity hospital = open(nextStarted(2000));
        assertEquals("东城妇产医院", text(hospital, R.id.title));
        BaiduMap map = ((MapView) hospital.findViewById(R.id.mapview)).getMap();
        // Overlay 0 is the hospital marker, and the map's location data is the user's position, so
        // both places appear on the map.
        assertTrue(waitFor(() -> !map.getOverlays().isEmpty()));
        assertEquals(39.9142, ((MarkerOptions) map.getOverlays().get(0).getOptions()).getPosition().latitude, 1e-9); // the hospital
        assertEquals(39.9087, map.getLocationData().latitude, 1e-9); // the user
        hospital.findViewById(R.id.btn_take_doc).performClick();
        AlertDialog choose = (AlertDialog) latestDialog();
        assertEquals("是否选取东城妇产医院就诊？", shadowOf(choose).getTitle().toString());
        assertEquals("该医院距您现在所在位置1.8km", shadowOf(choose).getMessage().toString());
        // The positive button picks the hospital for the project. Both screens then close, and
        // afterwards the appointment data from the API names the hospital.
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 马上预约
        assertTrue(waitFor(() -> "选取成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(hospital.isFinishing() && search.isFinishing());
        assertTrue(call(HttpUtil.appointementDetectionParams(20, 1)).getData().contains("东城妇产医院"));
    }
}
