/*
 * Adds a single day's basal temperature with a two-column picker preloaded from a given reading,
 * offering cancel and save-and-next-day actions.
 */
package user.beiyunbang.cn.view.popupwindow;

import android.content.Context;
import android.view.View;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.utils.PopwindowUtil;
import user.beiyunbang.cn.view.PickerView;

/**
 * 添加基础体温单天
 *
 */
public class TemperatureAddPopWindow extends TemperatureBasePopWindow {

	public TemperatureAddPopWindow(Context mContext, float temp, long time, View parent, FinishCallback callback) {
		super(mContext, time, parent, callback);
		// A reading under 30 is replaced by "36.5". Otherwise the float's text form is used, so
		// 36.7f becomes "36.7".
		this.temp = temp < 30 ? "36.5" : String.valueOf(temp);
		// init has to run here and not inside getView. The superclass constructor calls getView
		// before temp is assigned, so the pickers are filled only once the stored view and temp
		// both exist.
		init(view);
	}

	@Override
	public String getLeft() {
		return "取消";
	}

	@Override
	public String getRight() {
		return "保存，下一天";
	}

	private String left;
	private String right;
	private String temp;

	@Override
	public String getData() {
		return (left == null ? "36" : left) + "." + (right == null ? "5" : right);
	}

	View view;
	@Override
	public View getView(Context context) {
		view = View.inflate(context, R.layout.popupwindow_temperature, null);
		return view;
	}

	private void init(View view) {
		PickerView left = (PickerView) view.findViewById(R.id.left);
		PickerView right = (PickerView) view.findViewById(R.id.right);
		
		left.setData(PopwindowUtil.list(35, 38, false));
		right.setData(PopwindowUtil.list(10));

		left.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				TemperatureAddPopWindow.this.left = text;
			}
		});
		right.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				TemperatureAddPopWindow.this.right = text;
			}
		});

		// Splitting on the decimal point gives the whole and fractional parts, so "36.7" becomes
		// "36" and "7".
		String[] tempss = temp.split("\\.");
		left.setSelected(tempss[0]);
		right.setSelected(tempss[1]);
		this.left = tempss[0]; // saving without moving a picker keeps the value shown
		this.right = tempss[1];
	}

}
