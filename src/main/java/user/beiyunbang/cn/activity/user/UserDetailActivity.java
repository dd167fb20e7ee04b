/*
 * Shows the signed-in user's profile from the user cached in UserDatas (nickname, avatar, phone,
 * password row and WeChat binding state) and opens the editing screen for each row. The view is
 * rebuilt on every onResume and whenever an EVENT_UPDATE_USER event arrives over EventBus, so
 * edits made on other screens appear here. Binding WeChat spans several calls: the toggle calls
 * bound(), which registers with WxUtil; a later EVENT_WXACTIVITY_CALL_BACK event carries a WXEntry
 * that is posted with request flag 1, and onHttpSuccess stores the returned account on the cached
 * user. A picked avatar comes back through onActivityResult and is uploaded with flag 0.
 */
package user.beiyunbang.cn.activity.user;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.cache.UserDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.ResponseEntity;
import user.beiyunbang.cn.entity.UserEntity;
import user.beiyunbang.cn.entity.WXEntity;
import user.beiyunbang.cn.entity.user.WXParentEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.ImageUtils;
import user.beiyunbang.cn.utils.PhotoUtil;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.view.button.ToggleButton;
import user.beiyunbang.cn.view.popupwindow.PhotoPopWindow;
import user.beiyunbang.cn.wxapi.WXEntry;
import user.beiyunbang.cn.wxapi.WxUtil;

/**
 * 个人中心详情页面
 *
 */
@EActivity(R.layout.activity_user_detail)
public class UserDetailActivity extends BaseActivity {
    @ViewById(R.id.parent_modify_password)
    RelativeLayout mParentPassword;    //副层--修改密码

    @ViewById(R.id.parent_mobile)
    RelativeLayout mParentMobile;   //副布局--手机号

    @ViewById(R.id.text_nick_name)
    TextView textNick; //账号昵称

    @ViewById(R.id.img_user)
    ImageView imgUser;  //用户头像

    @ViewById(R.id.text_mobile)
    TextView textMobile;    //手机号

    @ViewById(R.id.text_pwd)
    TextView textPwd;   //密码

    @ViewById(R.id.toggle)
    ToggleButton btnToggle; //绑定微信号按钮

    @ViewById(R.id.text_account_bind)
    TextView textAccountBind;   //微信绑定状态

    /**
     * Gates the toggle listener: true means no third account is known and a toggle starts binding;
     * it is set false once an account exists, so later toggles do nothing.
     */
    private boolean isBund = true;   //微信绑定状态


