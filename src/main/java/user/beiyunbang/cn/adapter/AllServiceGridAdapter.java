/*
 * Grid adapter that turns each ProductEntity into a cell showing its icon, name and price. The
 * data list, context and load-more trigger come from CommonAdapter, so this class only builds and
 * fills one cell per position.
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
import user.beiyunbang.cn.entity.service.ProductEntity;

/**
 * 全部服务_网格式
 */

public class AllServiceGridAdapter extends CommonAdapter<ProductEntity> {

    public AllServiceGridAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getAdapterView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated from the grid layout, and its three child views are looked up
        // once and stored in a ViewHolder tag. Recycled cells then reuse those references without
        // searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_all_service_type_two, null);
            viewHolder = new ViewHolder();
            viewHolder.mIcon = (ImageView) convertView.findViewById(R.id.img_icon);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.mPrice = (TextView) convertView.findViewById(R.id.text_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductEntity item = getItem(position);
        viewHolder.mName.setText(item.getName());
        // The price gets a yuan-sign prefix through string concatenation, so a unit price of 99
        // shows as "¥99".
        viewHolder.mPrice.setText("¥" + item.getUnitPrice());
        // The icon goes through the xUtils image loader with its default options. It does not use
        // the imageOptions built in CommonAdapter.
        x.image().bind(viewHolder.mIcon, item.getImage());
        return convertView;
    }

    static class ViewHolder {
        ImageView mIcon;
        TextView mName;
        TextView mPrice;
    }
}
