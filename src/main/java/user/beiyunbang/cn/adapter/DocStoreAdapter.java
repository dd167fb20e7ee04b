/*
 * Adapter for a list of UserEntity rows. It inflates each row from the doc-store layout and reuses
 * it through a ViewHolder tag kept on the view.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.entity.UserEntity;
import user.beiyunbang.cn.view.imageview.CircularImage;

/**历史医生*/

public class DocStoreAdapter extends CommonAdapter<UserEntity> {

    public DocStoreAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getAdapterView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and tagged with a fresh holder, and a recycled row gets its holder
        // back from the tag.
        if(convertView==null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.list_item_doc_store,null);
            viewHolder=new ViewHolder();
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        return convertView;
    }

    static class ViewHolder{
        CircularImage mIcon;
        TextView mName;
        TextView mHospital;
        TextView mTitle;
    }
}
