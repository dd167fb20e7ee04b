/*
 * Date picker popup with year, month and day wheels whose picks are stored as strings without
 * their trailing unit character and joined by getData as year-month-day. Changing the month
 * reloads the day wheel for the chosen year and month and moves the selection to the middle of the
 * month.
 */
package user.beiyunbang.cn.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.utils.PopwindowUtil;
import user.beiyunbang.cn.view.PickerView;

public class MenstrualPeriodPopWindow extends BasePopWindow {

	public MenstrualPeriodPopWindow(Context mContext, View parent, FinishCallback callback) {
		super(mContext, parent, callback);
	}

	private String y;
	private String m;
	private String d;

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public View getView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_menstrual_period, null);
		final PickerView timeYear = (PickerView) view.findViewById(R.id.time_year);
		final PickerView timeMonth = (PickerView) view.findViewById(R.id.time_month);
		final PickerView timeDay = (PickerView) view.findViewById(R.id.time_day);

		
		timeYear.setData(PopwindowUtil.timeYear(false));
		timeMonth.setData(PopwindowUtil.timeMonth(false));
		timeDay.setData(PopwindowUtil.timeDay(PopwindowUtil.month(false), false));
		timeYear.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				// Drops the last character of the label, the unit suffix, so y holds only the
				// number.
				y = text.substring(0, text.length() - 1);
			}
		});
		timeDay.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				d = text.substring(0, text.length() - 1);
			}
		});
		timeMonth.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				m = text;
				// Uses m with its suffix still attached, and the current year when none has been
				// picked.
				timeDay.setData(PopwindowUtil.timeDay(y == null ? PopwindowUtil.year(true) : y, m, false));

				// Middle day: a 31-entry list gives 31/2+1 = 16, so "16日" is selected and d
				// becomes "16"; a 28-entry list gives 15.
				int dayIndex = PopwindowUtil.timeDay(m, false).size()/2+1;
				// Zero-pads single digits, e.g. 9 becomes "09日".
				String selected = (dayIndex < 10) ? "0" + dayIndex + "日" : dayIndex + "日";
				
				timeDay.setSelected(selected);
				d = selected.substring(0, selected.length() - 1);
				
				// Stripping comes last because both timeDay calls above need the month label as it
				// was selected.
				m = m.substring(0, m.length() - 1);
			}

		});
		timeYear.setSelected(PopwindowUtil.year(false));
		timeMonth.setSelected(PopwindowUtil.month(false));
		timeDay.setSelected(PopwindowUtil.day(false));
		return view;
	}

	@Override
	public String getData() {
		// Each unset part falls back to the current value from PopwindowUtil called with true.
		return (y == null ? PopwindowUtil.year(true) : y) + "-" + (m == null ? PopwindowUtil.month(true) : m) + "-"
				+ (d == null ? PopwindowUtil.day(true) : d);
	}
}
