/*
 * Renders HospitalDetialEntity search rows, caching six views per inflated row in a ViewHolder tag
 * and rebinding them on reuse. Besides the name, address and province·city text, each row shows
 * the straight-line distance from the stored local position to the hospital. It also shows a badge
 * whose visibility follows the doctor flag.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.utils.DistanceUtil;

import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.HospitalDetialEntity;
import user.beiyunbang.cn.utils.MathUtil;

public class SearchHosPitalAdapter extends CommonAdapter<HospitalDetialEntity> {

	public SearchHosPitalAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getAdapterView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_search_hospital, null);
			holder = new ViewHolder();
			holder.mName = (TextView) convertView.findViewById(R.id.text_name);
			holder.mLocation = (TextView) convertView
					.findViewById(R.id.text_location);
			holder.mDistance = (TextView) convertView
					.findViewById(R.id.text_distance);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.mPlace = (TextView) convertView
					.findViewById(R.id.text_place);
			holder.mHasDoc = (TextView) convertView.findViewById(R.id.text_has_doc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HospitalDetialEntity hospital = getItem(position);

		// Uses the imageOptions field inherited from the base adapter; the image is bound without
		// checking for an empty URL.
		x.image().bind(holder.mIcon, hospital.getImage(), imageOptions);

		holder.mName.setText(hospital.getName());
		// 拿到这两个点之间的距离
		holder.mDistance.setText(MathUtil.getDistance((int) DistanceUtil
				.getDistance(Constant.localLatLng, hospital.getLatLng())));

		holder.mLocation.setText(hospital.getAddress());
		holder.mPlace
				.setText(hospital.getCityVO() != null ? hospital.getCityVO()
						.getProvinceName()
						+ "·"
						+ hospital.getCityVO().getCityName() : "");
		// Only the value 1 shows the badge; 0 or any other value hides it, which also clears a
		// badge left on a recycled row.
		if (hospital.getDoctorIdentity() == 1) {
			holder.mHasDoc.setVisibility(View.VISIBLE);
		} else {
			holder.mHasDoc.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView mName;
		TextView mLocation;
		TextView mDistance;
		ImageView mIcon;
		TextView mPlace;
		TextView mHasDoc;
	}

}
