/*
 * Shows the initial-diagnosis screen. Its right title button opens the add screen, and its
 * enter-service button posts an event on the default EventBus and closes this screen.
 */
package user.beiyunbang.cn.activity.user;

import android.view.View;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.GotoUtil;

/**
 * 初诊信息
 */
@EActivity(R.layout.activity_initial_diagnosis)
public class InitialDiagnosisActivity extends BaseActivity {
    @AfterViews
    void initView() {
        initTitle("初诊信息");
        initBack(true);
        initRightButton("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtil.gotoActivity(InitialDiagnosisActivity.this, InitialDiagnosisAddActivity_.class);
            }
        });
    }

    @Click(R.id.btn_enter_service)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enter_service:
                // The event is posted before finish(). Any subscriber registered on the default
                // bus receives it; this screen only sends it and does not subscribe.
                EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_INITIAL_TO_ALL_SERVICE));
                finish();
                break;
        }
    }
}
