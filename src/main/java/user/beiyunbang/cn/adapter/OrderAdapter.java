/*
 * Shows the user's orders, one row each with the order number, product name, creation time, paid
 * amount and a payment status label. The tagged holder of a recycled row is reused.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.entity.user.MyOrderEntity;
import user.beiyunbang.cn.utils.TimeUtil;

public class OrderAdapter extends CommonAdapter<MyOrderEntity>{
    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getAdapterView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_order,null);
            holder = new ViewHolder();
            holder.number = (TextView) convertView.findViewById(R.id.text_number);
            holder.name = (TextView) convertView.findViewById(R.id.text_name);
            holder.status = (TextView) convertView.findViewById(R.id.text_status);
            holder.time = (TextView) convertView.findViewById(R.id.text_order_time);
            holder.price = (TextView) convertView.findViewById(R.id.text_price);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        MyOrderEntity item = getItem(position);
        // Number, name, time and status come from the nested user product record; only the amount
        // is read from the order itself.
        holder.number.setText("订单号："+item.getUserProductVO().getOrderId());
        holder.name.setText(item.getUserProductVO().getName());
        // Creation time is shown with minute precision as yyyy-MM-dd HH:mm.
        holder.time.setText(TimeUtil.toYMDString("yyyy-MM-dd HH:mm",item.getUserProductVO().getCreateTime()));
        holder.price.setText("¥"+item.getFactAmount());
        // Status 1 shows the unpaid label and 2 the paid label. Any other value clears the text,
        // so a recycled row does not keep an earlier order's status.
        if(item.getUserProductVO().getStatus()==1){
            holder.status.setText("未付款");
        }else if(item.getUserProductVO().getStatus()==2){
            holder.status.setText("已付款");
        }else{
            holder.status.setText("");
        }
        return convertView;
    }

    /**
     * Cached views of one order row, stored as the row's tag.
     */
    static class ViewHolder{
        TextView number;
        TextView name;
        TextView status;
        TextView time;
        TextView price;
    }
}
