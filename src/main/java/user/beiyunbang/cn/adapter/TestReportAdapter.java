/*
 * Lists ReportEntity records with report name, date and time to the minute, report number and
 * person's name. It inflates list_item_test_report once per new row and keeps the row's four text
 * views in a ViewHolder tag for reuse.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.entity.user.ReportEntity;
import user.beiyunbang.cn.utils.TimeUtil;

public class TestReportAdapter extends CommonAdapter<ReportEntity> {

	public TestReportAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getAdapterView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_test_report, null);
			holder = new ViewHolder();
			holder.project = (TextView) convertView.findViewById(R.id.text_project);
			holder.time = (TextView) convertView.findViewById(R.id.text_time);
			holder.number = (TextView) convertView.findViewById(R.id.text_number);
			holder.name = (TextView) convertView.findViewById(R.id.text_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReportEntity test = getItem(position);
		holder.project.setText(test.getReportName());
		// The explicit pattern adds hours and minutes to the date, the same format the follicle
		// list uses.
		holder.time.setText(TimeUtil.toYMDString("yyyy-MM-dd HH:mm",
				test.getDateTime()));
		holder.number.setText(test.getReportNumber());
		holder.name.setText(test.getName());
			
		return convertView;
	}

	/**
	 * Holds the cached child views of one row; they are found once at inflation, so rebinding a
	 * recycled row needs no findViewById calls.
	 */
	static class ViewHolder {
		TextView project;
		TextView time;
		TextView number;
		TextView name;
	}

}
