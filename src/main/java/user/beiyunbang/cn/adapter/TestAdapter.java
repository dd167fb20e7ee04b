/*
 * Shows follicle check records with the usual ViewHolder kept as the view tag. Each row gives the
 * check time, the left and right sizes and the thickness in millimetres, an optional image and an
 * ovulation label.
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
import user.beiyunbang.cn.entity.FollicleEntity;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.TimeUtil;

public class TestAdapter extends CommonAdapter<FollicleEntity> {

	public TestAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getAdapterView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_test, null);
			holder = new ViewHolder();
			holder.mTime = (TextView) convertView.findViewById(R.id.text_time);
			holder.mLeftSize = (TextView) convertView
					.findViewById(R.id.text_left_size);
			holder.mRightSize = (TextView) convertView
					.findViewById(R.id.text_right_size);
			holder.mProfound = (TextView) convertView.findViewById(R.id.text_rofound);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.mOvulation = (TextView) convertView.findViewById(R.id.text_ovulation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FollicleEntity test = getItem(position);
		// This overload takes an explicit pattern, so the shown time includes hours and minutes
		// rather than only the date.
		holder.mTime.setText(TimeUtil.toYMDString("yyyy-MM-dd HH:mm",
				test.getCheckTime()));
		// The unit is appended to the raw value, so a left size of 18 reads "18mm".
		holder.mLeftSize.setText(test.getLeft()+"mm");
		holder.mRightSize.setText(test.getRight()+"mm");
		holder.mProfound.setText(test.getThickness()+"mm");
		// The image is bound before the visibility check, so the load is requested even when the
		// URL is empty, and the view is then hidden.
		x.image().bind(holder.mIcon, test.getImages(), imageOptions);
		if(!StringUtil.isEmpty(test.getImages())){
			holder.mIcon.setVisibility(View.VISIBLE);
		}else{
			holder.mIcon.setVisibility(View.GONE);
		}
		
		// Only 0 selects the first label; any other value selects the second.
		if(test.getIsOvulation()==0){
			holder.mOvulation.setText("未排卵");
		}else{
			holder.mOvulation.setText("已排卵");
		}
			
		return convertView;
	}

	static class ViewHolder {
		TextView mTime;
		TextView mLeftSize;
		TextView mRightSize;
		TextView mProfound;
		ImageView mIcon;
		TextView mOvulation;
	}

}