    /**
     * 页面初始化方法
     */
    @AfterViews
    void initView() {
        // Paired with the unregister in onDestroy; registering here lets avatar and bind results
        // reach onEventMainThread while the screen exists.
        EventBus.getDefault().register(this);
        initTitle("个人信息");
        initBack(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in the screens opened from this one,
        // such as a newly bound phone. The toggle listener is attached again each time.
        initData();
        toggleButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        UserEntity user = UserDatas.getUser();
        // A non-empty phone locks the phone row with a plain background, so an already bound phone
        // cannot be opened for rebinding.
        if (user != null && !StringUtil.isEmpty(user.getPhone())) {
            mParentMobile.setEnabled(false);
            mParentMobile.setBackgroundResource(R.drawable.bg_color);
        }
        if (user != null) {
            textNick.setText(user.getUsername());
            // An empty phone shows the bind prompt in place of the number.
            textMobile.setText(user.getPhone().length() != 0 ? user.getPhone() : "绑定手机号");
            String phone = user.getPhone();
            textPwd.setText(phone.length() == 0 ? "需绑定手机" : "");
            // The password row is usable only when a phone exists; without one it is disabled and
            // textPwd shows the hint that a phone is needed.
            if (phone.length() == 0) {
                mParentPassword.setEnabled(false);
                mParentPassword.setBackgroundResource(R.drawable.bg_color);
            } else {
                mParentPassword.setEnabled(true);
                mParentPassword.setBackgroundResource(R.drawable.selector_item_bg_no_line);
            }
            // The loading options are built from the image view's current width.
            x.image().bind(imgUser, user.getAvatar_url(),
                    ImageUtils.getOptiosIcon(this, imgUser.getWidth()));
            WXEntity wx = user.getThirdAccount();
            // With a third account present, the toggle is forced on, made unclickable and stops
            // animating, and isBund turns false so the listener ignores it.
            if (wx != null) {
                textAccountBind.setText("微信(" + wx.getNickname() + ")");
                isBund = false;
                btnToggle.setToggleOn();
                btnToggle.setClickable(false);
                btnToggle.setAnimate(false);
            } else {
                textAccountBind.setText("微信(未绑定)");
            }

        }
    }


    /**
     * 绑定微信
     */
    private void toggleButton() {
        btnToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Only starts binding while no account is bound.
                if (isBund) {
                    bound();
                }
            }
        });
    }

    private void bound() {
        // The toggle is switched straight back off; it is only shown on after the server confirms
        // the bind in onHttpSuccess flag 1 or when initData finds an account. A registerApi result
        // of 0 shows the install prompt, 1 the update prompt, and any other value shows nothing
        // here.
        btnToggle.setToggleOff();
        int result = WxUtil.getInstance().registerApi(this);
        if (result == 0) {
            showToast("请先安装微信应用");
        } else if (result == 1) {
            showToast("请先更新微信应用");
        }

    }

    /**
     * 按钮点击事件
     *
     * @param v 对应控件
     */
    @Click({R.id.parent_about_us, R.id.parent_photo, R.id.parent_mobile, R.id.parent_modify_password})
    void onClick(View v) {
        // The nickname row id is parent_about_us; it opens the name editor with the current
        // nickname as "name". The password row passes the displayed phone text, trimmed, as
        // "phone".
        switch (v.getId()) {
            case R.id.parent_photo:
                new PhotoPopWindow(this, v);
                break;
            case R.id.parent_about_us:
                GotoUtil.gotoActivityWithIntent(this, UpdataUserNameActivity_.class
                        , new Intent().putExtra("name", textNick.getText().toString().trim()));
                break;
            case R.id.parent_mobile:
                GotoUtil.gotoActivity(this, MobileBindActivity_.class);
                break;
            case R.id.parent_modify_password:
                GotoUtil.gotoActivityWithIntent(this, ModifyPasswordActivity_.class,
                        new Intent().putExtra("phone", textMobile.getText().toString().trim()));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PhotoUtil handles the picked or captured image; on success its path is uploaded with
        // flag 0, handled in onHttpSuccess. super is called after so the base class still sees the
        // result.
        PhotoUtil.onActivityResult(this, requestCode, resultCode
                , data, true, new PhotoUtil.ResultListener() {
                    @Override
                    public void onSuccess(String path) {
                        doUploadFile(0, HttpUtil.uploadFileParams(path), true);
                    }
                });
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Three flags are handled: reload the profile, finish a WeChat bind, or close the screen
        // on logout.
        if (event.getFlag() == Constant.EVENT_UPDATE_USER) {
            initData();
        } else if (event.getFlag() == Constant.EVENT_WXACTIVITY_CALL_BACK) {
            WXEntry wxEntry = (WXEntry) event.getData();
            // The device id from TelephonyManager and the cached user id go into the bind request
            // with the WXEntry from the event; the reply arrives as flag 1.
            String deviceId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
                    .getDeviceId();
            doHttpPost(1, HttpUtil.bindParams(wxEntry, deviceId, UserDatas.getUserId()), true);
        } else if (event.getFlag() == Constant.EVENT_LOGOUT) {
            finish();
        }
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        switch (flag) {
            case 0:
                // Flag 0 is the avatar upload reply. The new user is cached and then
                // EVENT_UPDATE_USER is posted, which reloads this screen through onEventMainThread
                // and refreshes UserFragment's header too.
                UserEntity user = JSON.parseObject(response, UserEntity.class);
                if (user != null) {
                    x.image().bind(imgUser, user.getAvatar_url());
                    UserDatas.cacheUser(user);
                    EventBus.getDefault().post(new CommonEvent(Constant.EVENT_UPDATE_USER));
                }
                break;
            case 1:
                // Flag 1 is the bind reply: the account is stored on the cached user, then the
                // toggle and label are set the same way as the bound branch of initData.
                WXParentEntity wx = JSON.parseObject(response, WXParentEntity.class);
                WXEntity account = wx.getAccount();
                UserEntity user1 = UserDatas.getUser();
                user1.setThirdAccount(account);
                UserDatas.cacheUser(user1);
                isBund = false;
                showToast("绑定成功！");
                btnToggle.setToggleOn();
                btnToggle.setClickable(false);
                btnToggle.setAnimate(false);
                textAccountBind.setText("微信(" + account.getNickname() + ")");
                break;
        }
    }

    @Override
    protected void onHttpSuccess(int flag, ResponseEntity response) {
        // Only passes the parsed response to the base class.
        super.onHttpSuccess(flag, response);
    }
}
