/*
 * Lists unused vouchers, one row each with a title, an end date and the value text, and reuses the
 * tagged holder when the list recycles a row.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.entity.user.VoucherEntity;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.TimeUtil;

public class MineUnusedVoucherAdapter extends CommonAdapter<VoucherEntity> {
    public MineUnusedVoucherAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getAdapterView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_mine_unused_voucher,null);
            holder = new ViewHolder();
            holder.mTitle = (TextView) convertView.findViewById(R.id.text_title);
            holder.mTime = (TextView) convertView.findViewById(R.id.text_time);
            holder.mMoney = (TextView) convertView.findViewById(R.id.text_money);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        VoucherEntity item = getItem(position);
        // An empty product name gets the general-voucher label in place of a product title.
        if(StringUtil.isEmpty(item.getProductName())){
            holder.mTitle.setText("通用券");
        }else {
            holder.mTitle.setText(item.getProductName());
        }
        // Only the end time is shown, in TimeUtil's default format.
        holder.mTime.setText(TimeUtil.toYMDString(item.getEndTime()));
        // Type 2 shows the value as a ¥ amount. Any other type treats the value as a discount in
        // tenths, and dividing by 10.0 keeps the decimal: 85 becomes 8.5 followed by the discount
        // character, where integer division would give 8.
        if(item.getType()==2){
            holder.mMoney.setText("¥"+item.getValue());
        }else{
            holder.mMoney.setText(item.getValue()/10.0+"折");
        }

        return convertView;
    }
    static class ViewHolder{
        TextView mTitle;
        TextView mTime;
        TextView mMoney;
    }
}
