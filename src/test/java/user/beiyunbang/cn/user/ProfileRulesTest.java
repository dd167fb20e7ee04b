/*
 * Checks how the archive screen and the initial-diagnosis questionnaire validate input before
 * saving, by driving their views and reading the toast each save click shows. Each test signs in
 * through signInFresh, opens the activity from an Intent, fills EditTexts with set(), clicks save
 * and compares the toast text. The archive tests end either with a saved record or with the date
 * still reported missing. The questionnaire test then asks the server through stored() whether
 * anything was kept.
 */
package user.beiyunbang.cn.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;

import java.util.TimeZone;

import user.beiyunbang.cn.AppTest;
import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.user.ArchivesActivity_;
import user.beiyunbang.cn.activity.user.InitialDiagnosisAddActivity_;
import user.beiyunbang.cn.entity.user.InitialDiagnosisEntity;
import user.beiyunbang.cn.utils.HttpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static user.beiyunbang.cn.user.ProfileJobsTest.ok;
import static user.beiyunbang.cn.user.ProfileJobsTest.popup;
import static user.beiyunbang.cn.user.ProfileJobsTest.text;
import static user.beiyunbang.cn.user.ProfileJobsTest.toast;

/** The rules J32 and J35 rest on: the archive's checks, the questionnaire's checks. */
public class ProfileRulesTest extends AppTest {

    /**
     * Replaces the text of the EditText with that id; a view of another type fails the cast.
     */
    static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    InitialDiagnosisEntity stored() {
        // ok(...) unwraps the diagnosis response, and fastjson parses its data string into
        // InitialDiagnosisEntity.
        return JSON.parseObject(ok(call(HttpUtil.diagnosisGetParams())).getData(), InitialDiagnosisEntity.class);
    }

    Activity form() {
        Activity form = open(new Intent(app(), InitialDiagnosisAddActivity_.class));
        // Waits until tfl_by holds six tag children, so the form's options are in place before
        // tests type or click.
        assertTrue(waitFor(() -> ((TagFlowLayout) form.findViewById(R.id.tfl_by)).getChildCount() == 6));
        return form;
    }

    @Test
    public void archiveNeedsDateAndCycleThenAnIdOf15Or18() {
        signInFresh();
        Activity archives = open(new Intent(app(), ArchivesActivity_.class));
        assertTrue(waitFor(() -> latestDialog() == null)); // loaded
        archives.findViewById(R.id.btn_right).performClick();
        // With neither picker used, save is refused before the id is looked at.
        assertEquals("请填写月经周期和末次月经", toast());
        archives.findViewById(R.id.parent_bcyj).performClick();
        popup().findViewById(R.id.btn_finish).performClick();
        archives.findViewById(R.id.btn_right).performClick();
        assertEquals("请填写月经周期和末次月经", toast()); // a date but no cycle
        archives.findViewById(R.id.parent_yjzq).performClick();
        popup().findViewById(R.id.btn_finish).performClick();
        // The cycle popup finished untouched leaves 30天.
        assertEquals("30天", text(archives, R.id.text_day));
        // Empty, 17 and 19 digits each fail the id check; the id is the assertion message, so a
        // failure names its case.
        for (String id : new String[]{"", "11010119900101123", "1101011990010112345"}) {
            set(archives, R.id.text_card, id);
            archives.findViewById(R.id.btn_right).performClick();
            assertEquals(id, "请填写正确的身份证号", toast());
        }
        set(archives, R.id.text_card, "110101900101123");
        archives.findViewById(R.id.btn_right).performClick();
        // Saving goes to the server, so the success toast is polled rather than read once.
        assertTrue(waitFor(() -> "保存成功！".equals(toast())));
    }

    @Test
    public void archiveWithACycleAndNoDateStillNeedsTheDate() {
        // The default zone is kept and restored in finally, so later tests are not run in the
        // changed zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // the users' zone, where day 0 reads back as another time
        try {
            signInFresh();
            // Records a 28-day cycle with day 0 as its date through the API before the screen
            // loads.
            ok(call(HttpUtil.physiologyAddParams(0, "28", "28")));
            Activity archives = open(new Intent(app(), ArchivesActivity_.class));
            // Waits until the stored cycle is shown, so the data has arrived before save is tried.
            assertTrue(waitFor(() -> "28天".equals(text(archives, R.id.text_day))));
            set(archives, R.id.text_card, "110101900101123");
            archives.findViewById(R.id.btn_right).performClick();
            // Even with the cycle loaded and a valid 15-digit id, the day-0 date still counts as
            // missing.
            assertEquals("请填写月经周期和末次月经", toast());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void questionnaireChecksMobileThenIdAndSendsNothingOnFailure() {
        signInFresh();
        Activity form = form();
        set(form, R.id.et_mobile, "1234");
        set(form, R.id.et_sfz, "110101199202021234");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入正确手机号！", toast());
        set(form, R.id.et_mobile, "13912345678");
        set(form, R.id.et_sfz, "1101011992020212");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写正确身份证号", toast());
        // A null basic section shows that neither refused save reached the server.
        assertNull(stored().getBasic());
    }
}
