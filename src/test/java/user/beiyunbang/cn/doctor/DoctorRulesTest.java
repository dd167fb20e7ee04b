/*
 * Tests the rules beneath the doctor and hospital journeys: how a doctor's duties merge into the
 * day's half-hour grid, the province and city filter, distance text, the period check and package
 * gate on the question screen, and lecture loading after failed requests. They reuse
 * DoctorJobsTest's static helpers and drive the same screens. offline makes requests to one path
 * fail through a ProxySelector and restores the default afterwards, so other tests keep the
 * network.
 */
package user.beiyunbang.cn.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Calendar;
import java.util.List;

import user.beiyunbang.cn.AppTest;
import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.home.DoctorDetailActivity_;
import user.beiyunbang.cn.activity.home.EnquireDoctorActivity_;
import user.beiyunbang.cn.activity.home.SavantClassActivity_;
import user.beiyunbang.cn.activity.service.HospitalDetialActivity_;
import user.beiyunbang.cn.activity.service.SearchHospitalActivity_;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.HospitalDetialEntity;
import user.beiyunbang.cn.entity.home.DoctorDutyEntity;
import user.beiyunbang.cn.entity.service.MineProjectEntity;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.view.expandtabview.ExpandTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static user.beiyunbang.cn.doctor.DoctorJobsTest.duties;
import static user.beiyunbang.cn.doctor.DoctorJobsTest.nextDay;
import static user.beiyunbang.cn.doctor.DoctorJobsTest.pickDay;
import static user.beiyunbang.cn.doctor.DoctorJobsTest.row;
import static user.beiyunbang.cn.doctor.DoctorJobsTest.text;

/** The rules the doctor and hospital jobs rest on. */
public class DoctorRulesTest extends AppTest {

