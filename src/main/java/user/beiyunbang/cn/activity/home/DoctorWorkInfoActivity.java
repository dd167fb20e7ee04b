/*
 * Shows one doctor's duty schedule: a month calendar marks the days that have duties, and a grid
 * lists the half-hour slots of the selected day, filled from that day's duty entries. The doctor
 * id comes from the launching intent, and every month shown sends a flag-1 request whose reply
 * reaches parseData, which keeps the month's map of date keys to duties and rebuilds the list of
 * marked days. Selecting a day turns it into a zero-padded year-month-day key, and
 * loadSelectTimeData rebuilds the grid from the map. lastDate remembers that key so a fresh month
 * reply redraws the same day. The activity listens on EventBus from init until onDestroy and
 * closes on logout.
 */
package user.beiyunbang.cn.activity.home;

import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.adapter.MineWorkInfoAdapter;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.MapDoctorDutyEntity;
import user.beiyunbang.cn.entity.home.DoctorDutyEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.TimeUtil;

/**
 * 文件描述：医生排班信息---当前页
 */
@EActivity(R.layout.doc_activity_work_info)
public class DoctorWorkInfoActivity extends BaseActivity {


    /**
     * Slot template for the grid: 18 half-hour start times from 08:00 to 16:30. A duty fills a
     * slot only when its start time equals one of these strings exactly.
     */
    private String[] timeItems = new String[]{"08:00", "08:30", "09:00", "09:30", "10:00", "10:30",
            "11:00", "11:30", "12:00", "12:30", "13:00", "13:30",
            "14:00", "14:30", "15:00", "15:30", "16:00", "16:30"};
    /**
     * Blank slot list built when a day has no duties; the merge branch copies from it and never
     * writes back, so it stays blank between days.
     */
    private List<DoctorDutyEntity> dataList;//当天排班数据
    private MineWorkInfoAdapter mAdapter;
    private Map<String, List<DoctorDutyEntity>> currentMonthDutyData;//该月排班数据
    /**
     * Days that get the duty background; rebuilt from the map's keys on each month reply.
     */
    private List<CalendarDay> dutyDayList = new ArrayList<>();//医生排班日期数据
    /**
     * Key of the day last shown; parseData reuses it so a month reply redraws the current day.
     */
    private String lastDate;
    private CalendarDay lastCalendarDay;
    /**
     * Lets the no-duty branch invalidate decorators only once in a row; the duty branch sets it
     * back to true.
     */
    private boolean isViewRefresh = true;
    private int userProjectId;
    private int id;


    @ViewById(R.id.gridview)
    GridView gridView;
    @ViewById(R.id.calendarView)
    MaterialCalendarView materialCalendarView;

    @SuppressWarnings("ConstantConditions")
    @AfterViews
    void init() {
        // Defaults to 0 when the intent has no "id" extra, and that value still goes into every
        // request.
        id = getIntent().getIntExtra("id", 0);//医生ID
        EventBus.getDefault().register(this);
        initTitle("排班信息");
        initBack(true);


        //请求本月排班信息
        Calendar c = Calendar.getInstance();

        // Calendar.MONTH is zero-based, so 1 is added; flag 1 routes the reply to parseData.
        doHttpPost(1, HttpUtil.doctorDutyListParams(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, id), false);


        //日期选中
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // The key must match the server's date keys exactly, since the lookup is a plain
                // map key test.
                String dateStr = getSelectTime(date);
                lastCalendarDay = date;
                loadSelectTimeData(dateStr);// 设置选中日期数据显示
            }
        });

        //切换月监听
        materialCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                //请求当月排班信息
                doHttpPost(1, HttpUtil.doctorDutyListParams(date.getYear(), date.getMonth() + 1, id), true);
            }
        });

        //设置具有排班日期装饰边框
        DayViewDecorator dvd = new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                // Marks a day only when it has duties and is not the current selection; because
                // the answer depends on the selection, decorators are invalidated whenever a day
                // is loaded.
                return dutyDayList.contains(day) && !day.equals(materialCalendarView.getSelectedDate());
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setSelectionDrawable(getResources().getDrawable(R.drawable.calendar_select_bg));//设置选中背景
            }
        };
        materialCalendarView.addDecorator(dvd);
        mAdapter = new MineWorkInfoAdapter(this);
        gridView.setAdapter(mAdapter);

    }


    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        switch (event.getFlag()) {
            case Constant.EVENT_LOGOUT:
                finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected boolean parseData(int flag, String response) {

        if (flag == 1) {//筛选本月排班
            // The reply maps date strings to that day's duty entries.
            MapDoctorDutyEntity dutyData = JSON.parseObject(response, MapDoctorDutyEntity.class);
            currentMonthDutyData = dutyData.getData();
            // On a reply without data the map becomes null, so later lookups show blank slots,
            // while dutyDayList keeps the earlier markers.
            if (null != currentMonthDutyData) {
                Set<String> dateKeys = currentMonthDutyData.keySet();
                dutyDayList.clear();
                for (String s : dateKeys) {
                    CalendarDay cd = CalendarDay.from(TimeUtil.toDate(s));
                    dutyDayList.add(cd);
                }
                materialCalendarView.invalidateDecorators();//刷新显示日期装饰边框
                // On the first reply lastDate is still null, which lands in the blank branch and
                // builds dataList for later merges.
                loadSelectTimeData(lastDate);
            }
            return true;
        }
        return super.parseData(flag, response);


    }


    /**
     * 根据选中时间，重置数据源
     */
    private void loadSelectTimeData(String time) {
        //1---当月是否怕批和选中日期是否有排班数据(有排班的显示)
        if (null == currentMonthDutyData || !currentMonthDutyData.containsKey(time)) {
            // Redraws the markers once so a newly selected empty day is no longer excluded from
            // decoration; repeated empty days skip it.
            if (isViewRefresh) {
                materialCalendarView.invalidateDecorators();
                isViewRefresh = !isViewRefresh;
            }
            dataList = new ArrayList<DoctorDutyEntity>();
            for (int i = 0; i < timeItems.length; i++) {
                dataList.add(new DoctorDutyEntity(timeItems[i]));
            }
            mAdapter.loadData(dataList);
        } else {
            List<DoctorDutyEntity> dutyList = currentMonthDutyData.get(time);
            // Uses the blank template built by the branch above as the base, so that branch must
            // have run at least once before.
            List<DoctorDutyEntity> defaultList = dataList;
            List<DoctorDutyEntity> newList = new ArrayList<>();
            // Example: a duty starting at "09:00" replaces index 2; a slot with no matching duty
            // keeps its blank entry, and only the first matching duty per slot is used.
            for (int i = 0; i < defaultList.size(); i++) {
                newList.add(defaultList.get(i));
                for (int j = 0; j < dutyList.size(); j++) {
                    if (defaultList.get(i).getStartTime().equals(dutyList.get(j).getStartTime())) {
                        newList.set(i, dutyList.get(j));
                        break;
                    }
                }
            }
            mAdapter.loadData(newList);
            materialCalendarView.invalidateDecorators();
            // Re-arms the single redraw for the next empty day.
            isViewRefresh = true;

        }
        lastDate = time;
    }


    /**
     * 获取当前选中时间
     *
     * @return String
     */
    private String getSelectTime(CalendarDay calendarDay) {
        int year = calendarDay.getYear();
        int month = calendarDay.getMonth() + 1;
        int day = calendarDay.getDay();
        // Zero-pads month and day; month index 2 and day 5 give "-03-05" after the year, matching
        // the form the map keys are looked up by.
        return year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
    }


}
