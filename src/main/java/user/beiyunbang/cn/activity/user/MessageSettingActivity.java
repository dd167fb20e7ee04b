/*
 * Shows the message-settings screen with its title and a back button; the view setup does nothing
 * else.
 */
package user.beiyunbang.cn.activity.user;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseActivity;

/**
 * 消息设置
 */
@EActivity(R.layout.activity_message_setting)
public class MessageSettingActivity extends BaseActivity {
    @AfterViews
    void initView(){
        initTitle("消息设置");
        initBack(true);

    }
}
