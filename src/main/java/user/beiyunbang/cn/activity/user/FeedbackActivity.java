/*
 * Shows the feedback screen with its title and a back button; the view setup does nothing else.
 */
package user.beiyunbang.cn.activity.user;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseActivity;

/**
 * 意见反馈
 */
@EActivity(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity {
    @AfterViews
    void initView(){
        initTitle("意见反馈");
        initBack(true);

    }
}
