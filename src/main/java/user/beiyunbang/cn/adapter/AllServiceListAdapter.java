/*
 * List adapter that turns each ProductEntity into a row with icon, name, description and price.
 * CommonAdapter holds the data and calls getAdapterView, and this class only builds and fills the
 * row view.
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

public class AllServiceListAdapter extends CommonAdapter<ProductEntity> {
    public AllServiceListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getAdapterView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and searched for its four child views. The ViewHolder tag
        // lets recycled rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_all_service_type_one, null);
            viewHolder = new ViewHolder();
            viewHolder.mIcon = (ImageView) convertView.findViewById(R.id.img_icon);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.mContent = (TextView) convertView.findViewById(R.id.text_content);
            viewHolder.mPrice = (TextView) convertView.findViewById(R.id.text_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductEntity item = getItem(position);
        viewHolder.mName.setText(item.getName());
        // The description comes from getDescript, and it is the one field this row shows that the
        // grid variant does not.
        viewHolder.mContent.setText(item.getDescript());
        // The price is shown as "¥" followed by the unit price, for example "¥120".
        viewHolder.mPrice.setText("¥" + item.getUnitPrice());
        // The image is bound with xUtils default options instead of the shared imageOptions field.
        x.image().bind(viewHolder.mIcon, item.getImage());
        return convertView;
    }

    static class ViewHolder {
        ImageView mIcon;
        TextView mName;
        TextView mContent;
        TextView mPrice;
    }
}
