/*
 * Shows journal entries in one of two modes, chosen once by the constructor flag. In the true
 * mode, a row shows the date, symptom, advice, next appointment, package title and doctor name. In
 * the false mode, the labels change, the time block is hidden and the entry content appears in
 * place of the symptom. CommonAdapter supplies the items, and getAdapterView fills one recycled
 * row per entry.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.entity.user.DoctorJournalEntity;
import user.beiyunbang.cn.utils.TimeUtil;

public class DoctorJournalAdapter extends CommonAdapter<DoctorJournalEntity> {
    /**
     * Fixed at construction. True selects the record-and-advice layout texts, false selects the
     * stage-summary texts.
     */
    private boolean type;
    public DoctorJournalAdapter(Context context,boolean type) {
        super(context);
        this.type=type;
    }

    @Override
    protected View getAdapterView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.list_item_doctor_journal,null);
            viewHolder=new ViewHolder();
            viewHolder.time=(TextView)convertView.findViewById(R.id.text_time);
            viewHolder.record=(TextView)convertView.findViewById(R.id.text_record);
            viewHolder.prescribed=(TextView)convertView.findViewById(R.id.text_prescribed);
            viewHolder.nextTime=(TextView)convertView.findViewById(R.id.text_next_time);
            viewHolder.projectName=(TextView)convertView.findViewById(R.id.text_project_name);
            viewHolder.parentRecord=(TextView)convertView.findViewById(R.id.parent_record);
            viewHolder.parentPrescribed=(TextView)convertView.findViewById(R.id.parent_prescribed);
            viewHolder.parentTime=(RelativeLayout) convertView.findViewById(R.id.parent_time);
            viewHolder.doctorName=(TextView)convertView.findViewById(R.id.text_doctor);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        DoctorJournalEntity item = getItem(position);
        // The label texts are set on every bind, because a recycled view may have held either
        // mode's labels.
        if(type){
            viewHolder.parentRecord.setText("情况记载");
            viewHolder.parentPrescribed.setText("医嘱");
            viewHolder.time.setText(TimeUtil.toYMDString(item.getCreateTime()));
            viewHolder.record.setText(item.getSymptom());
            viewHolder.prescribed.setText(item.getAdvice());
            // A next time of 0 means there is no appointment, so the line is cleared. The explicit
            // empty text stops a recycled row from showing another entry's date.
            if(item.getNextTime()!=0)
                viewHolder.nextTime.setText("下次预约时间："+TimeUtil.toYMDString(item.getNextTime()));
            else
                viewHolder.nextTime.setText("");
            // The time block is made visible again here, because a view reused from the false
            // branch would still be GONE.
            viewHolder.parentTime.setVisibility(View.VISIBLE);
            // The package and doctor objects may be null. In that case the text is blanked instead
            // of keeping the recycled row's old value.
            if(item.getSummaryProjectModel()!=null)
                viewHolder.projectName.setText(item.getSummaryProjectModel().getTitle());
            else
                viewHolder.projectName.setText("");
            if(item.getDoctorVO()!=null)
                viewHolder.doctorName.setText(item.getDoctorVO().getName());
            else
                viewHolder.doctorName.setText("");
        }else{
            // Summary mode. The labels are replaced, the time block is hidden, and the record text
            // comes from getContent instead of getSymptom.
            viewHolder.parentRecord.setText("阶段情况：");
            viewHolder.parentPrescribed.setText("下阶段建议：");
            viewHolder.parentTime.setVisibility(View.GONE);
            viewHolder.time.setText(TimeUtil.toYMDString(item.getCreateTime()));
            viewHolder.record.setText(item.getContent());
            viewHolder.prescribed.setText(item.getAdvice());
        }
        return convertView;
    }
    static class ViewHolder{
        TextView time;//加入日志日期
        TextView doctorName;//医生名称
        TextView projectName;//套餐名称
        TextView record;//症状 或 阶段情况
        TextView prescribed;//医嘱 或 下阶段建议
        TextView nextTime;//下次预约时间
        /**
         * Container that the true branch shows and the false branch hides.
         */
        RelativeLayout parentTime;
        TextView parentRecord;
        TextView parentPrescribed;//医嘱 或 下阶段建议
    }
}
