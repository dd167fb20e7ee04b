/*
 * Shows the app version and sends taps to message settings, an about-us web page, an update check
 * or logout. The update check posts request flag 0 with the current version name. A non-null
 * UpdateEntity starts DownloadUtil's APK update with its download URL, version and description,
 * while a null result shows an up-to-date toast. logout clears the cached user, opens
 * LoginActivity_, broadcasts EVENT_LOGOUT and signs off the analytics profile before finishing.
 */
package user.beiyunbang.cn.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.LoginActivity_;
import user.beiyunbang.cn.activity.WebViewActivity_;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.cache.CacheDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.UpdateEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.DownloadUtil;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.ToolUtil;

/**
 * 设置
 */
@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    @ViewById(R.id.text_number)
    TextView mNumber;

    @AfterViews
    void initView() {
        initTitle("设置");
        initBack(true);
        // Shows the installed version name with a "v" prefix; the same name is sent with the
        // update check.
        mNumber.setText("当前版本：v" + ToolUtil.getVersionName(this));
    }

    @Click({R.id.parent_message, R.id.parent_about_us, R.id.parent_version, R.id.btn_logout})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent_message:
                GotoUtil.gotoActivity(this, MessageSettingActivity_.class);
                break;
            case R.id.parent_about_us:
                // WebViewActivity_ receives the page address and its screen title as the "url" and
                // "title" extras.
                GotoUtil.gotoActivityWithIntent(this, WebViewActivity_.class, new Intent().putExtra("url", "http://static.company.example/h5/aboutus.html").
                        putExtra("title", "关于我们"));
                break;
            case R.id.parent_version:
                doHttpPost(0, HttpUtil.getLastVersionParams(ToolUtil.getVersionName(this)), true);
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag) {
            case 0:
                UpdateEntity data = JSON.parseObject(response, UpdateEntity.class);
                // A response that parses to null is taken to mean no newer version exists.
                if (data == null) {
                    showToast("当前已是最新版本！");
                } else {
                    // A newline is prefixed so the description starts on its own line in the
                    // update prompt.
                    new DownloadUtil(this).updateApk(data.getDownUrl(), data.getVersion(), "\n" + data.getDescription());
                }
                break;
        }
    }

    private void logout() {
        // Removing "cache_user" drops the stored login before the login screen opens.
        CacheDatas.removeObj("cache_user");
        GotoUtil.gotoActivity(this, LoginActivity_.class);
        // Other screens subscribed to EventBus learn of the logout through this event after the
        // login screen has been started.
        EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_LOGOUT));
        MobclickAgent.onProfileSignOff();
        finish();
    }
}
