/*
 * Shows one doctor's profile, a month calendar marking duty days and a grid of half-hour booking
 * slots, and books a chosen slot. `initView` requests the profile under flag 0 and the current
 * month's duty map under flag 1; a month change requests flag 1 again. `parseData` handles flag 1
 * itself: it stores the map of date to duties, rebuilds the marked days and redraws the grid for
 * `lastDate`. `loadSelectTimeData` overlays that day's duty entries on the default slot list by
 * start time. Booking posts flag 2; on success the screen broadcasts the selection event, closes
 * and sends the doctor a chat message through `EaseUtil`.
 */
package user.beiyunbang.cn.activity.home;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.user.EaseUserEntity;
import user.beiyunbang.cn.adapter.DoctorScheduleAdapter;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.cache.UserDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.DoctorDetialEntity;
import user.beiyunbang.cn.entity.MapDoctorDutyEntity;
import user.beiyunbang.cn.entity.home.DoctorDutyEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.EaseUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.ImageUtils;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.view.imageview.CircularImage;

/**
 * 功能:医生信息页面
 */
@EActivity(R.layout.activity_doctor_detail)
public class DoctorDetailActivity extends BaseActivity {
    @ViewById(R.id.gridview)
    GridView gridView;
    @ViewById(R.id.calendarView)
    MaterialCalendarView materialCalendarView;

    @ViewById(R.id.img_icon)
    CircularImage mIcon;
    @ViewById(R.id.text_name)
    TextView mName;
    @ViewById(R.id.text_info)
    TextView mInfo;
    @ViewById(R.id.text_location)
    TextView mLocation;
    @ViewById(R.id.text_expertise)
    TextView mExpertise;
    @ViewById(R.id.text_hospital)
    TextView mHospital;
    @ViewById(R.id.text_time)
    TextView mTime;
    @ViewById(R.id.text_lingyu)
    TextView mLingYu;
    @ViewById(R.id.parent_lin)
    LinearLayout mParentLin;
    @ViewById(R.id.text_search_info)
    TextView mSearch;

    private DoctorScheduleAdapter doctorScheduleAdapter;
    private DoctorDetialEntity data;
    private int id;
    /**
     * -1 when the extra is absent; it is sent with the booking request together with the adapter's
     * selected duty id.
     */
    private int userProjectId;
    /**
     * Default slots built from `timeItems` in the no-duty branch of `loadSelectTimeData`, then
     * reused as the base that the duty branch overlays.
     */
    private List<DoctorDutyEntity> dataList;
    /**
     * Eighteen half-hour starts from 08:00 to 16:30, one default grid cell each, and the start
     * times that duty entries are matched against.
     */
    private String[] timeItems = { "08:00", "08:30", "09:00", "09:30", "10:00", "10:30", "11:00", "11:30",
            "12:00", "12:30", "13:00", "13:30", "14:00", "14:30", "15:00", "15:30", "16:00", "16:30" };

    /**
     * Tracks whether the expertise text is shown as one ellipsized line; the header click flips
     * it.
     */
    private boolean expertiseCollapsed = true;

    /**
     * Calendar days that appear as keys in the current month's duty map; the decorator marks only
     * these.
     */
    private List<CalendarDay> dutyDayList = new ArrayList<>();
    /**
     * Duty entries keyed by date string for the most recently loaded month; it is null until the
     * first flag-1 reply is parsed.
     */
    private Map<String, List<DoctorDutyEntity>> currentMonthDutyData;

    private CalendarDay lastCalendarDay;
    /**
     * Date whose slots the grid shows; a newly parsed month redraws it.
     */
    private String lastDate;
    /**
     * Set true after a duty day is shown; the no-duty branch redraws decorators only while it is
     * true and then clears it, so repeated picks of empty days skip the redraw.
     */
    private boolean isViewRefresh = true; // 标识是否刷新界面（如果是已经刷新，不刷新）

