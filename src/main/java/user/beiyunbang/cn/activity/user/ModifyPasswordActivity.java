/*
 * One screen serves registration, password recovery and password change, chosen by the "form"
 * extra. It reuses the phone-binding layout. The captcha button requests a code and runs the same
 * 60-second countdown. Finish checks the fields and the password length, then sends the sign-up,
 * recovery or change request with flag 9999. The ResponseEntity overload of onHttpSuccess shows a
 * toast for the form and signs in again with the entered phone and new password as flag 2. The
 * String overload handles that flag 2 result by storing the session and posting the login event.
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
import user.beiyunbang.cn.cache.UserDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.ResponseEntity;
import user.beiyunbang.cn.entity.UserEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.EaseUtil;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.StringUtil;

/**
 * 修改密码
 */
@EActivity(R.layout.activity_mobile_bind)
public class ModifyPasswordActivity extends BaseActivity{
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

    private int recLen = 60;
    Handler handler = new Handler();
    private String phone;
    /**
     * 1 means register, 2 means recovery, and 3 means password change (the default when the extra
     * is absent). Finish sends a request only for these three values.
     */
    private int form;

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
        // An optional "phone" extra fills in the phone field.
        phone = getIntent().getStringExtra("phone");
        form = getIntent().getIntExtra("form", 3);
        if(form == 1){
            initTitle("注册");
        }else{
            initTitle("修改密码");
        }
        initBack(true);
        // The hint is replaced because the shared layout belongs to the binding screen.
        mPwd.setHint("设置您的新密码");
        if(!StringUtil.isEmpty(phone)){
            mPhone.setText(phone);
        }
    }

    @Click({R.id.btn_captcha, R.id.btn_finish})
    void btnSelect(View v){
        switch (v.getId()){
            case R.id.btn_captcha:   //获取验证码
                // This local shadows the phone field and holds the current text of the input.
                String phone = mPhone.getText().toString().trim();
                if(StringUtil.isEmpty(phone)){
                    showToast("手机号不能为空");
                }else{
                    // Recovery asks for its code through the find-back endpoint; every other form
                    // uses the general code request.
                    if(form == 2){
                        doHttpPost(0, HttpUtil.findBackParams(phone), true);
                    }else{
                        doHttpPost(0, HttpUtil.getCodeParams(phone), true);
                    }
                    recLen = 60;
                    handler.postDelayed(runnable, 1000);
                    btnCaptcha.setEnabled(false);
                    btnCaptcha.setBackgroundResource(R.drawable.selector_btn_bg5);
                }
                break;
            case R.id.btn_finish:  //完成
                String p = mPhone.getText().toString().trim();
                String code = mCaptcha.getText().toString().trim();
                String pwd = mPwd.getText().toString().trim();
                if(StringUtil.isEmpty(p) || StringUtil.isEmpty(code) || StringUtil.isEmpty(pwd)){
                    showToast("请先完善数据");
                }else{
                    // Example: "12345" has length 5 and is rejected; lengths 6 through 15 pass.
                    // The break leaves the switch before any request is sent.
                    if(pwd.length() > 15 || pwd.length() < 6){
                        showToast("密码长度在6-15位之间");
                        break;
                    }
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    String deviceId = tm.getDeviceId();
                    // All three modes share flag 9999, so they are told apart by form, not by
                    // flag.
                    if(form == 1){
                        doHttpPost(9999, HttpUtil.signUp(p, code, pwd, deviceId), true);   //注册
                    }else if(form == 2){
                        doHttpPost(9999, HttpUtil.userRetrieveParams(p, code, pwd), true);  //找回密码
                    }else if(form == 3){
                        // A password change also sends the stored user id from UserDatas.
                        doHttpPost(9999, HttpUtil.passWordParams(p, code, pwd, UserDatas.getUserId()), true);  //修改密码
                    }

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
            case 1:
                showToast("修改成功！");
                finish();
                break;
            case 2:    //登录
                UserEntity user = JSON.parseObject(response, UserEntity.class);
                if (user != null) {
                    MobclickAgent.onEvent(this, "cellPhonLogin");      //手机登录
                    Constant.access_token = user.getAccess_token();
                    CacheDatas.putString("cache_access_token", Constant.access_token);
                    CacheDatas.putObj("cache_user", user);

                    if (user.getEasemob() != null) {
                        EaseUserEntity eUser = new EaseUserEntity();
                        eUser.setName(user.getUsername());
                        eUser.setEaseId(user.getEasemob().getName());
                        eUser.setAvatar(user.getAvatar_url());
                        EaseUtil.cacheUser(eUser);
                    }

                    MobclickAgent.onProfileSignIn(String.valueOf(user.getUser_id()));
                    // Only registration and recovery open the main screen. A password change just
                    // finishes and returns to the previous screen.
                    if(form == 1 || form == 2){
                        GotoUtil.gotoActivity(this, MainActivity_.class);
                    }
                    EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_LOGIN));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onHttpSuccess(int flag, ResponseEntity response) {
        super.onHttpSuccess(flag, response);
        if(form == 3){
            showToast("修改成功");
        }
        if(form == 1){
            showToast("注册成功");
        }
        if(form == 2){
            showToast("修改成功");
        }
        // The fields are read again at this point, so the sign-in uses whatever text they hold
        // when the response arrives.
        String p = mPhone.getText().toString().trim();
        String pwd = mPwd.getText().toString().trim();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        doHttpPost(2, HttpUtil.signInParams(p, pwd, deviceId), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending countdown tick keeps it from running after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
    }
}
