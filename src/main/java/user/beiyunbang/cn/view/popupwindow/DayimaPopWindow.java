/*
 * Picker popup on BasePopWindow whose single wheel picks a count that defaults to 7; getData joins
 * a date with that count.
 */
package user.beiyunbang.cn.view.popupwindow;

import android.content.Context;
import android.view.View;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.utils.PopwindowUtil;
import user.beiyunbang.cn.view.PickerView;

public class DayimaPopWindow extends BasePopWindow{

	public DayimaPopWindow(Context mContext, View parent, FinishCallback callback) {
		super(mContext, parent, callback);
	}

	private String y;
	private String m;
	private String d;
	private String left;

	@Override
	public String getTitle() {
		return "月经期";
	}

	@Override
	public View getView(Context context) {
		View view = View.inflate(context, R.layout.popupwindow_dayima, null);
		PickerView left = (PickerView) view.findViewById(R.id.left);
		left.setData(PopwindowUtil.list(10, false));
		left.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				// Qualified with the outer class because the local PickerView named left shadows
				// this field.
				DayimaPopWindow.this.left = text;
			}
		});
		left.setSelected("7");
		return view;
	}
	
	
	@Override
	public String getData() {
		// Null fields fall back: the date parts use PopwindowUtil's current year, month and day,
		// and the count uses "7". The result is year-month-day, a space, then the count, e.g.
		// ending in " 7".
		return (y == null ? PopwindowUtil.year(true) : y) + "-" + (m == null ? PopwindowUtil.month(true) : m) + "-"
				+ (d == null ? PopwindowUtil.day(true) : d) + " " + (left == null ? "7" : left);
	}
}