    @AfterViews
    void initView() {
        initTitle("医生详情");
        initBack(true);

        id = getIntent().getIntExtra("id", 0);
        userProjectId = getIntent().getIntExtra("userProjectId", -1);
        doHttpPost(0, HttpUtil.doctorDetialParams(id), true);

        Calendar c = Calendar.getInstance();
        // `Calendar` months start at 0, so +1 gives the 1-based month the request takes; the
        // month-change listener does the same with `CalendarDay`.
        doHttpPost(1, HttpUtil.doctorDutyListParams(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, id), false);

        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView materialCalendarView, @NonNull CalendarDay calendarDay, boolean selected) {
                String date = getSelectTime(calendarDay);
                // Selected days are not saved to `lastDate` here; `loadSelectTimeData` records the
                // date it is given at its end.
                lastCalendarDay = calendarDay;

                loadSelectTimeData(date);
            }
        });

        materialCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView materialCalendarView, CalendarDay calendarDay) {
                doHttpPost(1, HttpUtil.doctorDutyListParams(calendarDay.getYear(), calendarDay.getMonth() + 1, id),
                        true);
            }
        });

        // 有值班日期显示不同的背景（选中效果除外）
        DayViewDecorator dvd = new DayViewDecorator() {

            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return dutyDayList.contains(day) && materialCalendarView.getSelectedDate() != day;
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setSelectionDrawable(getResources().getDrawable(R.drawable.calendar_select_bg));
            }
        };

        materialCalendarView.addDecorator(dvd);

        doctorScheduleAdapter = new DoctorScheduleAdapter(this);
        gridView.setAdapter(doctorScheduleAdapter);

        mParentLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(expertiseCollapsed){
                    expertiseCollapsed=false;
                    mExpertise.setEllipsize(null);
                    mExpertise.setSingleLine(false);
                    mSearch.setVisibility(View.GONE);
                }else{
                    expertiseCollapsed = true;
                    mExpertise.setLines(1);
                    mExpertise.setEllipsize(TextUtils.TruncateAt.END);
                    mSearch.setVisibility(View.VISIBLE);
                }

            }
        });

        // With no duty map loaded yet, this takes the no-duty branch, which builds `dataList`
        // before any overlay needs it.
        lastDate = getSelectTime(CalendarDay.from(new Date()));
        loadSelectTimeData(lastDate);
    }

    @Click({ R.id.btn_ok })
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                doHttpPost(2, HttpUtil.doctorDutyAppointmentParams(userProjectId,
                        doctorScheduleAdapter.getSelectDutyId()), true);
                break;
        }
    }

    /**
     * 加载选中日期值班信息
     *
     * @param date 输入格式为yyyy-MM-dd
     */
    private void loadSelectTimeData(String date) {
        // Rows are added one per default slot, so index i in `newList` lines up with i in
        // `defaultList` and `set(i, …)` replaces exactly that slot. A duty entry whose start time
        // matches no slot is not shown.
        if (currentMonthDutyData != null && currentMonthDutyData.containsKey(date)) {
            List<DoctorDutyEntity> dutyList = currentMonthDutyData.get(date);

            List<DoctorDutyEntity> defaultList = dataList;
            List<DoctorDutyEntity> newList = new ArrayList<>();
            // 遍历default list
            for (int i = 0; i < defaultList.size(); i++) {
                newList.add(defaultList.get(i));

                // 遍历duty list
                for (int j = 0, len = dutyList.size(); j < len; j++) {
                    if (defaultList.get(i).getStartTime().equals(dutyList.get(j).getStartTime())) {
                        // 相同时间，值班预约信息覆盖默认值
                        newList.set(i, dutyList.get(j));
                        break;
                    }
                }
            }

            doctorScheduleAdapter.loadData(newList);
            materialCalendarView.invalidateDecorators();
            isViewRefresh = true;
        } else {
            if (isViewRefresh) {
                materialCalendarView.invalidateDecorators();
                isViewRefresh = !isViewRefresh;
            }

            // A fresh list of empty slots each time, so the grid shows no bookings for days absent
            // from the duty map.
            dataList = new ArrayList<>();
            for (int i = 0; i < timeItems.length; i++) {
                dataList.add(new DoctorDutyEntity(timeItems[i]));
            }

            doctorScheduleAdapter.loadData(dataList);
        }
        lastDate = date;
    }

    /**
     * 返回字符日期
     *
     * @param calendarDay
     * @return
     */
    private String getSelectTime(CalendarDay calendarDay) {
        int year = calendarDay.getYear();
        int month = calendarDay.getMonth() + 1;
        int day = calendarDay.getDay();
        // Zero-pads month and day; for example, year Y with `CalendarDay` month 2 and day 5 gives
        // "Y-03-05", the form `currentMonthDutyData` is looked up with.
        return year + "-" + (month < 10 ? ("0" + month) : (month)) + "-" + (day < 10 ? ("0" + day) : day);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        switch (flag) {
            case 0:
                data = JSON.parseObject(response, DoctorDetialEntity.class);
                if (data != null) {
                    setDataToView(data);
                }
                break;
            case 2:
                showToast("预约成功");
                // This event lets `AppointmentDoctorActivity` replace itself with the enquiry
                // screen.
                EventBus.getDefault().post(new CommonEvent(Constant.EVENT_SELECT_DOCTOR_IN_DOCTOR_INFO));
                // `finish()` doesn't return from this method, so the chat message below is still
                // sent.
                finish();
                // 通过环信给医生发送预约消息
                if(data != null && data.getEasemobVO()!=null){
                    // The sender is the logged-in user's chat account and the receiver is the
                    // doctor's; both must be non-empty, and the doctor's name and avatar are
                    // cached before sending.
                    String easefor = UserDatas.getEase();
                    String easeto = data.getEasemobVO().getName();
                    if (!StringUtil.isEmpty(easefor)&&!StringUtil.isEmpty(easeto)) {
                        EaseUtil.cacheUser(new EaseUserEntity(easeto,data.getName(),data.getHeadImage()));
                        EaseUtil.sendMessage(easefor,easeto,"我已预约您的私人医生");
                    }
                }
                break;
        }
    }

    @Override
    protected boolean parseData(int flag, String result) {
        // Flag 1 replies are parsed here and reported as handled; all other flags go to the base
        // parser.
        boolean parse = true;
        if (flag == 1) {
            MapDoctorDutyEntity responseEntity = JSON.parseObject(result, MapDoctorDutyEntity.class);
            currentMonthDutyData = responseEntity.getData();
            if (currentMonthDutyData != null) {
                // 值班日期转换为CalendarDay
                Set<String> set = currentMonthDutyData.keySet();
                // Cleared first so a newly loaded month drops the previous month's marked days.
                dutyDayList.clear();
                for (String s : set) {
                    // Keys only match later lookups if they share the zero-padded form built by
                    // `getSelectTime`.
                    CalendarDay cd = CalendarDay.from(TimeUtil.toDate(s));
                    dutyDayList.add(cd);
                }

                materialCalendarView.invalidateDecorators();

                // Redraws the grid for the last shown date, so slots already on screen pick up the
                // new duty data.
                loadSelectTimeData(lastDate);
            }
        } else {
            parse = super.parseData(flag, result);
        }

        return parse;
    }

    private void setDataToView(DoctorDetialEntity data) {
        x.image().bind(mIcon,data.getHeadImage(), ImageUtils.getOptiosIcon(this,mIcon.getWidth()));
        mName.setText(data.getName());
        mInfo.setText(data.getTitle());
        // With city data, shows "province·city" and then the address; otherwise only the address.
        mLocation.setText(
                data.getCityVO()!=null
                        ?data.getCityVO().getProvinceName()+"·"+data.getCityVO().getCityName() + "  " +data.getAddress()
        :data.getAddress());
        mExpertise.setText(data.getDepict());
        mHospital.setText(data.getHospitalName()!=null?data.getHospitalName():"");
        // A value of 0 hides the years-in-practice label instead of showing "从医0年".
        if(data.getBecomedoctorTime()!=0) {
            mTime.setText("从医"+data.getBecomedoctorTime()+"年");
        }else{
            mTime.setVisibility(View.GONE);
        }
        mLingYu.setText(data.getProfessionalDescription()!=null?data.getProfessionalDescription():"");

    }
}
