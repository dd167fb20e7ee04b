/*
 * Logs a user in with a phone number and password. btnClick checks the input, reads the device ID
 * and sends the sign-in request as flag 0. onHttpSuccess parses the user and stores the access
 * token in the shared Constant field and in the cache. It then caches the chat contact, records
 * the sign-in with analytics, opens the main screen, posts a login event and closes. The
 * forgot-password button opens ModifyPasswordActivity in recovery mode.
 */
package user.beiyunbang.cn.activity.user;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.MainActivity_;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.cache.CacheDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.UserEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.EaseUtil;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.StringUtil;

/**
 * 手机登录
 */
@EActivity(R.layout.activity_use_phone)
public class LoginUsePhoneActivity extends BaseActivity {
    @ViewById(R.id.edit_phone)
    EditText mPhone;
    @ViewById(R.id.edit_pwd)
    EditText mPwd;

    @AfterViews
    void init() {
        initTitle("手机登陆");
        initBack(true);
    }

    @Click(R.id.btn_login_phone)
    void btnClick() {
        String name = mPhone.getText().toString().trim();
        String pwd = mPwd.getText().toString().trim();
        // The phone format check runs first, so the empty-field message is reached only when
        // isMobileNO accepts the phone text.
        if (!StringUtil.isMobileNO(name)) {
            showToast("请输入正确手机号！");
        } else if (StringUtil.isEmpty(name) || StringUtil.isEmpty(pwd)) {
            showToast("用户名或密码不能为空！");
        } else {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            doHttpPost(0, HttpUtil.signInParams(name, pwd, deviceId), true);
        }
    }

    @Click(R.id.btn_forget_password)
    void btnPwdClick() {
        // The "form" extra value 2 puts ModifyPasswordActivity into recovery mode, which uses the
        // find-back code request and the retrieve-password call.
        GotoUtil.gotoActivityWithIntent(LoginUsePhoneActivity.this, ModifyPasswordActivity_.class,
                new Intent().putExtra("form", 2));
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        // super is not called and the flag is ignored here. The only request this screen sends is
        // flag 0, so each success is treated as a sign-in.
        UserEntity user = JSON.parseObject(response, UserEntity.class);
        if (user != null) {
            MobclickAgent.onEvent(this, "cellPhonLogin");      //手机登录
            // The token goes into the shared static field for the running app and is also saved
            // under "cache_access_token".
            Constant.access_token = user.getAccess_token();
            CacheDatas.putString("cache_access_token", Constant.access_token);
            CacheDatas.putObj("cache_user", user);

            // The chat contact is cached only when the response carries an easemob object.
            if (user.getEasemob() != null) {
                EaseUserEntity eUser = new EaseUserEntity();
                eUser.setName(user.getUsername());
                eUser.setEaseId(user.getEasemob().getName());
                eUser.setAvatar(user.getAvatar_url());
                EaseUtil.cacheUser(eUser);
            }

            MobclickAgent.onProfileSignIn(String.valueOf(user.getUser_id()));
            GotoUtil.gotoActivity(this, MainActivity_.class);
            // The login event is posted after the main screen is started, and finish() then
            // removes the login screen from the back stack.
            EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_LOGIN));
            finish();
        }
    }
}
