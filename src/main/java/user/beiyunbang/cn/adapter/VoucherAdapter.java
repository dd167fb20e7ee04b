/*
 * Turns VoucherEntity items into voucher rows built with the inflate-once, holder-in-tag pattern.
 * Each row shows the end date and either the product the voucher applies to or generic wording
 * when there is none. It also shows the amount as cash or as a discount with a matching icon, plus
 * a date-label background picked from the adapter-wide status.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.entity.user.VoucherEntity;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.TimeUtil;

/**
 * List adapter for vouchers; the coupon status given at construction sets the end-date label
 * background for every row.
 */
public class VoucherAdapter extends CommonAdapter<VoucherEntity> {

	/**
	 * Fixed for the adapter's lifetime; only the constructor assigns it.
	 */
	private int status = 0;

	public VoucherAdapter(Context context, int status) {
		super(context);
		this.status = status;
	}

	@Override
	protected View getAdapterView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_voucher, null);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.text_title);
			holder.mSuit = (TextView) convertView.findViewById(R.id.text_suit);
			holder.mOney = (TextView) convertView.findViewById(R.id.text_money);
			holder.mTime = (TextView) convertView.findViewById(R.id.text_time);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.img_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VoucherEntity voucher = getItem(position);
		holder.mTime
				.setText("结束日期：" + TimeUtil.toYMDString(voucher.getEndTime()));
		// An empty product name switches both the title and the scope line to fixed generic texts;
		// otherwise the product name fills the title and follows the scope prefix.
		if (StringUtil.isEmpty(voucher.getProductName())) {
			holder.mTitle.setText("通用券");
			holder.mSuit.setText("所有项目均可使用");
		} else {
			holder.mTitle.setText(voucher.getProductName());
			holder.mSuit.setText("适用于：" + voucher.getProductName());
		}
		if(voucher.getType()==2){//2是现金
			holder.mOney.setText("¥"+voucher.getValue());
			holder.mIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_quan));
		}else{
			// Every type other than 2 is shown as a discount with the value divided by 10, so 85
			// becomes "8.5折" and 80 becomes "8.0折".
			holder.mOney.setText((voucher.getValue()/10.00)+"折");
			holder.mIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_zhe));
		}
		if (status == 3) {
			holder.mTime.setBackgroundResource(R.drawable.youhuiquan_sure);
		} else {
			holder.mTime.setBackgroundResource(R.drawable.youhuiquan_no);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView mTitle;
		TextView mSuit;
		TextView mOney;
		TextView mTime;
		ImageView mIcon;
	}
}
