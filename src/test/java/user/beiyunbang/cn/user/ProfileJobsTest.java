/*
 * Runs journeys on the mine tab and the screens behind it, signed in as a fresh or seeded account
 * against the test server. Most steps click a view, capture the intent the app started, open it,
 * and wait for server data to reach the views. The helpers find a tab's fragment view or a pager
 * screen's pages, read row text by binding rows outside any laid-out list, fetch the latest popup,
 * and imitate finger drags on a PickerView. Setup such as sign-up and bookings calls HttpUtil
 * requests directly, and ok checks each result for status 200.
 */
package user.beiyunbang.cn.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

import user.beiyunbang.cn.AppTest;
import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.MainActivity_;
import user.beiyunbang.cn.activity.WebViewActivity_;
import user.beiyunbang.cn.activity.message.ChatActivity;
import user.beiyunbang.cn.activity.user.ArchivesActivity_;
import user.beiyunbang.cn.activity.user.FeedbackActivity_;
import user.beiyunbang.cn.activity.user.InitialDiagnosisActivity_;
import user.beiyunbang.cn.activity.user.InitialDiagnosisAddActivity_;
import user.beiyunbang.cn.activity.user.UserDetailActivity_;
import user.beiyunbang.cn.cache.CacheDatas;
import user.beiyunbang.cn.cache.UserDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.ResponseEntity;
import user.beiyunbang.cn.entity.UserEntity;
import user.beiyunbang.cn.entity.service.MineBuyEntity;
import user.beiyunbang.cn.entity.service.MineProjectEntity;
import user.beiyunbang.cn.entity.user.DoctorJournalEntity;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.view.KRadioGroup;
import user.beiyunbang.cn.view.KlRadioGroup;
import user.beiyunbang.cn.view.PickerView;
import user.beiyunbang.cn.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28, J31–J36, J39: the mine tab, profile, archive and records, as a signed-in user. */
public class ProfileJobsTest extends AppTest {

    /** Opens the main screen and gives back the mine tab (UserFragment) view. */
    View mineTab() {
        return tab(open(new Intent(app(), MainActivity_.class)), R.id.tab5);
    }

    static View tab(FragmentActivity main, int id) {
        // Returns the view of the fragment placed in that container. A missing fragment ends the
        // test with a NullPointerException.
        return main.getSupportFragmentManager().findFragmentById(id).getView();
    }

    /** The views of the pages (fragments) a pager screen shows, in order. */
    static List<View> pages(FragmentActivity a) {
        List<View> out = new ArrayList<>();
        // Keeps the fragment manager's list order. The tests take index 0 as the pager's first
        // page and index 1 as its second.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) out.add(f.getView());
        return out;
    }

