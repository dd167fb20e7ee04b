/*
 * Two equal-width lists for choosing a province and then one of its cities. The caller fills the
 * left list with setParentData. After each getPosition callback, the caller fills the right list
 * with setPlateData; the view never links the two lists itself. provincePosition holds the
 * highlighted province, and the adapter reads it while drawing rows. City taps report only an
 * index, which the caller maps to its own data.
 */
package user.beiyunbang.cn.view.expandtabview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import user.beiyunbang.cn.R;

/**
 * 省市两级选择: provinces on the left, the chosen province's cities on the right. A province tap
 * calls getPosition (the caller then loads its cities with setPlateData); a city tap calls getValue.
 */
public class ViewMiddle extends LinearLayout implements ViewBaseAction {

	private final List<String> provinces = new ArrayList<>();
	private final List<String> cities = new ArrayList<>();
	/**
	 * Each adapter wraps one of the lists above, so clearing and refilling that list followed by
	 * notifyDataSetChanged updates the shown rows.
	 */
	private final Adapter provinceAdapter, cityAdapter;
	private int provincePosition;
	private OnSelectListener mOnSelectListener;

	public interface OnSelectListener {
		void getValue(int cityPosition);
		void getPosition(int provincePosition);
	}

	public ViewMiddle(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setBackgroundColor(getResources().getColor(R.color.white));
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (300 * getResources().getDisplayMetrics().density)));
		provinceAdapter = new Adapter(context, provinces, true);
		cityAdapter = new Adapter(context, cities, false);
		ListView left = addList(context, provinceAdapter);
		// The province column is grey; the chosen row is painted white over it by the adapter.
		left.setBackgroundColor(getResources().getColor(R.color.divider_list));
		ListView right = addList(context, cityAdapter);
		left.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				provincePosition = position;
				// Needed because the highlight is computed in getView; without a refresh, the old
				// row would stay highlighted.
				provinceAdapter.notifyDataSetChanged();
				if (mOnSelectListener != null) {
					mOnSelectListener.getPosition(position);
				}
			}
		});
		right.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(position);
				}
			}
		});
	}

	private ListView addList(Context context, Adapter adapter) {
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		// Zero width with weight 1 splits the row equally between the two lists.
		addView(list, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		return list;
	}

	public void setParentData(List<String> data) {
		provinces.clear();
		// The names are copied into this view's own list, so later changes to the caller's list do
		// not show.
		provinces.addAll(data);
		// A new set of provinces starts with the first row highlighted.
		provincePosition = 0;
		provinceAdapter.notifyDataSetChanged();
	}

	public void setPlateData(List<String> data) {
		cities.clear();
		cities.addAll(data);
		cityAdapter.notifyDataSetChanged();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.mOnSelectListener = onSelectListener;
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	/** one line per name; the chosen province is white on the grey column */
	private class Adapter extends ArrayAdapter<String> {

		private final boolean province;

		Adapter(Context context, List<String> data, boolean province) {
			super(context, android.R.layout.simple_list_item_1, data);
			this.province = province;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) super.getView(position, convertView, parent);
			view.setTextSize(15);
			// Only the province adapter highlights, so city rows never use provincePosition.
			boolean chosen = province && position == provincePosition;
			view.setTextColor(getResources().getColor(chosen ? R.color.app_color : R.color.text_black));
			// 0 is transparent, letting the grey column show behind unchosen rows. Both colours
			// are set on every call because a recycled convertView keeps the colours of its last
			// row.
			view.setBackgroundColor(chosen ? getResources().getColor(R.color.white) : 0);
			return view;
		}
	}
}
