package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.entity.MessageEntity;

/**
 * Exam service rows. The entities carry nothing to show, so each row is a numbered exam package.
 */
public class SeriesServiceAdapter extends CommonAdapter<MessageEntity> {

	public SeriesServiceAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getAdapterView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_series_service, null);
		}
		((TextView) convertView).setText("体检套餐 " + (position + 1));
		return convertView;
	}
}
