/*
 * Shows one month of daily body temperature readings, one row per day, and lets the user record a
 * reading for a day or long-press to delete one. The month starts from the "time" extra and is
 * changed with the before/next buttons, which keep the view within the months that end at today's
 * month. Each month change asks the server for readings (flag 0); the reply is spread over the
 * days of the month, and days without a reading get a placeholder row with temperature 0. Adding
 * (flag 3) and deleting (flag 2) both act on the row at the shared position and item fields. After
 * a successful add, position moves to the next row and the entry popup opens again, so days can be
 * filled in one after another.
 */
package user.beiyunbang.cn.activity.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.util.LogUtil;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.adapter.recyclerview.BaseAdapterHelper;
import user.beiyunbang.cn.adapter.recyclerview.QuickAdapter;
import user.beiyunbang.cn.adapter.recyclerview.RecycleViewDivider;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.entity.home.TwEntity;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.view.popupwindow.TemperatureAddPopWindow;
import user.beiyunbang.cn.view.popupwindow.TemperatureBasePopWindow;

@EActivity(R.layout.activity_temperature_list_add)
public class TemperatureListAddActivity extends BaseActivity {

    @ViewById(R.id.list)
    RecyclerView mList;
    @ViewById(R.id.rel)
    RelativeLayout rel;

    /**
     * One entry per displayed day, in order; its indices are the same positions the adapter shows
     * and that position refers to.
     */
    private List<TwEntity> listData;
    private QuickAdapter<TwEntity> mQuickAdapter;
    private int selectMonth;   //选择的月份
    private int month;         //今天的月份
    private int year;
    private int selectYear;
    private Calendar calendar;   //日历
    private long time;
    /**
     * Index of the row being edited; set by onRowAction, read by btnAdd, btnDelete and the
     * response handlers, and moved forward after each add.
     */
    private int position;
    /**
     * Row whose add or delete request is in flight; the success handlers update this object and
     * write it back at position.
     */
    private TwEntity item;
    /**
     * Last value entered in the popup, kept so the flag-3 handler can store it on the row once the
     * server accepts it.
     */
    private float temperature;

