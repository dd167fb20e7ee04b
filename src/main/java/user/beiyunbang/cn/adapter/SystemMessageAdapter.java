/*
 * Binds system message entities to rows that show title, date and read state, using the view
 * holder pattern. A new row inflates the layout and stores its three TextViews in a holder set as
 * its tag. A recycled row takes that holder back, so findViewById runs only once per row view.
 * Status drives both the label and the colour, so the two always agree.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.entity.message.SystemMsgEntity;
import user.beiyunbang.cn.utils.TimeUtil;

/**
 * System messages: title, date and read state. Unread rows are black, read rows grey.
 */
public class SystemMessageAdapter extends CommonAdapter<SystemMsgEntity> {

	public SystemMessageAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getAdapterView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_system_message, null);
			holder = new ViewHolder();
			holder.mContent = (TextView) convertView.findViewById(R.id.text_content);
			holder.mTime = (TextView) convertView.findViewById(R.id.text_time);
			holder.mStatus = (TextView) convertView.findViewById(R.id.text_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SystemMsgEntity item = getItem(position);
		// A null title shows as empty rather than as the text "null".
		holder.mContent.setText(item.getTitle() != null ? item.getTitle() : "");
		// A create time of zero is treated as unset and leaves the date blank.
		holder.mTime.setText(item.getCreateTime() != 0 ? TimeUtil.toYMDString(item.getCreateTime()) : "");
		// Status 0 means unread.
		holder.mStatus.setText(item.getStatus() == 0 ? "未读" : "已读");
		// The same colour goes to title and status; the time view keeps the colour set in its
		// layout.
		int color = mContext.getResources().getColor(item.getStatus() == 0 ? R.color.text_black : R.color.text_hint);
		holder.mContent.setTextColor(color);
		holder.mStatus.setTextColor(color);
		return convertView;
	}

	static class ViewHolder {
		TextView mContent;
		TextView mTime;
		TextView mStatus;
	}
}