    /** A day's duties take the places of the 18 half hours from 08:00 at their start times; a full one cannot be picked. */
    @Test
    public void dayDutiesMergeIntoSlotGrid() throws Exception {
        MineProjectEntity visit = null;
        // The project that needs a doctor supplies the userProjectId used both for booking the
        // duty and for opening the doctor screen.
        for (MineProjectEntity p : payForPackage(signInFresh()).get(0).getUserProjectList()) if (p.getNeedDoctor() == 1) visit = p;
        Calendar day = nextDay(1, 2, 3, 4, 5); // 张华 (doctor 3) is on duty every weekday
        // Calendar.MONTH counts from 0, so 1 is added for the API's month. The answer maps each
        // Y-M-D date to that day's duties.
        JSONObject month = JSON.parseObject(call(HttpUtil.doctorDutyListParams(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, 3)).getData());
        for (DoctorDutyEntity duty : month.getJSONArray(TimeUtil.toYMDString(day.getTimeInMillis())).toJavaList(DoctorDutyEntity.class)) {
            // Booking the 09:00 duty takes its only place, so that slot is shown as full.
            if (duty.getStartTime().equals("09:00")) call(HttpUtil.doctorDutyAppointmentParams(visit.getUserProjectId(), duty.getId())); // its one place
        }
        Activity doctor = open(new Intent(app(), DoctorDetailActivity_.class).putExtra("id", 3).putExtra("userProjectId", visit.getUserProjectId()));
        GridView grid = doctor.findViewById(R.id.gridview);
        pickDay(doctor.findViewById(R.id.calendarView), day);
        assertTrue(waitFor(() -> duties(grid) == 6));
        StringBuilder slots = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            DoctorDutyEntity slot = (DoctorDutyEntity) grid.getAdapter().getItem(i);
            slots.append(slot.getStartTime()).append(slot.getEndTime() != null ? "* " : " ");
        }
        // 18 half hours run from 08:00 to 16:30, and a star marks the 6 slots replaced by duties
        // (08:30, 09:00, 10:00, 11:30, 14:00, 15:30).
        assertEquals("08:00 08:30* 09:00* 09:30 10:00* 10:30 11:00 11:30* 12:00 12:30 13:00 13:30 14:00* 14:30 15:00 15:30* 16:00 16:30 ",
                slots.toString());
        // Index 2 is 08:00 + 2×30 min = 09:00, the duty booked above.
        View full = grid.getAdapter().getView(2, null, grid);
        assertEquals(View.VISIBLE, full.findViewById(R.id.view_yy).getVisibility());
        full.performClick(); // refused: it stays unchecked
        // A fresh view from getView shows the adapter's state after the click, and the checkbox is
        // still hidden.
        assertEquals(View.GONE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.cbx_select).getVisibility());
    }

    /** Hospitals of one city: the provinces first, the first province's cities ready, then another province's. */
    @Test
    public void provinceAndCityFilter() {
        signInFresh();
        Activity search = open(new Intent(app(), SearchHospitalActivity_.class).putExtra("formHome", true));
        ListView hospitals = search.findViewById(R.id.list);
        waitFor(() -> hospitals.getAdapter().getCount() == 8);
        ExpandTab tab = search.findViewById(R.id.expand_tab_view);
        assertEquals("全部城市", tab.getTitle(0));
        // Tapping the first tab opens the filter popup, whose content holds the province list and
        // the city list side by side.
        tab.getChildAt(0).performClick();
        ViewGroup middle = (ViewGroup) ((ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.content)).getChildAt(0);
        ListView provinces = (ListView) middle.getChildAt(0), cities = (ListView) middle.getChildAt(1);
        // With the three provinces loaded, the first province's single city is already filled in
        // without a tap.
        assertTrue(waitFor(() -> provinces.getAdapter().getCount() == 3 && cities.getAdapter().getCount() == 1));
        assertEquals("北京市", cities.getAdapter().getItem(0));
        provinces.performItemClick(provinces.getAdapter().getView(2, null, provinces), 2, 2); // 广东
        assertTrue(waitFor(() -> cities.getAdapter().getCount() == 2));
        cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1); // 深圳市
        // Choosing a city reloads the hospitals for that city and puts its name on the tab.
        assertTrue(waitFor(() -> hospitals.getAdapter().getCount() == 1));
        assertEquals("深圳市", tab.getTitle(0));
        assertEquals("南山妇幼保健院", ((HospitalDetialEntity) hospitals.getAdapter().getItem(0)).getName());
    }

    /** Metres below a kilometre (kilometres above: the J19 test), "未知" before any fix. */
    @Test
    public void distanceText() {
        signInFresh();
        // The location is set for this test only and cleared in finally, so the other tests keep
        // their own location.
        System.setProperty("baidu.location", "39.9150,116.4170"); // next to 东城妇产医院
        try {
            Activity search = open(new Intent(app(), SearchHospitalActivity_.class).putExtra("formHome", true));
            ListView list = search.findViewById(R.id.list);
            waitFor(() -> list.getAdapter().getCount() == 8);
            // About 95 metres is under a kilometre, so it is shown in whole metres with "m".
            assertEquals("95m", text(list.getAdapter().getView(0, null, list), R.id.text_distance));
            // With localLatLng null, the dialog reports the distance as unknown.
            Constant.localLatLng = null; // no fix yet
            Activity hospital = open(new Intent(app(), HospitalDetialActivity_.class).putExtra("hos", (HospitalDetialEntity) list.getAdapter().getItem(0)));
            hospital.findViewById(R.id.btn_take_doc).performClick();
            assertEquals("该医院距您现在所在位置未知", shadowOf((AlertDialog) latestDialog()).getMessage().toString());
        } finally {
            System.clearProperty("baidu.location");
        }
    }

    /** Asking needs the period data; without a package the gate's "立即购买" closes the screen for the service list.
     *  Back from another screen, the doctor page still hears the choice. */
    @Test
    public void askDoctorNeedsPeriodAndOffersPackage() {
        signInFresh(); // no period data yet
        // Building through a controller lets the test drive the lifecycle below instead of only
        // opening the screen.
        ActivityController<EnquireDoctorActivity_> c = Robolectric.buildActivity(EnquireDoctorActivity_.class,
                new Intent(app(), EnquireDoctorActivity_.class)).setup();
        Activity ask = c.get();
        assertTrue(waitFor(() -> ask.findViewById(R.id.btn_start) != null));
        ((EditText) ask.findViewById(R.id.edit_info)).setText("备孕半年了，想咨询一下");
        ask.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写末次月经或者月经周期", ShadowToast.getTextOfLatestToast());
        // Pausing, stopping and restarting as if returning from another screen, the choice of
        // personal doctor must still reach the page and open the gate.
        c.pause().stop().restart().resume();
        ask.findViewById(R.id.btn_start).performClick();
        assertEquals(View.VISIBLE, ask.findViewById(R.id.img_select_personal_doc).getVisibility());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 立即购买
        // "立即购买" closes the question screen for the service list.
        assertTrue(waitFor(ask::isFinishing));
    }

    /** Runs the steps with the network down for requests to the path (the others go through). */
    private static void offline(String path, Runnable steps) {
        // The current default is kept so that both the pass-through and the restore in finally use
        // it.
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                // Throwing from select makes connections to that path fail, while every other URI
                // goes through the saved selector.
                if (uri.getPath().equals(path)) throw new IllegalArgumentException("network down");
                return direct.select(uri);
            }

            // Left empty because select throws before any connection is tried for the blocked
            // path.
            public void connectFailed(URI uri, SocketAddress address, IOException e) { }
        });
        try {
            steps.run();
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    /** J18: a failed banner request still lets the lectures show; a failed further page comes on the next try. */
    @Test
    public void savantLecturesOutlastFailedRequests() {
        signInFresh();
        // A one-element array lets the lambda hand the opened activity out to the rest of the
        // test.
        Activity[] savant = new Activity[1];
        offline("/advert/list", () -> {
            savant[0] = open(new Intent(app(), SavantClassActivity_.class));
            assertTrue(waitFor(() -> "请求失败!".equals(ShadowToast.getTextOfLatestToast())));
        });
        // Resetting the toasts lets the later wait see only a new failure toast, not the banner's.
        ShadowToast.reset();
        RecyclerView list = savant[0].findViewById(R.id.list_doc_store);
        // With the banner request failed, the lectures still fill the list after the header.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 11)); // the header, then the first 10 lectures
        offline("/article/list", () -> {
            row(list, 10);
            assertTrue(waitFor(() -> "请求失败!".equals(ShadowToast.getTextOfLatestToast())));
        });
        // Rebinding row 10 asks for the next page again, and with the network back the count
        // reaches 12.
        list.getAdapter().notifyItemChanged(10); // the last row shown again
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 12));
    }
}
