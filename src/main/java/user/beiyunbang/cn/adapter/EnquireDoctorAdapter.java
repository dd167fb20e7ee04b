/*
 * Image picker grid that shows the chosen images plus a trailing add tile. CommonAdapter holds the
 * ImageEntity list, setData appends a picked image, and each image cell's delete button removes
 * its entry and redraws.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.List;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.entity.home.ImageEntity;

/**咨询医生适配器*/

public class EnquireDoctorAdapter extends CommonAdapter<ImageEntity> {

    public EnquireDoctorAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // For any size except 3, one extra cell is counted for the add tile, so 2 images give 3
        // cells. At exactly 3 images, only the 3 images are shown.
        int count ;
        if(dataList.size()!=3){
            count = dataList.size()+1;
        }else{
            count = 3;
        }
        return count;
    }

    public int getSize() {
        return dataList.size();
    }

    public List<ImageEntity> getData(){
        return dataList;
    }

    /**
     * Appends with no upper bound and redraws at once.
     */
    public void setData(ImageEntity imageEntity){
        this.dataList.add(imageEntity);
        notifyDataSetChanged();
    }

    @Override
    protected View getAdapterView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_enquire_doctor, null);
            viewHolder = new ViewHolder();
            viewHolder.mIcon = (ImageView) convertView.findViewById(R.id.img_icon);
            viewHolder.mDelete = (ImageButton) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The cell right after the last image is the add tile. It shows the add drawable and hides
        // delete.
        if (position == dataList.size()) {
            viewHolder.mIcon.setImageResource(R.drawable.tianjia);
            viewHolder.mDelete.setVisibility(View.GONE);
            if(position == 3){
                viewHolder.mIcon.setVisibility(View.GONE);
            }
        } else {
            // Image cells take the entity's bitmap directly instead of loading from a URL.
            viewHolder.mIcon.setImageBitmap(dataList.get(position).getBitmap());
            viewHolder.mDelete.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind, so the captured position matches the current
        // cell. Removal shifts the later images down by one before the redraw.
        viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataList.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView mIcon;
        ImageButton mDelete;
    }
}
