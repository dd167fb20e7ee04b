/*
 * Signs users in either with phone and password or through WeChat. Each route stores the returned
 * token and user, then navigates on. Request codes tie each doHttpPost to a branch in
 * onHttpSuccess. Code 0 is password sign-in, which goes straight to MainActivity_. Code 1 is
 * third-party sign-in, started when EventBus delivers EVENT_WXACTIVITY_CALL_BACK, and it then
 * requests the period archive with code 2. Code 2 routes to MainActivity_ or
 * InputUserPeriodActivity_. The register and forgot-password links both open
 * ModifyPasswordActivity_ with a "form" extra of 1 or 2.
 */
package user.beiyunbang.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.user.EaseUserEntity;
import user.beiyunbang.cn.activity.user.ModifyPasswordActivity_;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.cache.CacheDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.UserEntity;
import user.beiyunbang.cn.entity.user.ArchivesEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.EaseUtil;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.viewUtils;
import user.beiyunbang.cn.wxapi.WXEntry;
import user.beiyunbang.cn.wxapi.WxUtil;

/**
 * @ClassName: LoginActivity
 * @Description: 登陆页面
 */
@EActivity(R.layout.activity_logo)
public class LoginActivity extends BaseActivity {

    @ViewById(R.id.edit_phone)
    EditText mPhone;
    @ViewById(R.id.edit_pwd)
    EditText mPwd;
    @ViewById(R.id.login_btn)
    Button mLoginBtn;

    @AfterViews
    void init() {
        EventBus.getDefault().register(this);
    }

    @Click({R.id.btn_finish, R.id.text_register, R.id.text_forget_pwd, R.id.login_btn})
    void buttonClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                // Both inputs are trimmed, so whitespace-only entries count as empty.
                String phone = mPhone.getText().toString().trim();
                String password = mPwd.getText().toString().trim();

                // The phone format check runs before the empty check and returns early with its
                // own toast.
                if (!StringUtil.isMobileNO(phone)) {
                    showToast("");
                    return;
                }
                if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(password)) {
                    showToast("\u7528\u6237\u540d\u6216\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                } else {

                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // The device identifier is sent with the credentials. Reading it requires
                    // Android's phone-state permission.
                    String dev = telephonyManager.getDeviceId();
                    doHttpPost(0, HttpUtil.signInParams(phone, password, dev), true);
                }
                break;

            case R.id.text_register:
                GotoUtil.gotoActivityWithIntent(this, ModifyPasswordActivity_.class, new Intent().putExtra("form", 1));
                break;
            case R.id.text_forget_pwd:
                GotoUtil.gotoActivityWithIntent(this, ModifyPasswordActivity_.class, new Intent().putExtra("form", 2));
                break;
            case R.id.login_btn:
                // A result of 0 or 1 keeps the button usable and shows a toast. Any other result
                // disables the button, and it is re-enabled by onResume, by the callback event or
                // by a successful response.
                int code = WxUtil.getInstance().registerApi(this);
                if (code == 0) {
                    viewUtils.setOnClick(mLoginBtn);
                    showToast("\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1\u5e94\u7528");
                } else if (code == 1) {
                    viewUtils.setOnClick(mLoginBtn);
                    showToast("\u8bf7\u5148\u66f4\u65b0\u5fae\u4fe1\u5e94\u7528");
                } else {
                    viewUtils.setNoClick(mLoginBtn);
                }
            default:
                break;
        }
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        // Re-enabled on every successful response, whichever request it answers.
        viewUtils.setOnClick(mLoginBtn);
        switch (flag) {
            case 0:
                // A null parse result skips every step, so the user stays on this screen.
                UserEntity user = JSON.parseObject(response, UserEntity.class);

                if (user != null) {
                    MobclickAgent.onEvent(this, "cellPhonLogin");

                    // The token is kept both in the static Constant field for the running process
                    // and in CacheDatas under "cache_access_token".
                    Constant.access_token = user.getAccess_token();
                    CacheDatas.putString("cache_access_token", Constant.access_token);
                    CacheDatas.putObj("cache_user", user);

                        /* 缓存当前登陆之后的用户信息到本地 */
                    if (user.getEasemob() != null) {
                        EaseUserEntity eUser = new EaseUserEntity();
                        eUser.setName(user.getUsername());
                        eUser.setEaseId(user.getEasemob().getName());
                        eUser.setAvatar(user.getAvatar_url());
                        EaseUtil.cacheUser(eUser);
                    }

                /* 统计 */
                    MobclickAgent.onProfileSignIn(String.valueOf(user.getUser_id()));

                    GotoUtil.gotoActivity(LoginActivity.this, MainActivity_.class);

                    EventBus.getDefault().post(new CommonEvent(Constant.EVENT_LOGIN));

                    finish();
                }
                break;

            case 1:
                // Unlike case 0, this branch records no "cellPhonLogin" event. Instead of
                // navigating, it fetches the archive with request 2.
                UserEntity u = JSON.parseObject(response, UserEntity.class);
                if (u != null) {
                    Constant.access_token = u.getAccess_token();
                    CacheDatas.putString("cache_access_token", Constant.access_token);
                    CacheDatas.putObj("cache_user", u);

                    if (u.getEasemob() != null)
                        EaseUtil.cacheUser(new EaseUserEntity(u.getEasemob().getName(), u.getUsername(), u.getAvatar_url()));
                    MobclickAgent.onProfileSignIn(String.valueOf(u.getUser_id()));

                    doHttpPost(2, HttpUtil.myArchivesParams(), true);
                }
                break;

            case 2:
                //获取经期档案
                ArchivesEntity archivesEntity = JSON.parseObject(response, ArchivesEntity.class);

                // The main screen opens only when the archive has max above 0 and a non-zero
                // last_month. Otherwise the user is sent to enter period data first.
                if (archivesEntity.getMax() > 0 && archivesEntity.getLast_month() != 0) {
                    GotoUtil.gotoActivity(LoginActivity.this, MainActivity_.class);
                    finish();
                } else {
                    GotoUtil.gotoActivity(LoginActivity.this, InputUserPeriodActivity_.class);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        if (event.getFlag() == Constant.EVENT_WXACTIVITY_CALL_BACK) {
            viewUtils.setOnClick(mLoginBtn);
            // The event data must be a WXEntry. It is sent together with the device identifier as
            // request 1.
            WXEntry data = (WXEntry) event.getData();
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String device_uuid = telephonyManager.getDeviceId();
            doHttpPost(1, HttpUtil.thirdAccountLoginParams(data, device_uuid), true);
        } else if (event.getFlag() == Constant.EVENT_LOGIN) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers a return from the WeChat flow without a callback, which would otherwise leave the
        // button disabled.
        viewUtils.setOnClick(mLoginBtn);
    }

    @Override
    protected void onDestroy() {
        // Constant.isLoginFlag is cleared before unregistering from EventBus and before the
        // superclass teardown.
        Constant.isLoginFlag = false;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
