/*
 * List adapter for home messages. Each row shows a title, a creation date and a marker dot driven
 * by the status field, using CommonAdapter's data and recycling the row views through a
 * ViewHolder.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.entity.home.HomeMessageEntity;
import user.beiyunbang.cn.utils.TimeUtil;

public class HomeAdapter extends CommonAdapter<HomeMessageEntity> {

    public HomeAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getAdapterView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.list_item_home,null);
            viewHolder=new ViewHolder();
            viewHolder.status = (TextView) convertView.findViewById(R.id.text_status);
            viewHolder.time = (TextView) convertView.findViewById(R.id.text_time);
            viewHolder.dian=(ImageView)convertView.findViewById(R.id.img_dian);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        HomeMessageEntity item = getItem(position);
        // The creation time is formatted with an explicit "yyyy-MM-dd" pattern, the same date-only
        // form for every row.
        viewHolder.time.setText(TimeUtil.toYMDString("yyyy-MM-dd",item.getCreateTime()));
        viewHolder.status.setText(item.getTitle());
        // A status of 0 shows the dot, and any other value hides it. Both branches set the
        // visibility, so a recycled row never keeps a stale dot.
        if(item.getStatus()==0){
            viewHolder.dian.setVisibility(View.VISIBLE);
        }else{
            viewHolder.dian.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView status;
        TextView time;
        ImageView dian;
    }

}
