/*
 * Three-wheel picker popup for a size; the left and middle wheels start at "10" and the right
 * wheel at "0". getData joins the three picks with asterisks.
 */
package user.beiyunbang.cn.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.utils.PopwindowUtil;
import user.beiyunbang.cn.view.PickerView;

public class OvulationSizePopWindow extends BasePopWindow{

	public OvulationSizePopWindow(Context mContext, boolean isLeft, View parent, FinishCallback callback) {
		super(mContext, parent, callback);
		this.isLeft = isLeft;
	}

	private boolean isLeft;
	private String left;
	private String middle;
	private String right;

	@Override
	public String getTitle() {
		return "卵泡大小";
	}

	@Override
	public View getView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_ovulation_size, null);
		PickerView middle = (PickerView) view.findViewById(R.id.middle);
		PickerView left = (PickerView) view.findViewById(R.id.left);
		PickerView right = (PickerView) view.findViewById(R.id.right);
		middle.setData(PopwindowUtil.list(ovulationCount));
		left.setData(PopwindowUtil.list(ovulationCount));
		right.setData(PopwindowUtil.list(ovulationCount));
		middle.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				// Qualified with the outer class because the local PickerViews shadow the fields
				// of the same names.
				OvulationSizePopWindow.this.middle = text;
			}
		});
		left.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				OvulationSizePopWindow.this.left = text;
			}
		});
		right.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				OvulationSizePopWindow.this.right = text;
			}
		});
		// The fields stay null until a wheel reports a pick, and getData substitutes these same
		// starting values.
		middle.setSelected(selection);
		left.setSelected(selection);
		right.setSelected("0");
		return view;
	}

	/**
	 * Static, so shared by every instance: the preselected value for left and middle and the
	 * fallback in getData.
	 */
	private static String selection = "10";
	/**
	 * Entry count passed to PopwindowUtil.list for each of the three wheels.
	 */
	private static int ovulationCount = 51;
	
	@Override
	public String getData() {
		// With no picks the result is "10*10*0"; picking 12 on the left gives "12*10*0", in
		// left*middle*right order.
		return (left == null ?selection:left) + "*" + (middle == null ? selection:middle) + "*" + (right == null ? "0" : right);
	}
}
