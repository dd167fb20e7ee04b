/*
 * Shows a horizontally scrolling chart of daily temperatures from this day last year through
 * today, with menstruation ranges drawn over it, and lets the user add a temperature or add or
 * remove a menstruation range for the selected day. initData builds the day axis once, and
 * onResume starts two request chains whose replies all arrive in onHttpSuccess, keyed by flag.
 * Temperatures are fetched one month per request, this year with flag 0 and then last year with
 * flag 6, and collected in temperatureMap. requestMonthIndex is the month cursor that both years
 * share. Menstruation is fetched for this year (flag 2) and then last year (flag 4) into yjqList.
 * The scroll listener stores the selected day in selectTimeUnix and dayimaId, which the click
 * handlers read, and successful adds or deletes (flags 1, 3, 5) start a fresh fetch.
 */
package user.beiyunbang.cn.activity.service;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.util.LogUtil;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.WebViewActivity_;
import user.beiyunbang.cn.activity.home.TemperatureListAddActivity_;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.entity.home.MenstruatEntity;
import user.beiyunbang.cn.entity.home.TwEntity;
import user.beiyunbang.cn.entity.home.YjqEntity;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.view.KHorizontalScrollView;
import user.beiyunbang.cn.view.charts.LineView;
import user.beiyunbang.cn.view.charts.LineViewY;
import user.beiyunbang.cn.view.popupwindow.BasePopWindow;
import user.beiyunbang.cn.view.popupwindow.DayimaPopWindow;
import user.beiyunbang.cn.view.popupwindow.TemperatureBasePopWindow;
import user.beiyunbang.cn.view.popupwindow.TemperaturePopWindow;

@EActivity(R.layout.fragment_line)
public class TemperatureActivity extends BaseActivity {

    @ViewById(R.id.line_view)
    LineView lineView;
    @ViewById(R.id.horizontalScrollView)
    KHorizontalScrollView horizontalScrollView;
    @ViewById(R.id.line_view_y)
    LineViewY lineViewY;
    @ViewById(R.id.text_status)
    TextView textStatus;
    //大姨妈图片
    @ViewById(R.id.img_dayima)
    ImageView imgDayima;

    /**
     * currentDay holds a day of the year, not a day of the month. lastYearFirstDay and
     * lastYearFirstMonth describe the date exactly one year before launch, and lastYearDayCount is
     * how many chart slots last year takes.
     */
    private int currentYear, currentMonth, currentDay, lastYearFirstDay, lastYearFirstMonth, lastYearDayCount;
    private long selectTimeUnix;
    ArrayList<TwEntity> temperatureList;

