/*
 * Renders a list of purchased service projects as a flat sequence of rows, each row's kind taken
 * from its entity's type: 1 is a header with the project name, 2 is a service item and 3 is a
 * footer with the validity period. getAdapterView inflates a row and tags it with a holder, or
 * reuses the tagged holder of a recycled row, then binds the row by type. Service items go through
 * setDataToContent, which picks a doctor, hospital or usage-count layout. It also attaches
 * handlers that open the doctor detail screen, a chat, or a doctor or hospital search for the
 * item's user project id.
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
import user.beiyunbang.cn.activity.home.DoctorDetailActivity_;
import user.beiyunbang.cn.activity.home.SearchDoctorActivity_;
import user.beiyunbang.cn.activity.message.ChatActivity;
import user.beiyunbang.cn.activity.service.SearchHospitalActivity_;
import user.beiyunbang.cn.activity.user.EaseUserEntity;
import user.beiyunbang.cn.entity.DoctorDetialEntity;
import user.beiyunbang.cn.entity.service.MineProjectEntity;
import user.beiyunbang.cn.utils.EaseUtil;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.utils.ToastUtil;
import user.beiyunbang.cn.view.imageview.CircularImage;

public class MineServiceListAdapter extends CommonAdapter<MineProjectEntity> {

    public MineServiceListAdapter(Context context) {
        super(context);
    }


    /**
     * The view type is read straight from the entity, so the list only recycles a row into another
     * row of the same type, and the holder cast in getAdapterView matches the row.
     */
    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }

    /**
     * The count must exceed every type value returned above; types 1 to 3 fit within the 0..3
     * range that a count of 4 allows.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }


    @Override
    protected View getAdapterView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches this row's type is filled below; the other two stay null
        // and are not used.
        TopViewHolder top = null;
        ContentViewHolder content = null;
        BottomViewHolder bottom = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            // A fresh row is inflated with its parent and attachToRoot false, so layout params
            // come from the list without the view being added twice. Its holder is stored as the
            // tag for later reuse.
            switch (type) {
                case 1:
                    //group
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_mine_service_top, parent, false);
                    top = new TopViewHolder();
                    top.mName = (TextView) convertView.findViewById(R.id.text_name);
                    convertView.setTag(top);
                    break;
                case 2:
                    //child
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_mine_service_content, parent, false);
                    content = new ContentViewHolder();
                    content.mName = (TextView) convertView.findViewById(R.id.text_name);
                    content.mSelect = (TextView) convertView.findViewById(R.id.text_select);
                    content.mImgDoc = (CircularImage) convertView.findViewById(R.id.img_doc);
                    content.mSelectDoc = (Button) convertView.findViewById(R.id.btn_select);
                    content.mAppointment = (RelativeLayout) convertView.findViewById(R.id.parent_appointment);
                    content.mConsult = (RelativeLayout) convertView.findViewById(R.id.parent_consult);
                    content.mDocName = (TextView) convertView.findViewById(R.id.doc_name);
                    convertView.setTag(content);
                    break;
                case 3:
                    //bottom
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_mine_service_bottom, parent, false);
                    bottom = new BottomViewHolder();
                    bottom.mTime = (TextView) convertView.findViewById(R.id.text_time);
                    convertView.setTag(bottom);
                    break;
            }
        } else {
            // A recycled row carries the holder of its own type, because getItemViewType keeps the
            // types apart.
            switch (type) {
                case 1:
                    top = (TopViewHolder) convertView.getTag();

                    break;
                case 2:
                    content = (ContentViewHolder) convertView.getTag();

                    break;
                case 3:
                    bottom = (BottomViewHolder) convertView.getTag();
                    break;
            }
        }
        MineProjectEntity item = getItem(position);
        switch (type) {
            case 1:
                top.mName.setText(item.getName());
                break;
            case 2:
                setDataToContent(content, item);
                break;
            case 3:
                // The range is shown only when both ends are nonzero, as two yyyy.MM.dd dates
                // joined by a hyphen. Otherwise the text is cleared so a recycled footer does not
                // keep an earlier range.
                if (item.getStartTime() != 0 && item.getEndTime() != 0) {
                    bottom.mTime.setText(TimeUtil.toYMDString("yyyy.MM.dd", item.getStartTime()) + "-"
                            + TimeUtil.toYMDString("yyyy.MM.dd", item.getEndTime()));
                } else {
                    bottom.mTime.setText("");
                }
                break;
        }
        return convertView;
    }

    /**
     * needDoctor nonzero with needHospital 0 selects doctor mode. needDoctor 0 with needHospital
     * exactly 1 selects hospital mode. Every other pair, including both set, falls to the
     * usage-count mode. Each branch sets the visibility of all six child views, because holders
     * are recycled and a row may have shown another mode before.
     */
    private void setDataToContent(ContentViewHolder holder, MineProjectEntity item) {
        holder.mName.setText(item.getName());
        if (item.getNeedDoctor() != 0 && item.getNeedHospital() == 0) {
            //需要医生
            if (item.getDoctorVO() == null) {
                holder.mSelectDoc.setVisibility(View.VISIBLE);
                holder.mImgDoc.setVisibility(View.GONE);
                holder.mSelectDoc.setText("选医生");
                holder.mSelect.setVisibility(View.GONE);
                holder.mSelect.setText("");
                holder.mAppointment.setVisibility(View.GONE);
                holder.mConsult.setVisibility(View.GONE);
                holder.mDocName.setVisibility(View.GONE);
            } else {
                // A doctor is chosen: the avatar loads through xUtils image binding, and the
                // appointment and consult entries appear together with the doctor's name.
                holder.mSelectDoc.setVisibility(View.GONE);
                holder.mSelectDoc.setText("");
                holder.mSelect.setVisibility(View.VISIBLE);
                holder.mImgDoc.setVisibility(View.VISIBLE);
                holder.mAppointment.setVisibility(View.VISIBLE);
                holder.mConsult.setVisibility(View.VISIBLE);
                holder.mSelect.setText("");
                x.image().bind(holder.mImgDoc, item.getDoctorVO().getHeadImage());
                holder.mDocName.setText(item.getDoctorVO().getName());
                holder.mDocName.setVisibility(View.VISIBLE);
            }
        } else if (item.getNeedDoctor() == 0 && item.getNeedHospital() == 1) {
            //需要医院
            if (item.getNeedHospital() == 1) {
                // Doctor-only views are hidden. The button asks for a hospital until one is set,
                // after which the hospital name takes its place.
                holder.mImgDoc.setVisibility(View.GONE);
                holder.mAppointment.setVisibility(View.GONE);
                holder.mConsult.setVisibility(View.GONE);
                holder.mDocName.setVisibility(View.GONE);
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
            //不需要
            holder.mSelectDoc.setVisibility(View.GONE);
            holder.mSelectDoc.setText("");
            holder.mImgDoc.setVisibility(View.GONE);
            holder.mSelect.setVisibility(View.VISIBLE);
            holder.mDocName.setVisibility(View.GONE);
            holder.mAppointment.setVisibility(View.GONE);
            holder.mConsult.setVisibility(View.GONE);
            // With nothing to pick, the text reports usage: a count of 0 shows the doctor-arranged
            // label, and 3, for example, shows the used-3-times label.
            int count = item.getUsedTimes();
            if (count == 0) {
                holder.mSelect.setText("由医生安排");
            } else {
                holder.mSelect.setText("已使用" + count + "次");
            }
        }

        // Listeners are attached on every bind and replace those of the row's previous item. This
        // handler reads the doctor id, and its view is visible only in doctor mode once a doctor
        // is set. It passes the doctor id and the user project id to the doctor detail screen.
        holder.mAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtil.gotoActivityWithIntent(mContext, DoctorDetailActivity_.class, new Intent().putExtra("id", item.getDoctorVO().getId())
                        .putExtra("userProjectId",item.getUserProjectId()));
            }
        });
        holder.mConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat needs the doctor's Easemob account name. Without an Easemob record, or with
                // an empty name, a toast is shown instead of opening the chat.
                DoctorDetialEntity doctor = item.getDoctorVO();
                if (doctor.getEasemobVO() == null || StringUtil.isEmpty(doctor.getEasemobVO().getName()))
                {
                    ToastUtil.show(mContext, " 该医生还未登录哟，亲！\n 请等医生登录之后在咨询哟");
                }
                else {
                    // The doctor is cached with account name, display name and avatar before the
                    // chat screen opens. The same account name and display name go into the intent
                    // as userId and nickName.
                    EaseUtil.cacheUser(new EaseUserEntity(doctor.getEasemobVO().getName(), doctor.getName(), doctor.getHeadImage()));
                    mContext.startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId",
                            item.getDoctorVO().getEasemobVO().getName()).putExtra("nickName",
                            item.getDoctorVO().getName()));
                }

            }
        });
        // This repeats the flag tests of the layout choice. The button opens the doctor search in
        // doctor mode and the hospital search in hospital mode, both keyed by the user project id.
        // In other modes the button is hidden and a tap does nothing.
        holder.mSelectDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getNeedDoctor() != 0 && item.getNeedHospital() == 0) {
                    //需要医生
                    GotoUtil.gotoActivityWithIntent(mContext, SearchDoctorActivity_.class, new Intent().putExtra("id", item.getUserProjectId()));
                } else if (item.getNeedHospital() == 1 && item.getNeedDoctor() == 0) {
                    GotoUtil.gotoActivityWithIntent(mContext, SearchHospitalActivity_.class, new Intent().putExtra("id", item.getUserProjectId()));
                }
            }
        });
    }

    static class TopViewHolder {
        TextView mName;
    }

    /**
     * Views of one service-item row; which of them are visible depends on the mode chosen in
     * setDataToContent.
     */
    static class ContentViewHolder {
        TextView mName;//服务名称
        TextView mSelect;//已选择医生
        TextView mDocName;//已选择的医生名称
        Button mSelectDoc;//选择医生按钮
        CircularImage mImgDoc;//已选择的医生头像
        /**
         * Entry to the doctor detail screen, visible only in doctor mode once a doctor is set.
         */
        RelativeLayout mAppointment;
        /**
         * Entry to the chat with the chosen doctor, visible under the same condition as the
         * appointment entry.
         */
        RelativeLayout mConsult;
    }

    static class BottomViewHolder {
        TextView mTime;//时间
    }
}