    /** Clicks the view and opens the screen the app starts from it. */
    <T extends Activity> T clickOpen(View v) {
        v.performClick();
        // Fails if nothing starts within five seconds. The opened screen is handed back as
        // whatever type the caller expects, without a check.
        Intent next = nextStarted(5000);
        assertNotNull(next);
        return open(next);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static View popup() {
        // Takes the most recent PopupWindow the application shadow recorded, then waits until it
        // shows and its content has a height, so later lookups hit laid-out views.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(waitFor(() -> p.isShowing() && p.getContentView().getHeight() > 0));
        return p.getContentView();
    }

    /** Drags a picker by whole rows (positive: towards earlier items) as a finger does. */
    static void drag(PickerView picker, int rows) {
        // A row is taken as a fifth of the picker's height, starting from its vertical centre. For
        // example, with a 500 px picker h is 100, and rows 3 moves to y+100, y+200 and y+300, then
        // lifts at y+300. Negative rows move upward.
        float h = picker.getHeight() / 5f, y = picker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Sends one move event per row crossed rather than a single jump.
        for (int i = 1; i <= Math.abs(rows); i++) {
            picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + Math.signum(rows) * i * h, 0));
        }
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + rows * h, 0));
    }

    static String row(ListAdapter adapter, int position, int id) {
        // Builds a fresh row with no view to reuse and no parent, so it needs no laid-out list.
        return text(adapter.getView(position, null, null), id);
    }

    /** The text a recycler list shows in its row. */
    @SuppressWarnings("unchecked")
    static String row(RecyclerView list, int position, int id) {
        RecyclerView.Adapter a = list.getAdapter();
        // Creates and binds a holder straight from the adapter. Any position can be read this way,
        // even one the RecyclerView hasn't laid out.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return text(h.itemView, id);
    }

    static int colourOf(Drawable d) {
        // Draws the drawable into an 8 by 8 bitmap and samples the centre pixel, which gives the
        // colour of a solid image.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 8, 8);
        d.draw(new Canvas(b));
        return b.getPixel(4, 4);
    }

    static boolean near(int a, int b) {
        // Sums the absolute red, green and blue differences and ignores alpha. For example,
        // (20,180,200) against (25,176,210) gives 5+4+10 = 19, which is under 40, so the colours
        // count as near.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }

    @Test
    public void j28AvatarAndNickname() throws Exception {
        UserEntity me = signInFresh();
        View mine = mineTab();
        // The mine tab shows the signed-in account's username.
        assertEquals(me.getUsername(), text(mine, R.id.text_name));
        Activity detail = clickOpen(mine.findViewById(R.id.parent_user));
        // avatar: the album is picked from the photo pop-up, the picture comes back and is uploaded
        detail.findViewById(R.id.parent_photo).performClick();
        popup().findViewById(R.id.btn_album).performClick();
        // Choosing the album starts a pick-for-result intent, which is captured from the detail
        // screen's shadow.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 64 by 64 solid teal PNG in a temp file serves as the picked picture, so its colour can
        // be recognised on screen later.
        int teal = Color.rgb(20, 180, 200);
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(teal);
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file's URI as the pick result.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The cached user's avatar URL turns into an uploads path once the upload finishes.
        assertTrue(waitFor(() -> UserDatas.getUser().getAvatar_url().contains("/uploads/")));
        ImageView detailImg = detail.findViewById(R.id.img_user), tabImg = mine.findViewById(R.id.img_user);
        // Both the detail screen and the mine tab must show the new picture.
        assertTrue(waitFor(() -> near(colourOf(detailImg.getDrawable()), teal) && near(colourOf(tabImg.getDrawable()), teal)));
        // nickname: at most 6 characters
        Activity rename = clickOpen(detail.findViewById(R.id.parent_about_us));
        EditText name = rename.findViewById(R.id.edit_name);
        assertEquals(me.getUsername(), name.getText().toString());
        // Seven characters, one over the limit, so saving is refused with a toast.
        name.setText("一二三四五六七");
        rename.findViewById(R.id.btn_save_name).performClick();
        assertEquals("昵称长度不能超过6个字符哟，亲！", toast());
        name.setText("小雨点");
        rename.findViewById(R.id.btn_save_name).performClick();
        // A three-character name saves: the rename screen closes, and the detail screen and mine
        // tab show the name without being reopened.
        assertTrue(waitFor(rename::isFinishing));
        assertEquals("修改成功！", toast());
        assertEquals("小雨点", text(detail, R.id.text_nick_name));
        assertEquals("小雨点", text(mine, R.id.text_name));
    }

    /** A new account signed in through the app's request and cached as LoginActivity does. */
    static UserEntity signInByRequest() {
        String mobile = freshMobile();
        // The code is requested first so that smsCode has a code for this number to pass to
        // sign-up. Only the sign-up and sign-in results are checked with ok.
        call(HttpUtil.getCodeParams(mobile));
        ok(call(HttpUtil.signUp(mobile, smsCode(mobile), "123456", "test")));
        UserEntity u = JSON.parseObject(ok(call(HttpUtil.signInParams(mobile, "123456", "test"))).getData(), UserEntity.class);
        // The static token and both cached entries are set, so requests and screens opened
        // afterwards act as this account.
        Constant.access_token = u.getAccess_token();
        CacheDatas.putString("cache_access_token", Constant.access_token);
        CacheDatas.putObj("cache_user", u);
        return u;
    }

    @Test
    public void j31BindWeChatFromTheSwitch() {
        signInByRequest(); // no sign-in screen left open to take WeChat's answer as a WeChat sign-in
        Activity detail = open(new Intent(app(), UserDetailActivity_.class));
        // A fresh account shows WeChat as not bound.
        assertEquals("微信(未绑定)", text(detail, R.id.text_account_bind));
        detail.findViewById(R.id.toggle).performClick();
        Intent wx = nextStarted(5000); // the WeChat stand-in answers with a code
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        // Opening the WeChat entry screen hands the app a code, and the app binds the account with
        // it. Success shows as a toast, a label holding the WeChat nickname, and a third-party
        // account on the cached user.
        open(wx);
        assertTrue(waitFor(() -> "绑定成功！".equals(toast())));
        assertTrue(text(detail, R.id.text_account_bind).startsWith("微信(微信用户"));
        assertNotNull(UserDatas.getUser().getThirdAccount().getNickname());
    }

    @Test
    public void j32HealthArchiveSavedReadBackAndHomeRefreshed() {
        signInFresh();
        FragmentActivity main = open(new Intent(app(), MainActivity_.class));
        View home = tab(main, R.id.tab1);
        // The home tab's fertile-day label stays empty while no archive exists.
        assertTrue(waitFor(() -> text(home, R.id.date).equals("宜孕日:")));
        Activity archives = clickOpen(tab(main, R.id.tab5).findViewById(R.id.parent_archives));
        assertTrue(waitFor(() -> latestDialog() == null)); // loaded
        ((EditText) archives.findViewById(R.id.text_name)).setText("安然");
        ((EditText) archives.findViewById(R.id.text_card)).setText("110101199202021234");
        archives.findViewById(R.id.parent_bcyj).performClick();
        drag(popup().findViewById(R.id.time_day), 40); // to the 1st of this month
        popup().findViewById(R.id.btn_finish).performClick();
        // The expected text reuses the same Calendar for year and month, with the day fixed at 01.
        String first = String.format("%tY-%<tm-01", Calendar.getInstance());
        assertEquals(first, text(archives, R.id.text_date));
        archives.findViewById(R.id.parent_yjzq).performClick();
        popup().findViewById(R.id.un_normal).performClick();
        drag(popup().findViewById(R.id.day_min), 3);
        drag(popup().findViewById(R.id.day_max), 2);
        popup().findViewById(R.id.btn_finish).performClick();
        // The two drags move the minimum and maximum wheels, and the result reads as a 27 to 29
        // day range.
        assertEquals("27-29天", text(archives, R.id.text_day));
        archives.findViewById(R.id.btn_right).performClick();
        assertTrue(waitFor(() -> "保存成功！".equals(toast())));
        // After saving, the home tab shows a computed date after the label without being reopened.
        assertTrue(waitFor(() -> text(home, R.id.date).matches("宜孕日:\\d{4}-\\d\\d-\\d\\d")));
        // A new archive screen reads every saved field back from the server.
        Activity again = open(new Intent(app(), ArchivesActivity_.class));
        assertTrue(waitFor(() -> text(again, R.id.text_day).equals("27-29天")));
        assertEquals("安然", text(again, R.id.text_name));
        assertEquals("110101199202021234", text(again, R.id.text_card));
        assertEquals(first, text(again, R.id.text_date));
    }

    @Test
    public void j33DoctorJournalAndSummaries() {
        // A seeded account that has two journal entries and two summaries.
        signIn("13800000001", "123456");
        FragmentActivity journal = clickOpen(open(new Intent(app(), ArchivesActivity_.class)).findViewById(R.id.parent_ysrz));
        List<View> pages = pages(journal);
        // Page 0 holds the doctor's log and page 1 the summaries.
        ListAdapter log = ((ListView) pages.get(0).findViewById(R.id.list)).getAdapter();
        ListAdapter summary = ((ListView) pages.get(1).findViewById(R.id.list)).getAdapter();
        assertTrue(waitFor(() -> log.getCount() == 2 && summary.getCount() == 2));
        assertEquals("右侧卵泡16*15mm，内膜8mm", row(log, 0, R.id.text_record));
        assertEquals("两天后复查B超，注意同房时间", row(log, 0, R.id.text_prescribed));
        assertTrue(row(summary, 0, R.id.text_record).startsWith("第二阶段"));
        // the project model carries ms times like the rest of the entry
        DoctorJournalEntity entry = JSON.parseObject("{\"summaryProjectModel\":{\"createTime\":1416214014000}}", DoctorJournalEntity.class);
        assertEquals(1416214014000L, entry.getSummaryProjectModel().getCreateTime());
        // Opening the journal screen with the summary deep link selects page 1 of its pager.
        FragmentActivity link = open(new Intent(app(), journal.getClass()).setData(Uri.parse("byb://app/summary")));
        assertEquals(1, ((ViewPager) link.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void j34ExamReports() {
        signIn("13800000001", "123456");
        Activity reports = clickOpen(open(new Intent(app(), ArchivesActivity_.class)).findViewById(R.id.parent_jcbg));
        ListView list = reports.findViewById(R.id.list);
        // The account's linked reports load before any query is made.
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0));
        assertEquals("TJ2026110001", row(list.getAdapter(), 0, R.id.text_number));
        // A query with both fields empty is refused with a toast.
        reports.findViewById(R.id.btn_ok).performClick();
        assertEquals("查询号或密码不能为空！", toast());
        ((EditText) reports.findViewById(R.id.et_number)).setText("TJ2026100002");
        ((EditText) reports.findViewById(R.id.et_pwd)).setText("654321");
        reports.findViewById(R.id.btn_ok).performClick();
        // The query replaces the list with the single matching report.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 && row(list.getAdapter(), 0, R.id.text_name).equals("李然")));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent web = nextStarted(5000);
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        // The report address is built from the queried number and password, and the web screen
        // titles it as exam details.
        assertEquals("http://company.example/report/#/reportDetailapi/TJ2026100002/654321", web.getStringExtra("url"));
        assertEquals("体检详情", text(open(web), R.id.title));
        // opened again with no query typed: each listed report opens its own address
        ListView mine = open(new Intent(app(), reports.getClass())).findViewById(R.id.list);
        assertTrue(waitFor(() -> mine.getAdapter().getCount() == 2));
        // Row 1 is the report queried above, so its address must match the one built from the
        // query.
        mine.performItemClick(mine.getAdapter().getView(1, null, mine), 1, 1);
        assertEquals("http://company.example/report/#/reportDetailapi/TJ2026100002/654321", nextStarted(5000).getStringExtra("url"));
    }

    static void check(Activity a, int group, int index) {
        ((RadioGroup) a.findViewById(group)).getChildAt(index).performClick();
    }

    @Test
    public void j35InitialDiagnosisSavedOverHttpsAndReadBack() {
        UserEntity me = signInFresh();
        Activity form = clickOpen(open(new Intent(app(), ArchivesActivity_.class)).findViewById(R.id.parent_czxx));
        TagFlowLayout bs = form.findViewById(R.id.tfl_bs);
        assertTrue(waitFor(() -> bs.getChildCount() == 10)); // loaded
        ((EditText) form.findViewById(R.id.et_mobile)).setText(me.getPhone());
        ((EditText) form.findViewById(R.id.et_name)).setText("安然");
        ((EditText) form.findViewById(R.id.et_age)).setText("28");
        ((EditText) form.findViewById(R.id.et_sfz)).setText("110101199202021234");
        // The indices chosen here are checked again once the form is read back.
        check(form, R.id.rg_xb, 1);
        check(form, R.id.rg_js, 2);
        check(form, R.id.rg_tj, 1);
        check(form, R.id.tfl_tj, 2);
        check(form, R.id.rg_bs, 1);
        bs.getChildAt(4).performClick(); // 卵巢囊肿 (cysts)
        form.findViewById(R.id.et_cycle).performClick();
        popup().findViewById(R.id.btn_finish).performClick();
        // Confirming the cycle picker unchanged keeps its default value of 30.
        assertEquals("30", text(form, R.id.et_cycle));
        for (String shown : new String[]{"-01-16", "-02-15"}) { // 末次生产: the month wheel first, year untouched: the date the wheels show
            form.findViewById(R.id.et_lastChildbirth).performClick();
            PickerView month = popup().findViewById(R.id.time_month);
            drag(month, 12); // to January, then on to February
            // Twelve rows up lands the wheel on January whatever the current month is. The second
            // drag then moves 1 minus the month: 0 rows for "-01-16", and -1 row, one month later,
            // for "-02-15".
            drag(month, 1 - Integer.parseInt(shown.substring(1, 3)));
            popup().findViewById(R.id.btn_finish).performClick();
            assertEquals(Calendar.getInstance().get(Calendar.YEAR) + shown, text(form, R.id.et_lastChildbirth));
        }
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(waitFor(() -> "保存成功".equals(toast())));
        // read back in a new form
        Activity again = open(new Intent(app(), InitialDiagnosisAddActivity_.class));
        TagFlowLayout bs2 = again.findViewById(R.id.tfl_bs);
        assertTrue(waitFor(() -> bs2.getChildCount() == 10));
        // The new form restores each choice: tag 4, the radio indices and the cycle.
        assertEquals("[4]", bs2.getSelectedList().toString());
        assertEquals(1, ((KRadioGroup) again.findViewById(R.id.rg_bs)).getCheckedIndex());
        assertEquals(2, ((KRadioGroup) again.findViewById(R.id.rg_js)).getCheckedIndex());
        assertEquals(2, ((KlRadioGroup) again.findViewById(R.id.tfl_tj)).getCheckedIndex());
        assertEquals("30", text(again, R.id.et_cycle));
        assertEquals("安然", text(again, R.id.et_name));
        assertEquals("", text(again, R.id.et_tbrq)); // 填表日期 was left empty
        // leaving with unsaved changes asks first
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) latestDialog();
        assertEquals("您尚未保存修改，是否保存？", shadowOf(ask).getMessage().toString());
        // The negative button of the save prompt leaves without saving.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitFor(again::isFinishing));
        // the screen nothing opens still works
        Activity list = open(new Intent(app(), InitialDiagnosisActivity_.class));
        // On the list screen, the right button starts the add form and the enter-service button
        // finishes the screen at once.
        assertEquals(InitialDiagnosisAddActivity_.class.getName(), nextAfter(list.findViewById(R.id.btn_right)).getComponent().getClassName());
        list.findViewById(R.id.btn_enter_service).performClick();
        assertTrue(list.isFinishing());
    }

    static ResponseEntity ok(ResponseEntity r) {
        // Fails with the server's message when the status isn't 200. Otherwise it returns the
        // response so calls can be chained.
        assertEquals(r.getMsg(), 200, r.getStatus());
        return r;
    }

    @Test
    public void j36MyAppointmentsFromBookings() {
        UserEntity me = signInFresh();
        int doctorProject = 0, hospitalProject = 0;
        // Scans the bought packages' projects. The last one that needs a doctor and the last one
        // that needs a hospital give the ids booked below.
        for (MineBuyEntity b : payForPackage(me)) {
            for (MineProjectEntity p : b.getUserProjectList()) {
                if (p.getNeedDoctor() == 1) doctorProject = p.getUserProjectId();
                if (p.getNeedHospital() == 1) hospitalProject = p.getUserProjectId();
            }
        }
        // book doctor 3's first free duty slot (this month or the next), and choose hospital 2
        Calendar c = Calendar.getInstance();
        int slot = 0;
        // Checks this month and then the next, and stops once a slot is found. The request takes a
        // 1-based month, hence the +1.
        for (int m = 0; m < 2 && slot == 0; m++, c.add(Calendar.MONTH, 1)) {
            JSONObject days = JSON.parseObject(ok(call(HttpUtil.doctorDutyListParams(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 3))).getData());
            // Days are walked in sorted key order. A slot is free while factCount is below
            // maxCount, and the slot == 0 guard keeps the first one found. If none is free, slot
            // stays 0.
            for (String day : new TreeSet<>(days.keySet())) {
                for (Object o : days.getJSONArray(day)) {
                    JSONObject d = (JSONObject) o;
                    if (slot == 0 && d.getIntValue("factCount") < d.getIntValue("maxCount")) slot = d.getIntValue("id");
                }
            }
        }
        ok(call(HttpUtil.doctorDutyAppointmentParams(doctorProject, slot)));
        ok(call(HttpUtil.selectHospitalParams(2, hospitalProject)));
        FragmentActivity appointments = clickOpen(mineTab().findViewById(R.id.parent_appointment));
        List<View> pages = pages(appointments);
        // Both pages use the same list id. Page 0 lists the doctor booking and page 1 the hospital
        // monitoring.
        RecyclerView face = pages.get(0).findViewById(R.id.list_doc_store), detect = pages.get(1).findViewById(R.id.list_doc_store);
        assertTrue(waitFor(() -> face.getAdapter().getItemCount() == 1 && detect.getAdapter().getItemCount() == 1));
        assertEquals("张华", row(face, 0, R.id.text_name));
        assertEquals("朝阳生殖医学中心", row(face, 0, R.id.text_hospital));
        assertEquals("朝阳生殖医学中心", row(detect, 0, R.id.text_name));
        assertEquals("B超卵泡监测", row(detect, 0, R.id.text_hospital));
        assertEquals("温馨提示：请于月经第10天起到院监测，无需空腹", row(detect, 0, R.id.text_hint));
    }

    @Test
    public void j39FeedbackOpensTheServiceChat() {
        signInFresh();
        // The mine tab's feedback row opens the service chat. The feedback screen itself is
        // checked by opening it directly.
        Intent chat = nextAfter(mineTab().findViewById(R.id.parent_feedback));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("kefu_service", chat.getStringExtra("userId"));
        assertEquals("客服小助手", text(open(chat), R.id.title));
        assertEquals("意见反馈", text(open(new Intent(app(), FeedbackActivity_.class)), R.id.title));
    }

    Intent nextAfter(View v) {
        // Unlike clickOpen, this returns the intent started within five seconds without asserting
        // on it or opening it.
        v.performClick();
        return nextStarted(5000);
    }
}