    @AfterViews
    void init() {
        initTitle(TimeUtil.toYMDString(System.currentTimeMillis()));
        initBack();
        initRightButton(R.drawable.ic_yiwen, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtil.gotoActivityWithIntent(TemperatureActivity.this, WebViewActivity_.class,
                        new Intent().putExtra("url", "http://static.example/h5/tiwenquestion.html")
                        .putExtra("title", "基础体温"));
            }
        });
        horizontalScrollView.setHandler(new Handler());
        // Only the IDLE state updates the UI, so the title, selected time and buttons change once
        // the chart stops moving rather than on every scroll step.
        horizontalScrollView.setOnScrollStateChangedListener(new KHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(KHorizontalScrollView.ScrollType scrollType) {
                if (scrollType == KHorizontalScrollView.ScrollType.IDLE) {
                    TwEntity tw = lineView.getselectDayTw();
                    // The temperature is appended only when it is present and not negative, since
                    // -1 marks a day with no reading in the chart data.
                    initTitle(tw.getYear() + "-" + tw.getMonth() + "-" + tw.getDay() + ((tw.getTemperature() != null && !(tw.getTemperature() < 0)) ? ("(" + tw.getTemperature() + "°C)") : ""));
                    selectTimeUnix = tw.getTimeUnix();
                    // -1 means the selected day lies in no menstruation range. A match stores that
                    // range's id so the dayima button deletes it instead of opening the add popup.
                    dayimaId = -1;
                    for (YjqEntity yjq : yjqList)
                        if (yjq.isIn(selectTimeUnix)) {
                            dayimaId = yjq.getId();
                            break;
                        }
                    if (tw.isCheck())
                        textStatus.setText("修改体温");
                    else
                        textStatus.setText("添加体温");
                    if (dayimaId != -1) {
                        imgDayima.setBackgroundResource(R.drawable.ic_yimazoule);
                    } else {
                        imgDayima.setBackgroundResource(R.drawable.ic_dayima);
                    }
                }
            }
        });
        lineView.setDrawDotLine(true);
        lineView.setShowPopup(1);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ahead of the refetch, so the merged map holds only what the server returns now.
        temperatureMap.clear(); // readings deleted elsewhere must not stay on the chart
        // Passing false starts the month-by-month chain at requestMonthIndex + 1, which is month 1
        // while the index is still 0.
        requestTemperature(false);
        requestMenstruat();
    }

    private HashMap<String, String> temperatureMap = new HashMap<>();
    private HashMap<Long, YjqEntity> yjqMap = new HashMap<>();
    private int requestMonthIndex = 0;
    private int dayimaId = -1;

    // 获取一年的最大天数
    private int getMaxDayInYear(int year) {
        // Gregorian leap rule: 2024 gives 366, 1900 gives 365 because it is a century not
        // divisible by 400, and 2000 gives 366.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? 366 : 365;
    }

    private void initData() {
        Calendar c = Calendar.getInstance();
        selectTimeUnix = c.getTimeInMillis();
        ArrayList<TwEntity> dataList = new ArrayList<>();
        // Going back exactly one year gives the first chart day. Later set(DAY_OF_YEAR) calls keep
        // the current time of day, so every timeUnix carries that time rather than midnight.
        c.add(Calendar.YEAR, -1);
        lastYearFirstDay = c.get(Calendar.DAY_OF_YEAR);
        int oldYear = c.get(Calendar.YEAR);
        int maxDays = getMaxDayInYear(oldYear);
        lastYearFirstMonth = c.get(Calendar.MONTH) + 1;
        // Offset where this year's days begin in the chart's index space. With a 365-day last year
        // and lastYearFirstDay 100 it is 365 - 100 + 1 = 266. Menstruation ranges for this year
        // are shifted by it in onHttpSuccess.
        lastYearDayCount = maxDays - lastYearFirstDay + 1;
        // Last year's slots run from lastYearFirstDay up to and including day maxDays, which is
        // December 31.
        for (int i = lastYearFirstDay; i < maxDays + 1; i++) {
            c.set(Calendar.DAY_OF_YEAR, i);
            TwEntity tw = new TwEntity(oldYear);
            tw.setMonth(c.get(Calendar.MONTH) + 1);
            tw.setDay(c.get(Calendar.DAY_OF_MONTH));
            tw.setDayOfYear(i);
            tw.setTimeUnix(c.getTimeInMillis());
            tw.setCurrenyYear(false);
            dataList.add(tw);
        }

        c.setTimeInMillis(System.currentTimeMillis());
        currentYear = c.get(Calendar.YEAR);
        currentMonth = c.get(Calendar.MONTH) + 1;
        currentDay = c.get(Calendar.DAY_OF_YEAR);
        // This year's slots run from day 1 to currentDay + 1, one day past today. The temperature
        // series built in onHttpSuccess stops at currentDay.
        for (int i = 1; i < currentDay + 2; i++) {
            c.set(Calendar.DAY_OF_YEAR, i);
            TwEntity tw = new TwEntity(currentYear);
            tw.setMonth(c.get(Calendar.MONTH) + 1);
            tw.setDay(c.get(Calendar.DAY_OF_MONTH));
            tw.setDayOfYear(i);
            tw.setTimeUnix(c.getTimeInMillis());
            tw.setCurrenyYear(true);
            dataList.add(tw);
        }
        lineView.setBottomTextList(dataList);
        scrollToBottom();
    }

    /**
     * Runs 500 ms later on the UI thread, after initData has handed the day list to the chart. The
     * large x offset aims at the right end, where today's slots are.
     */
    @UiThread(delay = 500)
    void scrollToBottom() {
        horizontalScrollView.scrollTo(30000, 0);
    }

    private void requestTemperature(boolean isCurrentMonth) {
        int year = currentYear;
        // The current-month request leaves requestMonthIndex untouched. The chained form
        // pre-increments it, so the log line prints the chained month in either case.
        int month = isCurrentMonth ? currentMonth : ++requestMonthIndex;
        doHttpPost(0, HttpUtil.temperatureListParams(year, month), true);
        LogUtil.e("请求今年体温信息 " + currentYear + "-" + requestMonthIndex);
    }

    private void requestTemperatureLastYear() {
        // Called with requestMonthIndex set to lastYearFirstMonth - 1, so the first last-year
        // request asks for lastYearFirstMonth, and each later reply asks for the next month until
        // month 12.
        doHttpPost(6, HttpUtil.temperatureListParams(currentYear - 1, ++requestMonthIndex), true);
        LogUtil.e("请求去年体温信息 " + (currentYear - 1) + "-" + requestMonthIndex);
    }

    List<YjqEntity> yjqList = new ArrayList<>();

    private void requestMenstruat() {
        LogUtil.e("请求月经信息 " + currentYear);
        // Both collections are emptied because the flag 2 and 4 replies only append. yjqMap also
        // drops any start time a flag 2 or 4 reply recorded in it.
        yjqList.clear();
        yjqMap.clear();
        doHttpPost(2, HttpUtil.menstruatGetParams(currentYear), false);
    }

    @Click({R.id.btn_return, R.id.img_dayima, R.id.img_tianjiawendu, R.id.img_henpin})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.img_dayima:
                // A day inside an existing range turns the button into delete. The server reply
                // (flag 5) reloads the ranges.
                if (dayimaId != -1) {
                    LogUtil.e("大姨妈ID = " + dayimaId);
                    doHttpPost(5, HttpUtil.menstruatRemoveParams(dayimaId), true);
                    return;
                }
                new DayimaPopWindow(this, view, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        LogUtil.e("data = " + data);
                        // The popup result is split on a space, and its second token is the number
                        // of days added to the selected time. With "x 5" the range ends five days
                        // after the selected day, at the same time of day.
                        String day = data.split(" ")[1];
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(selectTimeUnix);
                        long startTime = c.getTimeInMillis();
                        c.add(Calendar.DAY_OF_YEAR, Integer.valueOf(day));
                        long endTime = c.getTimeInMillis();
                        LogUtil.e("月经开始时间=" + startTime + " 月经结束时间=" + endTime);
                        doHttpPost(3, HttpUtil.menstruatAddParams(startTime, endTime), true);
                    }
                });
                break;
            case R.id.img_tianjiawendu:
                new TemperaturePopWindow(this, selectTimeUnix, view, new TemperatureBasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        LogUtil.e("data = " + data);
                        // Float.valueOf throws NumberFormatException if the popup returns text
                        // that is not a number.
                        float temperature = Float.valueOf(data);
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(selectTimeUnix);
                        // The selected time is broken into calendar fields because the add request
                        // takes year, month and day separately.
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH) + 1;
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        LogUtil.e(year + "-" + month + "-" + day + "-" + temperature);
                        doHttpPost(1, HttpUtil.temperatureAddParams(year, month, day, temperature), true);
                    }

                    @Override
                    public void onLeft() {
                        // temperatureList stays null until the last-year temperature chain has
                        // finished once.
                        GotoUtil.gotoActivityWithIntent(TemperatureActivity.this, TemperatureListAddActivity_.class, new Intent().putExtra("time", selectTimeUnix).putExtra("list", temperatureList));
                    }
                });
                break;
            case R.id.img_henpin:
                MobclickAgent.onEvent(this, "horizontal");
                // The layout switch itself happens in onConfigurationChanged when the orientation
                // change arrives.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        switch (flag) {
            case 0: // 请求今年体温
            case 6: {
                // Each reply is a map whose keys are timestamps in milliseconds, stored as
                // strings, and whose values are temperature strings. Merging by key means a
                // re-fetched day overwrites its earlier value.
                HashMap<String, String> map = JSON.parseObject(response, HashMap.class);
                for (String key : map.keySet()) {
                    temperatureMap.put(key, map.get(key));
                }
                if (flag == 0) { // 今年体温
                    // While the cursor is below the current month the next month of this year is
                    // requested. At currentMonth the chain moves to last year.
                    if (requestMonthIndex < currentMonth) {
                        requestTemperature(false);
                    } else { // 今年结束
                        // The cursor is set one below the first month still on the chart, because
                        // requestTemperatureLastYear pre-increments it.
                        requestMonthIndex = lastYearFirstMonth - 1;
                        requestTemperatureLastYear();
                    }
                } else { // 去年体温
                    if (requestMonthIndex < 12) {
                        requestTemperatureLastYear();
                    } else { // 去年结束
                        // Resetting the cursor to 0 lets a later chained request start again at
                        // January.
                        requestMonthIndex = 0;
                        ArrayList<Float> dataList = new ArrayList<>();
                        temperatureList = new ArrayList<>();
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.YEAR, -1);
                        int firstDay = c.get(Calendar.DAY_OF_YEAR);
                        int oldYear = c.get(Calendar.YEAR);
                        int maxDays = getMaxDayInYear(oldYear);
                        // Each chart day gets the first map entry whose day of the year and year
                        // match, or -1 when none does. This scan is linear over the whole map for
                        // every day.
                        for (int i = firstDay; i < maxDays + 1; i++) {
                            boolean has = false;
                            for (String key : temperatureMap.keySet()) {
                                if (TimeUtil.getDay(Long.valueOf(key)) == i && TimeUtil.toYMDInt("yyyy", Long.valueOf(key)) == oldYear) {
                                    has = true;
                                    dataList.add(Float.valueOf(temperatureMap.get(key)));
                                    break;
                                }
                            }
                            if (!has)
                                dataList.add(-1f);
                        }
                        // This year contributes days 1 to currentDay, so the series ends at today.
                        for (int i = 1; i < currentDay + 1; i++) {
                            boolean has = false;
                            for (String key : temperatureMap.keySet()) {
                                if (TimeUtil.getDay(Long.valueOf(key)) == i && TimeUtil.toYMDInt("yyyy", Long.valueOf(key)) == currentYear) {
                                    has = true;
                                    dataList.add(Float.valueOf(temperatureMap.get(key)));
                                    break;
                                }
                            }
                            if (!has)
                                dataList.add(-1f);
                        }
                        ArrayList<ArrayList<Float>> dataLists = new ArrayList<>();
                        dataLists.add(dataList);
                        lineView.setDataList(dataLists);
                    }
                }
                break;
            }
            case 1: // 添加体温
                showToast("添加成功");
                // This requests only the current month. When the chain had already finished, the
                // cursor is 0, so the flag 0 reply sees 0 < currentMonth and fetches every month
                // again from January.
                requestTemperature(true);
                break;
            case 2: // 请求今年月经
            case 4: { // 请求去年的月经
                JSONObject jsonObject = JSON.parseObject(response);
                List<MenstruatEntity> mList = JSON.parseArray(jsonObject.getString("menstruat"), MenstruatEntity.class);
                // When the reply has no menstruat list, no flag 4 request is sent and the chart
                // ranges are not reloaded.
                if (mList != null) {
                    Calendar c = Calendar.getInstance();
                    for (MenstruatEntity m : mList) {
                        // Start times already seen are skipped, so a range returned by both year
                        // queries is added only once.
                        if (yjqMap.containsKey(m.getStartTime()))
                            continue;
                        yjqMap.put(m.getStartTime(), new YjqEntity());
                        c.setTimeInMillis(m.getStartTime());
                        int staryDay = c.get(Calendar.DAY_OF_YEAR);
                        c.setTimeInMillis(m.getEndTime());
                        int endDay = c.get(Calendar.DAY_OF_YEAR);
                        if (flag == 2) {
                            // This year's day of the year is shifted past last year's slots. With
                            // lastYearDayCount 266, day 1 maps to index 266 and day 10 maps to
                            // 275.
                            yjqList.add(new YjqEntity(m.getMenstruatId(), lastYearDayCount + staryDay - 1, lastYearDayCount + endDay - 1, m.getStartTime(), m.getEndTime()));
                        } else {
                            // Last year's days count from the chart's first day. With
                            // lastYearFirstDay 100, day 120 maps to index 20.
                            yjqList.add(new YjqEntity(m.getMenstruatId(), staryDay - lastYearFirstDay, endDay - lastYearFirstDay, m.getStartTime(), m.getEndTime()));
                        }
                    }

                    if (flag == 2) {
                        // The last-year query runs only after this year's ranges are in the list,
                        // so both sets of indexes share one yjqList.
                        doHttpPost(4, HttpUtil.menstruatGetParams(currentYear - 1), false);
                    } else {
                        // Sorting happens once, after both years are in, before the ranges go to
                        // the chart.
                        Collections.sort(yjqList);
                        lineView.loadYJQ(yjqList);
                    }

                }
                break;
            }
            case 3: // 添加月经
                // Reloading clears the lists first, so the new range appears without duplicates.
                requestMenstruat();
                showToast("添加成功");
                break;
            case 5: // 删除月经
                // A deleted range must disappear from yjqList so the scroll listener no longer
                // finds a range containing that day.
                requestMenstruat();
                showToast("删除成功");
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The orientation is read from the activity's resources rather than from newConfig.
        // Landscape hides the bottom bar and title bar and shows the logo, return button and
        // caption.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.parent_bottom).setVisibility(View.GONE);
            findViewById(R.id.common_titlebar).setVisibility(View.GONE);
            findViewById(R.id.img_logotext).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_return).setVisibility(View.VISIBLE);
            findViewById(R.id.text_show).setVisibility(View.VISIBLE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById(R.id.parent_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.common_titlebar).setVisibility(View.VISIBLE);
            findViewById(R.id.img_logotext).setVisibility(View.GONE);
            findViewById(R.id.btn_return).setVisibility(View.GONE);
            findViewById(R.id.text_show).setVisibility(View.GONE);
            // Only the portrait branch sets the grid width to 15 on both charts, so whatever width
            // applies in landscape is not set here.
            lineView.setGridWidth(15);
            lineViewY.setGridWidth(15);
        }
        super.onConfigurationChanged(newConfig);
    }
}
