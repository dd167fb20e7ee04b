/*
 * Collects the last period date and the period length from two popup pickers, then posts them to
 * the server or lets the user skip. The flag field decides the entry mode. When the intent has
 * data or a "flag" extra, a back button is shown and skipping only posts
 * EVENT_UPDATE_HOME_MESSAGE. Otherwise the back button is hidden and skipping opens MainActivity_.
 * The EventBus registration made in init is undone in onDestroy, and an EVENT_LOGOUT event closes
 * the screen.
 */
package user.beiyunbang.cn.activity;

import android.view.View;
import android.widget.TextView;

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
import user.beiyunbang.cn.entity.ResponseEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.utils.ToastUtil;
import user.beiyunbang.cn.view.popupwindow.BasePopWindow;
import user.beiyunbang.cn.view.popupwindow.MenstrualPeriodPopWindow;
import user.beiyunbang.cn.view.popupwindow.MenstruationDayPopWindow;

/**
 * @ClassName: InputUserPeriodActivity
 * @Description: 输入用户经期时长和周期
 */

@EActivity(R.layout.activity_input_user_priod)
public class InputUserPeriodActivity extends BaseActivity {

    @ViewById
    TextView last_data, week;

    /**
     * Raw date text from the picker, parsed with the "yyyy-MM-dd" pattern only when submitting.
     */
    private String lastDate;

    /**
     * Bounds of the length range taken from the day picker. They stay null until a choice is made
     * and are sent as strings.
     */
    private String max;
    private String min;

    // set when the intent carries data or a "flag" extra
    private boolean flag = false;

    @AfterViews
    void init() {
        EventBus.getDefault().register(this);
        initTitle("");

        flag = (getIntent().getData() != null || getIntent().getStringExtra("flag") != null);

        if (flag)
            initBack(true);
        else
            hideBack();
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        switch (event.getFlag()) {
            case Constant.EVENT_LOGOUT:
                // Any screen left open here closes on logout; the missing break only falls into
                // the empty default.
                finish();
            default:
                break;
        }

    }

    @Click({R.id.last_data, R.id.week, R.id.pass_btn, R.id.finish_btn})
    void buttonClicked(View view) {
        switch (view.getId()) {
            case R.id.last_data:
                new MenstrualPeriodPopWindow(InputUserPeriodActivity.this, view, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        last_data.setText(data);
                        lastDate = data;
                    }
                });
                break;

            case R.id.week:
                new MenstruationDayPopWindow(InputUserPeriodActivity.this, view, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        week.setText(data);
                        // A range such as "5-7" gives min "5" and max "7", while a single value
                        // such as "5" sets both to "5".
                        if (data.contains("-")) {
                            String[] items = data.split("-");
                            min = items[0];
                            max = items[1];
                        } else {
                            min = max = data;
                        }
                    }
                });
                break;

            case R.id.pass_btn:
                onFinish();
                break;

            case R.id.finish_btn:
                finishBtn();
                break;
            default:
                break;
        }
    }

    private void onFinish() {
        if (!flag)
            GotoUtil.gotoActivity(InputUserPeriodActivity.this, MainActivity_.class);
        else
            EventBus.getDefault().post(new CommonEvent(Constant.EVENT_UPDATE_HOME_MESSAGE));
        finish();
    }

    private void finishBtn() {
        // The empty-input toast appears only when all three values are empty; any single value is
        // enough to submit.
        if (StringUtil.isEmpty(lastDate) && StringUtil.isEmpty(max) && StringUtil.isEmpty(min)) {
            ToastUtil.show(this, "");
        } else {
            // Stays 0 when no date was picked or parsing fails, so the request then carries 0 as
            // the date.
            long data = 0;
            try {
                if (!StringUtil.isEmpty(lastDate)) data = TimeUtil.toStringYMD(lastDate, "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Request code 9999 is passed to doHttpPost, but onHttpSuccess does not check it.
            doHttpPost(9999, HttpUtil.physiologyAddParams(data, min, max), true);
        }
    }

    @Override
    protected void onHttpSuccess(int flag, ResponseEntity response) {
        super.onHttpSuccess(flag, response);
        showToast("");
        GotoUtil.gotoActivity(InputUserPeriodActivity.this, MainActivity_.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
