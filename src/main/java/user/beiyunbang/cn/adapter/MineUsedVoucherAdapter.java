/*
 * Lists vouchers with the same title, end date and value text as the unused-voucher rows, plus a
 * toggle image per row. Tapping the toggle flips the isSelect flag on the entity and swaps the
 * image in place, with no notifyDataSetChanged. Callers read the marked vouchers back through
 * getData, which returns the adapter's own list.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.entity.user.VoucherEntity;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.TimeUtil;

public class MineUsedVoucherAdapter extends CommonAdapter<VoucherEntity> {
    public MineUsedVoucherAdapter(Context context) {
        super(context);
    }
    @Override
    protected View getAdapterView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_mine_voucher,null);
            holder = new ViewHolder();
            holder.mTitle = (TextView) convertView.findViewById(R.id.text_title);
            holder.mTime = (TextView) convertView.findViewById(R.id.text_time);
            holder.mMoney = (TextView) convertView.findViewById(R.id.text_money);
            holder.mSelect = (ImageButton) convertView.findViewById(R.id.btn_select);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final VoucherEntity item = getItem(position);
        if(StringUtil.isEmpty(item.getProductName())){
            holder.mTitle.setText("通用券");
        }else {
            holder.mTitle.setText(item.getProductName());
        }

        // Type 2 is shown as a ¥ amount and other types as a discount in tenths, with 85 becoming
        // 8.5 through the 10.0 division.
        holder.mTime.setText(TimeUtil.toYMDString(item.getEndTime()));
        if(item.getType()==2){
            holder.mMoney.setText("¥"+item.getValue());
        }else{
            holder.mMoney.setText(item.getValue()/10.0+"折");
        }
        // The image is set from the entity's flag on every bind, so a recycled row shows its new
        // item's state and not the old one's.
        holder.mSelect.setImageDrawable(mContext.getResources().getDrawable(item.isSelect() ? R.drawable.xuanzhong : R.drawable.weixuanzhong));
        // The anonymous listener needs a final reference to this holder.
        final ViewHolder finalHolder = holder;
        // A new listener replaces the old one on each bind, so a tap always toggles the item now
        // bound to the row.
        holder.mSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isSelect()){
                    finalHolder.mSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.weixuanzhong));
                    item.setSelect(false);
                }else {
                    finalHolder.mSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.xuanzhong));
                    item.setSelect(true);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns the backing list itself, so selection flags set by taps are visible to the caller.
     */
    public List<VoucherEntity> getData(){
        return dataList;
    }

    static class ViewHolder{
        TextView mTitle;
        TextView mTime;
        TextView mMoney;
        ImageButton mSelect;
    }
}
