/*
 * Grid adapter for a doctor's duty slots, supporting single selection. A slot with a non-empty end
 * time is pink and clickable. A full slot, where the booked count equals the maximum and is above
 * zero, shows a marker and ignores clicks. Clicking clears every item's check flag, checks the
 * clicked one, records its id and redraws, and callers read the result through getSelectDutyId.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.entity.home.DoctorDutyEntity;
import user.beiyunbang.cn.utils.StringUtil;

public class DoctorScheduleAdapter extends CommonAdapter<DoctorDutyEntity> {
    /**
     * Id of the last clicked slot. It stays 0, the int default, until a selectable slot is
     * clicked.
     */
    private int selectDutyId;
    public DoctorScheduleAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getAdapterView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_doctor_schedule, null);
            viewHolder = new ViewHolder();
            viewHolder.time = (TextView) convertView.findViewById(R.id.text_time);
            viewHolder.cbx = (CheckBox) convertView.findViewById(R.id.cbx_select);
            viewHolder.yy = convertView.findViewById(R.id.view_yy);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final DoctorDutyEntity item = getItem(position);
        // Only slots with a non-empty end time get a click handler. Every other slot is grey.
        if (!StringUtil.isEmpty(item.getEndTime())) {
            // An ARGB colour literal, fully opaque.
            convertView.setBackgroundColor(0xfff79eb6);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on a full slot is ignored. With max 5 and fact 5 it is blocked, but
                    // with max 0 and fact 0 it is allowed, since the count must be above zero.
                    if(!(item.getFactCount()==item.getMaxCount()&&item.getFactCount()>0)){
                        // The check flag lives on the entities, so it is cleared on every item to
                        // keep only one selected.
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).setCheck(false);
                        }
                        item.setCheck(true);
                        selectDutyId = item.getId();
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            convertView.setBackgroundColor(Color.LTGRAY);
            // The listener is removed, because a recycled cell could still hold the handler of a
            // selectable slot.
            convertView.setOnClickListener(null);
        }
        // Uses the same full-slot test as the click guard, so the marker appears exactly on the
        // slots whose clicks are ignored.
        if (item.getFactCount() == item.getMaxCount() && item.getFactCount() > 0) {
            viewHolder.yy.setVisibility(View.VISIBLE);
        } else {
            viewHolder.yy.setVisibility(View.GONE);
        }
        if(item.isCheck()){
            viewHolder.cbx.setVisibility(View.VISIBLE);
        }else{
            viewHolder.cbx.setVisibility(View.GONE);
        }
        viewHolder.time.setText(item.getStartTime());
        return convertView;
    }

    /**
     * Returns the id captured at click time, not a value read back from the list's check flags.
     */
    public int getSelectDutyId(){
        return selectDutyId;
    }

    static class ViewHolder {
        TextView time;
        CheckBox cbx;
        View yy;
    }
}
