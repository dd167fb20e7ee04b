/*
 * Edits the user's health record: name, ID card number, last period date and cycle length.
 * initView registers with EventBus, adds a save button and requests the stored record with flag 0.
 * onHttpSuccess fills the fields from that record, and the save reply with flag 1 shows a toast
 * and posts an update event. The two picker popups write lastDate, min and max, which the save
 * handler checks before sending. Other rows open the journal, test report and initial diagnosis
 * screens, and an EVENT_INITIAL_TO_ALL_SERVICE event closes this screen.
 */
package user.beiyunbang.cn.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.ParseException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.user.ArchivesEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.view.popupwindow.BasePopWindow;
import user.beiyunbang.cn.view.popupwindow.MenstrualPeriodPopWindow;
import user.beiyunbang.cn.view.popupwindow.MenstruationDayPopWindow;

/**
 * 健康档案
 */
@EActivity(R.layout.activity_archives)
public class ArchivesActivity extends BaseActivity {

    @ViewById(R.id.text_name)
    EditText textName;
    @ViewById(R.id.text_card)
    EditText textCard;
    @ViewById(R.id.text_date)
    TextView textDate;
    @ViewById(R.id.text_day)
    TextView textDay;

    /**
     * lastDate is a "yyyy-MM-dd" string, empty until a date is known. min and max are the cycle
     * length in days, kept as strings. A max of "0" or null means no cycle has been entered.
     */
    private String lastDate = "";
    private String min;
    private String max;
    private String cardNo="";
    private String loadedCardNo="";

    @AfterViews
    void initView(){

        // This registration is undone in onDestroy.
        EventBus.getDefault().register(this);
        initTitle("我的健康档案");
        initBack(true);
        initRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String realName = textName.getText().toString();
                String card = textCard.getText().toString();
                // If parsing lastDate throws, data stays 0, and the check below treats the date as
                // not filled in.
                long data = 0;
                try {
                    data = TimeUtil.toStringYMD(lastDate, "yyyy-MM-dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The checks run in order: a cycle must be set and data must be nonzero, then the
                // ID must be 15 or 18 characters long. For example, with max "28" and a valid
                // date, a 17-character ID shows the ID toast. Only the length of the ID is
                // checked.
                if (max != null && !max.equals("0") && data != 0) {
                    if(card.length()==15||card.length()==18) {
                        doHttpPost(1, HttpUtil.modifyArchivesParams(realName, card, data, min, max), true);
                    }else{
                        showToast("请填写正确的身份证号");
                    }
                } else {
                    showToast("请填写月经周期和末次月经");
                }
            }
        });

        doHttpPost(0, HttpUtil.myArchivesParams(), true);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Only EVENT_INITIAL_TO_ALL_SERVICE is handled; every other flag is ignored.
        switch (event.getFlag()) {
            case Constant.EVENT_INITIAL_TO_ALL_SERVICE:
                finish();
                break;
        }
    }

    @Click({R.id.parent_bcyj,R.id.parent_yjzq,R.id.parent_ysrz,R.id.parent_jcbg,R.id.parent_czxx})
    void onClick(View v){
        // The keyboard for the tapped view is hidden before any popup or new screen opens.
        hideKeyboard(v);
        switch (v.getId()){
            case R.id.parent_bcyj:
                new MenstrualPeriodPopWindow(this, v, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        // The picked string is stored and shown as it is. Save parses it later
                        // with the "yyyy-MM-dd" pattern.
                        lastDate=data;
                        textDate.setText(data);
                    }
                });
                break;
            case R.id.parent_yjzq:
                new MenstruationDayPopWindow(this, v, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        // A range such as "26-30" splits into min "26" and max "30". A single
                        // value such as "28" sets both to "28". The label adds the 天 suffix either
                        // way.
                        if(data.contains("-")){
                            String[] items=data.split("-");
                            min=items[0];
                            max=items[1];
                        }else{
                            min=max=data;
                        }
                        textDay.setText(data + "天");
                    }
                });
                break;
            case R.id.parent_ysrz:
                GotoUtil.gotoActivity(this,DoctorJournalActivity_.class);
                break;
            case R.id.parent_jcbg:
                GotoUtil.gotoActivity(this,TestReportActivity_.class);
                break;
            case R.id.parent_czxx:
                GotoUtil.gotoActivity(this,InitialDiagnosisAddActivity_.class);
                break;
        }
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        switch (flag){
            case 0:
                ArchivesEntity archivesEntity= JSON.parseObject(response,ArchivesEntity.class);
                if(archivesEntity!=null){
                    // lastDate and the date label are taken from the server value only when
                    // last_month is greater than 0; otherwise the date counts as not filled in.
                    lastDate=archivesEntity.getLast_month()>0?TimeUtil.toYMDString(archivesEntity.getLast_month()):"";
                    // The server's integers become strings, so a stored max of 0 becomes "0",
                    // which save treats as no cycle entered.
                    min= String.valueOf(archivesEntity.getMin());
                    max= String.valueOf(archivesEntity.getMax());

                    textName.setText(archivesEntity.getReal_name());
                    textCard.setText(StringUtil.isEmpty(archivesEntity.getId_card_no())?"":archivesEntity.getId_card_no());
                    // Stores the ID exactly as it was shown after loading, trimmed.
                    loadedCardNo=textCard.getText().toString().trim();
                    if(archivesEntity.getLast_month()>0){
                        textDate.setText(TimeUtil.toYMDString(archivesEntity.getLast_month()));
                    }
                    // Equal nonzero values show one number, such as "28天". A nonzero max that
                    // differs from min shows a range, such as "26-30天". A max of 0 leaves the
                    // label unchanged.
                    if(archivesEntity.getMax()==archivesEntity.getMin()&&archivesEntity.getMax()!=0){
                        textDay.setText(archivesEntity.getMax() + "天");
                    }else if(archivesEntity.getMax()!=0){
                        textDay.setText(archivesEntity.getMin() + "-" + archivesEntity.getMax() + "天");
                    }
                }
                break;
            case 1:
                showToast("保存成功！");
                // After a successful save, EVENT_UPDATE_HOME_MESSAGE is posted to EventBus
                // subscribers.
                EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_UPDATE_HOME_MESSAGE));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
