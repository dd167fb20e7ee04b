/*
 * Binds service items into rows of a single layout, showing for each item a doctor picker, a
 * hospital picker or a usage count. The picker button is wired to the matching search screen. Each
 * call either inflates the row and stores a holder in its tag or reuses the tagged holder. Every
 * branch then sets the visibility of all five child views, so a recycled row shows nothing left
 * over from an earlier item.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.home.SearchDoctorActivity_;
import user.beiyunbang.cn.activity.service.SearchHospitalActivity_;
import user.beiyunbang.cn.entity.service.MineProjectEntity;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.view.imageview.CircularImage;

public class MineServiceListInsideAdapter extends CommonAdapter<MineProjectEntity> {

    public MineServiceListInsideAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getAdapterView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with a null parent, so the root's layout parameters from the XML
            // are not applied against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_mine_service_need_doctor, null);
            holder = new ViewHolder();
            holder.mName = (TextView) convertView.findViewById(R.id.text_name);
            holder.mSelect = (TextView) convertView.findViewById(R.id.text_select);
            holder.mImgDoc = (CircularImage) convertView.findViewById(R.id.img_doc);
            holder.mSelectDoc = (Button) convertView.findViewById(R.id.btn_select);
            holder.mAppointment = (RelativeLayout) convertView.findViewById(R.id.parent_appointment);
            holder.mConsult = (RelativeLayout) convertView.findViewById(R.id.parent_consult);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MineProjectEntity item = getItem(position);
        holder.mName.setText(item.getName());
        // Doctor mode needs needDoctor exactly 1 and needHospital 0, and hospital mode the
        // reverse. Any other pair, including both 1, falls to the usage-count branch.
        if (item.getNeedDoctor() == 1 && item.getNeedHospital() == 0) {
            // Before a doctor is chosen, only the select button with the select-doctor label is
            // visible.
            if (item.getDoctorVO() == null) {
                holder.mSelectDoc.setVisibility(View.VISIBLE);
                holder.mImgDoc.setVisibility(View.GONE);
                holder.mSelectDoc.setText("选医生");
                holder.mSelect.setVisibility(View.GONE);
                holder.mSelect.setText("");
                holder.mAppointment.setVisibility(View.GONE);
                holder.mConsult.setVisibility(View.GONE);
            } else {
                // After a doctor is chosen, the avatar is loaded through xUtils and the
                // appointment and consult views are shown; no click handlers are attached to them
                // in this adapter.
                holder.mSelectDoc.setVisibility(View.GONE);
                holder.mSelectDoc.setText("");
                holder.mSelect.setVisibility(View.VISIBLE);
                holder.mImgDoc.setVisibility(View.VISIBLE);
                holder.mAppointment.setVisibility(View.VISIBLE);
                holder.mConsult.setVisibility(View.VISIBLE);
                holder.mSelect.setText("");
                x.image().bind(holder.mImgDoc, item.getDoctorVO().getHeadImage());
            }
        } else if (item.getNeedDoctor() == 0 && item.getNeedHospital() == 1) {
            if (item.getNeedHospital() == 1) {
                holder.mImgDoc.setVisibility(View.GONE);
                holder.mAppointment.setVisibility(View.GONE);
                holder.mConsult.setVisibility(View.GONE);
                // The button shows until a hospital is set, and then the hospital name is shown in
                // its place.
                if (item.getHospitalVO() == null) {
                    holder.mSelectDoc.setText("选医院");
                    holder.mSelectDoc.setVisibility(View.VISIBLE);
                    holder.mSelect.setVisibility(View.GONE);
                    holder.mSelect.setText("");
                } else {
                    holder.mSelectDoc.setVisibility(View.GONE);
                    holder.mSelectDoc.setText("");
                    holder.mSelect.setVisibility(View.VISIBLE);
                    holder.mSelect.setText(item.getHospitalVO().getName());
                }
            }
        } else {
            holder.mSelectDoc.setVisibility(View.GONE);
            holder.mSelectDoc.setText("");
            holder.mImgDoc.setVisibility(View.GONE);
            holder.mSelect.setVisibility(View.VISIBLE);
            holder.mAppointment.setVisibility(View.GONE);
            holder.mConsult.setVisibility(View.GONE);
            // A count of 0 shows the not-used label; 2, for example, shows the used-2-times label.
            int count = item.getUsedTimes();
            if (count == 0) {
                holder.mSelect.setText("未使用");
            } else {
                holder.mSelect.setText("已使用" + count + "次");
            }
        }
        // The listener is rebound on each call so the button acts for the item now in the row. Its
        // tests mirror the layout choice, and both searches receive the user project id as id.
        holder.mSelectDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getNeedDoctor() == 1 && item.getNeedHospital() == 0) {
                    //需要医生
                    GotoUtil.gotoActivityWithIntent(mContext, SearchDoctorActivity_.class, new Intent().putExtra("id", item.getUserProjectId()));
                } else if (item.getNeedHospital() == 1 && item.getNeedDoctor() == 0) {
                    GotoUtil.gotoActivityWithIntent(mContext, SearchHospitalActivity_.class, new Intent().putExtra("id", item.getUserProjectId()));
                }
            }
        });

        return convertView;
    }

    /**
     * Cached views of one row, stored as the row's tag.
     */
    static class ViewHolder {
        TextView mName;
        TextView mSelect;
        Button mSelectDoc;
        RelativeLayout mAppointment;
        RelativeLayout mConsult;
        CircularImage mImgDoc;
    }

}
