/*
 * Binds a phone number to the account. The captcha button requests a code (flag 0) and starts a
 * 60-second countdown, driven by handler and runnable, that keeps the button disabled. The finish
 * button sends the phone, code, password and device ID (flag 2). On success the session is stored
 * just as on phone login: token, cached user and chat contact. The screen then opens the main
 * screen and posts the login and update-user events. onDestroy removes any pending countdown tick.
 */
package user.beiyunbang.cn.activity.user;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
 * 手机号绑定
 */
@EActivity(R.layout.activity_mobile_bind)
public class MobileBindActivity extends BaseActivity{
    @ViewById(R.id.edit_phone)
    EditText mPhone;
    @ViewById(R.id.edit_captcha)
    EditText mCaptcha;
    @ViewById(R.id.edit_pwd)
    EditText mPwd;
    @ViewById(R.id.btn_captcha)
    Button btnCaptcha;
    @ViewById(R.id.text_time)
    TextView mTime;

    /**
     * Seconds left before the captcha button is enabled again. It is reset to 60 on each send.
     */
    private int recLen = 60;
    Handler handler = new Handler();
    private String bindPhone;
    /**
     * Runs once a second on the handler, which was created on the thread that built the activity.
     * Starting from 60, the first tick shows 59. The tick that brings the count to 0 restores the
     * fixed text and enables the button, so the button stays disabled for about 60 seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            if(recLen > 0){
                mTime.setText("验证码" + recLen + "s后，可重新点击发送");
                handler.postDelayed(this, 1000);
            }else{
                mTime.setText("验证码60s后，可重新点击发送");
                btnCaptcha.setEnabled(true);
                btnCaptcha.setBackgroundResource(R.drawable.selector_btn_bg3);
            }
        }
    };

    @AfterViews
    void initView(){
        initTitle("手机号绑定");
        initBack(true);
    }

    @Click({R.id.btn_captcha, R.id.btn_finish})
    void btnSelect(View v){
        switch (v.getId()){
            case R.id.btn_captcha:   //获取验证码
                String phone = mPhone.getText().toString().trim();
                if(StringUtil.isEmpty(phone)){
                    showToast("手机号不能为空");
                }else{
                    // The countdown starts as soon as the request is sent, not when the server
                    // confirms it. Disabling the button stops a second tap from posting the
                    // runnable twice.
                    doHttpPost(0, HttpUtil.getCodeParams(phone), true);
                    recLen = 60;
                    handler.postDelayed(runnable, 1000);
                    btnCaptcha.setEnabled(false);
                    btnCaptcha.setBackgroundResource(R.drawable.selector_btn_bg5);
                }
                break;
            case R.id.btn_finish:  //完成
                bindPhone = mPhone.getText().toString().trim();
                String code = mCaptcha.getText().toString().trim();
                String pwd = mPwd.getText().toString().trim();
                if(StringUtil.isEmpty(bindPhone) || StringUtil.isEmpty(code) || StringUtil.isEmpty(pwd)){
                    showToast("请先完善数据");
                }else{
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    String deviceId = tm.getDeviceId();
                    //绑定手机号
                    doHttpPost(2, HttpUtil.bindPhoneParams(bindPhone, code, pwd, deviceId), true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag){
            case 0:  //获取验证码
                showToast("验证码已发送，请注意查收");
                break;
            case 2:   //绑定手机号
                // When parsing gives null, the session is not stored, but finish() below still
                // closes the screen.
                UserEntity user = JSON.parseObject(response, UserEntity.class);
                if (user != null) {
                    Constant.access_token = user.getAccess_token();
                    CacheDatas.putString("cache_access_token", Constant.access_token);
                    CacheDatas.putObj("cache_user", user);

                    if (user.getEasemob() != null) {
                        // The constructor takes the chat id, user name and avatar URL. These are
                        // the same values the login screen sets through setters.
                        EaseUserEntity eUser = new EaseUserEntity(user.getEasemob().getName(), user.getUsername(), user.getAvatar_url());
                        EaseUtil.cacheUser(eUser);
                    }

                    MobclickAgent.onProfileSignIn(String.valueOf(user.getUser_id()));
                    GotoUtil.gotoActivity(this, MainActivity_.class);
                    EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_LOGIN));
                    // Besides the login event, binding also posts an update-user event.
                    EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_UPDATE_USER));
                }
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the runnable from touching views after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
    }
}
