/*
 * Builds a five-column date and time picker for a popup and returns the chosen moment as text.
 * getView inflates the layout, fills the year, month, day, hour and minute pickers from
 * PopwindowUtil, gives each picker a listener that stores its pick in a matching field, and then
 * selects the current values. getData joins those fields as year-month-day hour:minute. For any
 * field no listener has set, it uses the current value from PopwindowUtil instead.
 */
package user.beiyunbang.cn.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.utils.PopwindowUtil;
import user.beiyunbang.cn.view.PickerView;
import user.beiyunbang.cn.view.PickerView.onSelectListener;

/**
 * 测排班时间日期
 */
public class OvulationTestDayPopWindow extends BasePopWindow {
	/**
	 * Each field stays null until its picker's listener reports a selection; getData reads null as
	 * the current value.
	 */
	private String year;
	private String month;
	private String day;
	private String hour;
	private String minute;
	
   
    public OvulationTestDayPopWindow(Context mContext, View parent,FinishCallback callback) {
        super(mContext, parent, callback);
    }
    
    @Override
	public String getTitle() {
		return "日期";
	}

    @Override
    public View getView(Context context){
        final View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_test_ovulation_day, null);
        
        // These locals shadow the fields of the same names, so the listeners below write through
        // OvulationTestDayPopWindow.this.
        final PickerView year = (PickerView) view.findViewById(R.id.year);
        final PickerView month = (PickerView) view.findViewById(R.id.month);
        final PickerView day = (PickerView) view.findViewById(R.id.day);
        final PickerView hour = (PickerView) view.findViewById(R.id.hour);
        final PickerView minute = (PickerView) view.findViewById(R.id.minute);
        
        year.setData(PopwindowUtil.timeYear(true));
        month.setData(PopwindowUtil.list(13, true));
        day.setData(PopwindowUtil.timeDay(PopwindowUtil.month(false), true));
        hour.setData(PopwindowUtil.list(0, 23, true));
        minute.setData(PopwindowUtil.list(0, 59, true));
        
        year.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text) {
				OvulationTestDayPopWindow.this.year = text;
			}
		});
        
        day.setOnSelectListener(new onSelectListener() {

            @Override
            public void onSelect(String text) {
            	OvulationTestDayPopWindow.this.day = text;
            }
        });
        
        month.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text) {
				OvulationTestDayPopWindow.this.month = text;
				// Changing the month rebuilds the day list and then picks its middle entry.
				// dayIndex is half the list size plus one, so a 30-entry list gives 16, and a
				// value under 10 gets a leading zero. The second timeDay call, without the month
				// suffix, is used only for its size. The day field is set directly, so getData
				// sees the new day even if the day picker is never touched.
				day.setData(PopwindowUtil.timeDay(OvulationTestDayPopWindow.this.month + "月", true));
				int dayIndex = PopwindowUtil.timeDay(OvulationTestDayPopWindow.this.month, false).size() / 2 + 1;
				String dayText = dayIndex < 10 ? "0" + dayIndex : "" + dayIndex;
				day.setSelected(dayText);
				OvulationTestDayPopWindow.this.day = dayText;
			}
		});
        
        hour.setOnSelectListener(new onSelectListener() {

            @Override
            public void onSelect(String text) {
            	OvulationTestDayPopWindow.this.hour = text;
            }
        });
        
        minute.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text) {
				OvulationTestDayPopWindow.this.minute = text;
			}
		});
        
        // Initial selections come last, after every listener is attached, and show the current
        // date and time.
        year.setSelected(PopwindowUtil.year(true));
        month.setSelected(PopwindowUtil.month(true));
        day.setSelected(PopwindowUtil.day(true));
        hour.setSelected(PopwindowUtil.hour(true));
        minute.setSelected(PopwindowUtil.minute(true));
        
        return view;
    }
    
    @Override
    public String getData() {
		// For example, if only the month picker reported "05", the result has the current year,
		// "05", the middle day chosen for that month, and the current hour and minute.
		return (year == null ? PopwindowUtil.year(true) : year) + "-" + (month == null ? PopwindowUtil.month(true) : month) + "-" + (day == null ? PopwindowUtil.day(true) : day) + 
				" " + (hour == null ? PopwindowUtil.hour(true) : hour) + ":" + (minute == null ? PopwindowUtil.minute(true) : minute);
	}
}
