/*
 * Popup for choosing a day count, either one typical value or a min-max range, switched by the
 * normal and un_normal buttons. getView inflates the layout, and initView fills three wheels with
 * PopwindowUtil.timeNum(num), wires the two toggles and preselects the middle of the range.
 * getData returns the single value in normal mode and min-max otherwise, falling back to the
 * preselected values.
 */
package user.beiyunbang.cn.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.utils.PopwindowUtil;
import user.beiyunbang.cn.view.PickerView;

public class MenstruationDayPopWindow extends BasePopWindow {

	public MenstruationDayPopWindow(Context mContext, View parent, FinishCallback callback) {
		super(mContext, parent, callback);
		// Default range size; with 60 the wheels start at 30 and 31.
		num = 60;
		initView();
	}

	public MenstruationDayPopWindow(Context mContext, View parent, FinishCallback callback, int num) {
		super(mContext, parent, callback);
		this.num = num;
		initView();
	}

	private String min;
	private String max;
	private String status;
	/**
	 * Holds -1 only until a constructor assigns it; both constructors set num before initView
	 * reads it.
	 */
	private int num = -1;
	/**
	 * minDay and maxDay are this window's defaults, set by initView from num.
	 */
	private String minDay = "27";
	private String maxDay = "29";
	private boolean isNormal = true;
	/**
	 * Has no initializer, so a value assigned while the superclass constructor runs is not reset;
	 * initView needs it already inflated by getView.
	 */
	private View view;

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public View getView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.popupwindow_menstruation_day, null);
		return view;
	}

	private void initView() {
		PickerView dayMin = (PickerView) view.findViewById(R.id.day_min);
		PickerView dayMax = (PickerView) view.findViewById(R.id.day_max);
		PickerView dayNormal = (PickerView) view.findViewById(R.id.normal_day);
		dayMin.setData(PopwindowUtil.timeNum(num));
		dayMax.setData(PopwindowUtil.timeNum(num));
		dayNormal.setData(PopwindowUtil.timeNum(num));
		dayMin.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				MenstruationDayPopWindow.this.min = text;
			}
		});
		dayMax.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				MenstruationDayPopWindow.this.max = text;
			}
		});
		dayNormal.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				MenstruationDayPopWindow.this.status = text;
			}
		});
		// Normal mode is the starting state, matching isNormal = true.
		view.findViewById(R.id.normal).setSelected(true);
		view.findViewById(R.id.normal).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				view.findViewById(R.id.normal_rel).setVisibility(View.VISIBLE);
				view.findViewById(R.id.un_normal_rel).setVisibility(View.GONE);
				view.findViewById(R.id.normal).setSelected(true);
				view.findViewById(R.id.un_normal).setSelected(false);
				isNormal = true;
			}
		});
		view.findViewById(R.id.un_normal).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				view.findViewById(R.id.normal_rel).setVisibility(View.GONE);
				view.findViewById(R.id.un_normal_rel).setVisibility(View.VISIBLE);
				view.findViewById(R.id.normal).setSelected(false);
				view.findViewById(R.id.un_normal).setSelected(true);
				isNormal = false;
			}
		});
		// Integer division picks the middle of the range: num 60 gives 30 and 31, and num 45 gives
		// 22 and 23.
		minDay = String.valueOf(num / 2);
		maxDay = String.valueOf(num / 2 + 1);
		dayMin.setSelected(minDay);
		dayMax.setSelected(maxDay);
		// The single-value wheel starts at the lower middle value, the same value getData returns
		// before any pick.
		dayNormal.setSelected(minDay);
	}

	@Override
	public String getData() {
		// Normal mode returns one value, e.g. "30". Otherwise it returns min-max such as "30-31",
		// each side defaulting to minDay or maxDay until its wheel reports a pick.
		if (isNormal) {
			return status == null ? minDay : status;
		}
		return (min == null ? minDay : min) + "-" + (max == null ? maxDay : max);
	}
}