    @AfterViews
    void init(){
        time = getIntent().getLongExtra("time",-1L);
        calendar = Calendar.getInstance();
        month = (calendar.get(Calendar.MONTH)+1);
        year = calendar.get(Calendar.YEAR);
        // The selected month and year are read from the "time" extra with the MM and yyyy
        // patterns; the title shows them as year-month.
        selectMonth = TimeUtil.toYMDInt("MM", time);
        selectYear = TimeUtil.toYMDInt("yyyy",time);
        initTitle(selectYear+"-"+selectMonth);
        initBack(false);
        // Both arrows start enabled. Today's month disables "next", and the same month in an
        // earlier year disables "before", which matches how far beforeData and afterData go.
        initNext(true);
        initBefore(true);
        //默认显示当前月份 不可向后滑动。
        if(selectMonth == month && selectYear == year) {
            initNext(false);
            initBefore(true);
        }else if(selectMonth == month && selectYear<year){
            initNext(true);
            initBefore(false);
        }

        initBefore(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beforeData();
            }
        });
        initNext(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afterData();
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,2, getResources().getColor(R.color.divider_list)));
        mQuickAdapter = new QuickAdapter<TwEntity>(this, R.layout.list_item_temperature_list_add) {
            @Override
            protected void convert(BaseAdapterHelper helper, final TwEntity item) {
                TextView data = helper.getTextView(R.id.text_data);
                TextView temp = helper.getTextView(R.id.text_temp);
                Button mBtnAdd = helper.getButton(R.id.btn_add);
                data.setText(item.getDay()+"日");
                // A reading above 30 counts as recorded and shows its value. Otherwise, which
                // includes the 0 used for empty days, the add button is shown instead.
                if(item.getTemperature()>30f){
                    temp.setText(item.getTemperature()+"\u00B0C");
                    temp.setVisibility(View.VISIBLE);
                    mBtnAdd.setVisibility(View.GONE);
                }else {
                    temp.setText(item.getTemperature()+"\u00B0C");
                    temp.setVisibility(View.GONE);
                    mBtnAdd.setVisibility(View.VISIBLE);
                }
                helper.setOnLongClickListener(R.id.rel,new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        boolean flag = false;
                        // Long-press deletes only recorded rows; returning false for empty rows
                        // leaves the long-click unconsumed.
                        if(item.getTemperature()>30f) {
                            onRowAction(item,false);
                            flag = true;
                        }
                        return flag;
                    }
                });

                mBtnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRowAction(item,true);
                    }
                });
                temp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRowAction(item,true);
                    }
                });
            }
        };
        mList.setAdapter(mQuickAdapter);
        requestTemperature();
        Style style = new Style.Builder()
                .setBackgroundColor(R.color.app_color)
                .setHeight((int) getResources().getDimension(R.dimen.height_xhdpi))
                .build();
        // Shows a banner inside rel with the hint that a long press deletes a temperature.
        Crouton.makeText(this,"长按可以删除温度哟！",style,rel).show();
    }


    /**
     * 请求体温列表
     */
    private void requestTemperature(){
        // Flag 0: the reply is turned into one row per day by onHttpSuccess.
        doHttpPost(0, HttpUtil.temperatureListParams(selectYear, selectMonth), true);
        LogUtil.e("请求今年体温信息 "+selectYear+"-"+selectMonth);
    }

    /**
     * 点击事件
     */
    private void onRowAction(TwEntity item,boolean isAdd){
        // Finds the tapped row by equals and stores its index in the shared position field, which
        // btnAdd and btnDelete then read.
        for (int i = 0; i <listData.size() ; i++) {
            if(item.equals(listData.get(i))){
                position = i;
            }
        }
        if(isAdd){
            btnAdd();
        }else {
            btnDelete();
        }
    }

    /**
     * 删除体温
     */
    private void btnDelete(){
        item = listData.get(position);
        // The delete request identifies the reading by its value and its stored timestamp.
        doHttpPost(2, HttpUtil.temperatureDeleteParams(item.getTemperature(),item.getTimeUnix()), true);
    }
    private void btnAdd(){
        // After a chain of adds, position reaches listData.size() on the last row, and this check
        // stops the popup from opening again.
        if(position!=listData.size()) {
            item = listData.get(position);
            String t;
            // For the same month of a past year, rows start the day after today's day-of-month.
            // With today being the 15th, position 0 is day 16, so it is formatted as "-16". Other
            // months start at day 1, so position 0 is day 01.
            if(selectYear<year && selectMonth==month) {
                t = selectYear + "-" + (selectMonth < 10 ? "0" + selectMonth : String.valueOf(selectMonth)) + "-" + ((position + calendar.get(Calendar.DAY_OF_MONTH) + 1) < 10 ? "0" + (position+calendar.get(Calendar.DAY_OF_MONTH)+1) : String.valueOf(position +calendar.get(Calendar.DAY_OF_MONTH)+1));
            }else {
                t = selectYear + "-" + (selectMonth < 10 ? "0" + selectMonth : String.valueOf(selectMonth)) + "-" + ((position + 1) < 10 ? "0" + (position + 1) : String.valueOf(position + 1));
            }
            // If the date string fails to parse, the popup gets a time of 0.
            long time = 0l;
            try {
                time = TimeUtil.toStringYMD(t,"yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            new TemperatureAddPopWindow(this, item.getTemperature(),time, mList, new TemperatureBasePopWindow.FinishCallback() {
                @Override
                public void onFinish(String data) {
                    LogUtil.e("data = "+data);
                    // The popup's text is parsed as a float. The request then uses the row's own
                    // year, month and day rather than the time shown in the popup.
                    temperature = Float.valueOf(data);
                    doHttpPost(3, HttpUtil.temperatureAddParams(item.getYear(),item.getMonth(),item.getDay(),temperature), false);
                    LogUtil.e("年=="+item.getYear()+"月=="+item.getMonth()+"日=="+item.getDay());
                }

                @Override
                public void onLeft() {

                }
            });
        }
    }





    @Override
    protected void onHttpSuccess(int flag, String response) {
        switch (flag){
            case 0:{
                HashMap<String,String> temperatureMap = new HashMap<String, String>();
                // The reply is a JSON object whose keys are timestamps as strings and whose values
                // are temperatures as strings.
                HashMap<String,String> map = JSON.parseObject(response, HashMap.class);
                Iterator<String> it = map.keySet().iterator();
                while (it.hasNext()){
                    String key = it.next();
                    String value = map.get(key);
                    temperatureMap.put(key,value);
                }
                listData = new ArrayList<TwEntity>();
                int num = dayNum();
                // Builds one row per day from daystart() to dayNum(). For a past 30-day month that
                // gives days 1..30; for today's month it stops at today.
                for (int i = daystart();i<=num;i++){
                    boolean isRead = false;
                    it = temperatureMap.keySet().iterator();
                    while (it.hasNext()){
                        String key = it.next();
                        // A reading belongs to day i when its timestamp's day-of-month is i; the
                        // first match is used and the search ends there.
                        if(TimeUtil.toYMDInt("dd",Long.valueOf(key)) == i) {
                            TwEntity tw = new TwEntity(selectYear);
                            tw.setMonth(selectMonth);
                            tw.setDay(i);
                            tw.setTemperature(Float.valueOf(temperatureMap.get(key)));
                            tw.setTimeUnix(Long.valueOf(key));
                            listData.add(tw);
                            isRead = true;
                            break;
                        }
                    }
                    // Days without a reading get temperature 0 and timestamp 0, so convert shows
                    // the add button for them.
                    if(!isRead){
                        TwEntity tw = new TwEntity(selectYear);
                        tw.setMonth(selectMonth);
                        tw.setDay(i);
                        tw.setTemperature(0f);
                        tw.setTimeUnix(0L);
                        listData.add(tw);
                    }
                }
                mQuickAdapter.replaceAll(listData);
                break;
            }
            case 2:{
                showToast("删除成功！");
                // Setting the temperature back to 0 makes the row show the add button again.
                item.setTemperature(0f);
                listData.set(position, item);
                mQuickAdapter.replaceAll(listData);
                break;
            }
            case 3:{
                showToast("添加成功!");
                item.setTemperature(temperature);
                String t = item.getYear() + "-" + (item.getMonth() <10?"0"+item.getMonth():String.valueOf(item.getMonth())) + "-" + (item.getDay() < 10?"0"+item.getDay():String.valueOf(item.getDay()));
                // The timestamp is rebuilt from the row's own date, so a later delete of this row
                // sends a matching time.
                item.setTimeUnix(TimeUtil.toLongYMD(t));
                listData.set(position, item);
                mQuickAdapter.replaceAll(listData);
                // Moving to the next row and calling btnAdd again opens the popup for the
                // following day right away.
                position++;
                btnAdd();
                break;
            }
        }
    }

    private int daystart(){
        int num = 1;
        // For example, with today being the 15th and the selected month being this month last
        // year, the rows start at day 16.
        if(selectMonth == month && selectYear<year){  //同月份的去年只显示今天之后的日期
            num = 1+calendar.get(Calendar.DAY_OF_MONTH);
        }
        return num;
    }

    /**
     * 获取一个月的总天数
     */
    private int dayNum(){
        int num;
        if(selectMonth == month && selectYear == year ){  //日期是今年本月,天数是指今天的日期。
            // For the current month only days up to today are listed. Other months use their full
            // length, which also sets the end for the same month of a past year.
            num = calendar.get(Calendar.DAY_OF_MONTH);
        }else{
            if (selectMonth == 1 || selectMonth == 3 || selectMonth == 5
                    || selectMonth == 7 || selectMonth == 8 || selectMonth == 10
                    || selectMonth == 12) {
                num = 31;
            }else if (selectMonth == 2) {
                // Gregorian leap rule: 2024 and 2000 give 29 days, 1900 and 2023 give 28.
                if ((selectYear % 4 == 0 && selectYear % 100 != 0)
                        || (selectYear % 400 == 0)) {
                    num = 29;
                } else
                    num = 28;
            }else {
                num = 30;
            }
        }
        return num;
    }

    /**
     * 点击向前查询历史数据。
     */
    private void beforeData(){
        initNext(true);
        // Stepping back from January goes to December of the previous year before the new month is
        // requested.
        if(selectMonth==1){
            selectMonth = 12;
            initTitle((--selectYear)+"-"+selectMonth);
            requestTemperature();
            // "Before" is disabled once the selected month equals today's month, which after
            // stepping back means the same month a year earlier.
            initBefore(selectMonth != month);
        }else {
            selectMonth--;
            initTitle(selectYear+"-"+selectMonth);
            requestTemperature();
            if(selectMonth==month){
                initBefore(false);
            }else {
                initBefore(true);
            }
        }
    }

    /**
     * 点击向后查询数据。
     */
    private void afterData(){
        initBefore(true);
        // Stepping forward from December goes to January of the next year. "Next" is disabled once
        // the selected month reaches today's month.
        if(selectMonth==12){
            selectMonth =1;
            initTitle((++selectYear)+"-"+selectMonth);
            requestTemperature();
            initNext(selectMonth != month);
        }else {
            selectMonth++;
            initTitle(selectYear+"-"+selectMonth);
            requestTemperature();
            if(selectMonth==month){
                initNext(false);
            }else {
                initNext(true);
            }
        }
    }
}
