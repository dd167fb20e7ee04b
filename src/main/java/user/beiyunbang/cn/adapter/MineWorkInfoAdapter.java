/*
 * Shows a grid of doctor duty slots from which the user picks one. A slot with an end time is
 * coloured and tappable. A tap on a slot that is not full clears the check flag on every slot,
 * checks the tapped one, records its id in selectDutyId and redraws the grid, so after a tap
 * exactly one slot is checked. Callers read the choice through getSelectDutyId.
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

public class MineWorkInfoAdapter extends CommonAdapter<DoctorDutyEntity> {
    /**
     * Id of the last slot accepted by a tap; it stays 0 until one is.
     */
    private int selectDutyId;

    public MineWorkInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getAdapterView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.doc_grid_item_mine_work_info, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.text_time);
            holder.cbx = (CheckBox) convertView.findViewById(R.id.cbx_select);
            holder.yy = convertView.findViewById(R.id.view_yy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DoctorDutyEntity item = getItem(position);
        // A slot with an end time is coloured and clickable; one with an empty end time is grey
        // and takes no taps.
        if (!StringUtil.isEmpty(item.getEndTime())) {
            convertView.setBackgroundResource(R.color.app_color);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // a fully booked duty cannot be selected
                    if (item.getFactCount() != item.getMaxCount() || item.getFactCount() <= 0) {
                        // The test above blocks a tap only when factCount equals maxCount and is
                        // positive: 5 of 5 is blocked, while 3 of 5 or 0 of 0 is allowed. All
                        // flags are cleared first so that only the tapped slot stays checked.
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).setCheck(false);
                        }
                        item.setCheck(true);
                        selectDutyId = item.getId();
                        // Redraws every row so that marks cleared on other slots disappear.
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            convertView.setBackgroundColor(Color.LTGRAY);
            // Clearing the listener stops a recycled row from keeping the handler of an earlier,
            // tappable slot.
            convertView.setOnClickListener(null);
        }
        // The full marker uses the exact opposite of the tap test, so it appears on the slots
        // whose taps would be rejected.
        if (item.getFactCount() == item.getMaxCount() && item.getFactCount() > 0) {
            holder.yy.setVisibility(View.VISIBLE);
        } else {
            holder.yy.setVisibility(View.GONE);
        }
        // The check mark follows the entity flag, so it survives recycling and redraws.
        if (item.isCheck()) {
            holder.cbx.setVisibility(View.VISIBLE);
        } else {
            holder.cbx.setVisibility(View.GONE);
        }
        holder.time.setText(item.getStartTime());
        return convertView;
    }

    /**
     * Returns 0 if no slot has been accepted yet.
     */
    public int getSelectDutyId() {
        return selectDutyId;
    }

    static class ViewHolder {
        TextView time;
        CheckBox cbx;
        View yy;
    }
}
