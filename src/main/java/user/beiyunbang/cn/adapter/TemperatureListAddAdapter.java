/*
 * Declares a CommonAdapter over UserEntity items whose constructor only forwards the context to
 * the base class.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import user.beiyunbang.cn.entity.UserEntity;

public class TemperatureListAddAdapter extends CommonAdapter<UserEntity> {

	public TemperatureListAddAdapter(Context context) {
		super(context);
	}


	@Override
	protected View getAdapterView(int position, View convertView,ViewGroup parent) {
		return null;
	}

}
