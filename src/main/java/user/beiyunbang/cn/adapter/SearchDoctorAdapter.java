/*
 * Fills list_item_search_doctor rows with a DoctorDetialEntity's name, title, hospital, province
 * and city, address and head image. A new row is inflated and its six views are cached once in a
 * ViewHolder tag, so binding a recycled row only writes fields.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.entity.DoctorDetialEntity;
import user.beiyunbang.cn.utils.ImageUtils;
import user.beiyunbang.cn.view.imageview.CircularImage;

public class SearchDoctorAdapter extends CommonAdapter<DoctorDetialEntity> {

	public SearchDoctorAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getAdapterView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_search_doctor, null);
			holder = new ViewHolder();
			holder.mName = (TextView) convertView.findViewById(R.id.text_name);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.text_title);
			holder.mLocation = (TextView) convertView
					.findViewById(R.id.text_location);
			holder.mLocationDetial = (TextView) convertView
					.findViewById(R.id.text_location_detial);
			holder.mHospital = (TextView) convertView
					.findViewById(R.id.text_hospital);
			holder.mIcon = (CircularImage) convertView
					.findViewById(R.id.img_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DoctorDetialEntity doctor = getItem(position);
		holder.mName.setText(doctor.getName());
		holder.mTitle.setText(doctor.getTitle());
		// A null hospital name is replaced by an empty string, so a recycled row does not keep the
		// previous doctor's hospital.
		holder.mHospital
				.setText(doctor.getHospitalName() != null ? doctor
						.getHospitalName() : "");
		// With a city object, the label joins province and city with a middle dot, so province A
		// and city B give "A·B"; without one, the label is cleared.
		if (doctor.getCityVO() != null)
			holder.mLocation.setText(doctor.getCityVO().getProvinceName()
					+ "·" + doctor.getCityVO().getCityName());
		else
			holder.mLocation.setText("");
		holder.mLocationDetial.setText(doctor.getAddress());
		// The icon width is read at bind time. A freshly inflated row that has not been laid out
		// reports 0, while a recycled row reports its measured width.
		x.image().bind(holder.mIcon,
				doctor.getHeadImage(),
				ImageUtils.getOptiosIcon(mContext, holder.mIcon.getWidth()));
		return convertView;
	}

	static class ViewHolder {
		TextView mName;
		TextView mTitle;
		TextView mLocation;
		TextView mLocationDetial;
		CircularImage mIcon;
		TextView mHospital;
	}

}
