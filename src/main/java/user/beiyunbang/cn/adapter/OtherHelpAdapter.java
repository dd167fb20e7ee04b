/*
 * Binds HelpEntity items into list rows for the CommonAdapter base. Each call either inflates
 * list_item_other_help and caches its four child views in a ViewHolder stored as the row's tag, or
 * takes the cached holder from a recycled row. It then writes the item's title, summary, date and
 * optional image into the row.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.entity.home.HelpEntity;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.TimeUtil;

public class OtherHelpAdapter extends CommonAdapter<HelpEntity> {

	public OtherHelpAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getAdapterView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_other_help, null);
			holder = new ViewHolder();
			holder.mIcon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.mName = (TextView) convertView.findViewById(R.id.text_name);
			holder.mInfo = (TextView) convertView.findViewById(R.id.text_info);
			holder.mTime = (TextView) convertView.findViewById(R.id.text_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HelpEntity item = getItem(position);
		holder.mName.setText(item.getTitle());
		holder.mInfo.setText(item.getArticleSummary());
		// A create time of 0 counts as absent and shows an empty string instead of a formatted
		// date.
		holder.mTime.setText(item.getCreateTime() != 0 ? TimeUtil
				.toYMDString(item.getCreateTime()) : "");
		// Both branches set visibility because a recycled row may still carry the previous item's
		// state; without the VISIBLE reset, a row with an image that follows one without would
		// stay hidden.
		if (StringUtil.isEmpty(item.getImageUrl()))
			holder.mIcon.setVisibility(View.GONE);
		else {
			holder.mIcon.setVisibility(View.VISIBLE);
			x.image().bind(holder.mIcon, item.getImageUrl());
		}
		return convertView;
	}

	static class ViewHolder {
		TextView mName;
		TextView mInfo;
		ImageView mIcon;
		TextView mTime;
	}
}
