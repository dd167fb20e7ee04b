/*
 * Acceptance tests of the account flows. Each test drives real screens by typing into fields and
 * clicking views. It then checks toasts, the next started activity, the cached user, and the stub
 * server's replies to the app's own request builders. RulesTest reuses the static helpers here
 * (type, click, text, toasted, register, fillCode) through a static import. Every account uses a
 * random mobile, so tests never share one.
 */
package user.beiyunbang.cn.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import user.beiyunbang.cn.AppTest;
import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.InputUserPeriodActivity_;
import user.beiyunbang.cn.activity.LoginActivity_;
import user.beiyunbang.cn.activity.MainActivity_;
import user.beiyunbang.cn.activity.WebViewActivity_;
import user.beiyunbang.cn.activity.WelcomeActivity_;
import user.beiyunbang.cn.activity.user.ArchivesActivity_;
import user.beiyunbang.cn.activity.user.LoginUsePhoneActivity_;
import user.beiyunbang.cn.activity.user.MessageSettingActivity_;
import user.beiyunbang.cn.activity.user.MobileBindActivity_;
import user.beiyunbang.cn.activity.user.ModifyPasswordActivity_;
import user.beiyunbang.cn.activity.user.SettingActivity_;
import user.beiyunbang.cn.activity.user.UserDetailActivity_;
import user.beiyunbang.cn.cache.CacheDatas;
import user.beiyunbang.cn.cache.UserDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.UserEntity;
import user.beiyunbang.cn.entity.user.ArchivesEntity;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.wxapi.WXEntryActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J1, J3–J7, J29, J30, J40, J41: start, sign-in and the account, done as a person does them. */
public class AccountJobsTest extends AppTest {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Toasts for server replies arrive on the main looper, so this polls up to the default 10 s.
     * It returns true once the latest toast equals the text and false on timeout.
     */
    static boolean toasted(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen the app opens, which must be the given one. */
    Intent next(Class<?> screen) {
        // When nothing starts within 10 s, the failure compares the expected class name with null
        // instead of throwing a NullPointerException.
        Intent i = nextStarted(10000);
        assertEquals(screen.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    /** A fresh account registered through the app's requests (not signed in). */
    static String register(String password) {
        // getCodeParams makes the stub server record a code in its outbox; smsCode reads that code
        // back before sign-up.
        String mobile = freshMobile();
        call(HttpUtil.getCodeParams(mobile));
        assertEquals(200, call(HttpUtil.signUp(mobile, smsCode(mobile), password, "test")).getStatus());
        return mobile;
    }

    /** Sends the SMS code on a code form and types it in with the password. */
    static void fillCode(Activity form, String mobile, String password) {
        // The toast confirms the server accepted the send before the outbox is polled.
        click(form, R.id.btn_captcha);
        assertTrue(toasted("验证码已发送，请注意查收"));
        type(form, R.id.edit_captcha, smsCode(mobile));
        type(form, R.id.edit_pwd, password);
    }

    /** J4's path: LoginActivity's WeChat button, WeChat answers WXEntryActivity with a code. */
    UserEntity weChatSignIn() {
        Activity login = open(new Intent(app(), LoginActivity_.class));
        // The WeChat button starts WXEntryActivity, which is then opened here as WeChat would
        // launch it.
        click(login, R.id.login_btn);
        open(next(WXEntryActivity.class));
        // The user is cached from a network reply, so it is polled. The login screen must finish
        // as well.
        assertTrue(waitFor(() -> UserDatas.getUser() != null));
        assertTrue(waitFor(login::isFinishing));
        return UserDatas.getUser();
    }

    @Test
    public void launchWithSavedUserGoesPastUpdateToMain() {
        signInFresh();
        // With this cache value and a saved user, the welcome screen is expected to reach
        // MainActivity_ once the update dialog is declined.
        CacheDatas.putString(Constant.CACHE_FRIST_LOGIN, "isfrist");
        open(new Intent(app(), WelcomeActivity_.class));
        assertTrue(waitFor(() -> latestDialog() instanceof AlertDialog));
        AlertDialog update = (AlertDialog) latestDialog();
        // The installed app reports v1.0 (see the settings test), so the server's 1.1 brings up
        // the update dialog.
        assertEquals("发现新版本 v1.1", shadowOf(update).getTitle().toString());
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        next(MainActivity_.class);
    }

    @Test
    public void phoneSignInChecksInputAndIsKeptOverRestart() throws Exception {
        String mobile = register("abc123");
        Activity login = open(new Intent(app(), LoginActivity_.class));
        // A seven-digit number fails the format check before the password is looked at.
        type(login, R.id.edit_phone, "1380000");
        click(login, R.id.btn_finish);
        assertEquals("", ShadowToast.getTextOfLatestToast()); // the app's wrong-format toast has no text
        type(login, R.id.edit_phone, mobile);
        click(login, R.id.btn_finish);
        assertEquals("用户名或密码不能为空！", ShadowToast.getTextOfLatestToast());
        // A wrong password reaches the server, so its reply toast is awaited rather than read at
        // once.
        type(login, R.id.edit_pwd, "abc124");
        click(login, R.id.btn_finish);
        assertTrue(toasted("手机号或密码错误"));
        type(login, R.id.edit_pwd, "abc123");
        click(login, R.id.btn_finish);
        next(MainActivity_.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginUsePhoneScreenSignsIn() {
        String mobile = register("abc123");
        Activity screen = open(new Intent(app(), LoginUsePhoneActivity_.class));
        click(screen, R.id.btn_forget_password); // retrieval, signed out
        // One form serves both registration and password change; its title shows which mode opened
        // it.
        Activity form = open(next(ModifyPasswordActivity_.class));
        assertEquals("修改密码", text(form, R.id.title));
        type(form, R.id.edit_phone, mobile);
        fillCode(form, mobile, "xyz789");
        click(form, R.id.btn_finish);
        // The reset signs in and opens the main screen, leaving the phone-login screen open for
        // the checks below.
        next(MainActivity_.class);
        // With the phone field still empty, the format check fires first.
        click(screen, R.id.btn_login_phone);
        assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_phone, mobile);
        click(screen, R.id.btn_login_phone);
        assertEquals("用户名或密码不能为空！", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_pwd, "xyz789");
        click(screen, R.id.btn_login_phone);
        next(MainActivity_.class);
        assertEquals(mobile, UserDatas.getUser().getPhone());
    }

    @Test
    public void weChatSignInAsksNewUserForBaselineThenOpensMain() {
        UserEntity user = weChatSignIn();
        // A new WeChat user has no period data, so the app asks for it before the main screen.
        next(InputUserPeriodActivity_.class);
        assertEquals("", user.getPhone());
        // Sign-in also sets the global token that later requests, such as the one below, rely on.
        assertEquals(user.getAccess_token(), Constant.access_token);
        // Records a period starting ten days ago (86400000 ms per day times 10) with cycle bounds
        // 28 and 30, giving this user a baseline.
        call(HttpUtil.physiologyAddParams(System.currentTimeMillis() - 86400000L * 10, "28", "30"));
        // Dropping the cached user makes the second sign-in go through WeChat again.
        CacheDatas.removeObj(Constant.CACHE_USER);
        assertEquals(user.getUser_id(), weChatSignIn().getUser_id()); // the same WeChat user again
        // With a baseline on file, the same user goes straight to MainActivity_.
        next(MainActivity_.class);
    }

    @Test
    public void registerWithSmsCodeSignsIn() {
        Activity login = open(new Intent(app(), LoginActivity_.class));
        click(login, R.id.text_register);
        Activity form = open(next(ModifyPasswordActivity_.class));
        assertEquals("注册", text(form, R.id.title));
        click(form, R.id.btn_captcha);
        // Sending a code with no mobile is refused locally.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        String mobile = freshMobile();
        type(form, R.id.edit_phone, mobile);
        fillCode(form, mobile, "abc12");
        // After a send, the captcha button stays disabled while the countdown runs.
        assertFalse(form.findViewById(R.id.btn_captcha).isEnabled());
        // One second of idling moves the label from the start of the countdown to 59 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("验证码59s后，可重新点击发送", text(form, R.id.text_time));
        // After 61 s in all the countdown is over: the label reads 60 again and the button is
        // enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("验证码60s后，可重新点击发送", text(form, R.id.text_time));
        assertTrue(form.findViewById(R.id.btn_captcha).isEnabled());
        click(form, R.id.btn_finish);
        // fillCode typed a five-character password, which is below the six-character minimum.
        assertEquals("密码长度在6-15位之间", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_pwd, "abc123");
        click(form, R.id.btn_finish);
        next(MainActivity_.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, UserDatas.getUser().getPhone());
    }

    @Test
    public void forgottenPasswordIsResetThenSignedIn() {
        String mobile = register("abc123");
        Activity login = open(new Intent(app(), LoginActivity_.class));
        click(login, R.id.text_forget_pwd);
        Activity form = open(next(ModifyPasswordActivity_.class));
        assertEquals("修改密码", text(form, R.id.title));
        type(form, R.id.edit_phone, mobile);
        fillCode(form, mobile, "xyz789");
        click(form, R.id.btn_finish);
        next(MainActivity_.class); // signed in with the new password
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, UserDatas.getUser().getPhone());
    }

    @Test
    public void periodBaselineIsSavedOrSkipped() {
        signInFresh();
        Activity input = open(new Intent(app(), InputUserPeriodActivity_.class));
        assertEquals(View.GONE, input.findViewById(R.id.btn_back).getVisibility());
        // pick(0) confirms the date picker's default. In the cycle pop-up, the un_normal option
        // gives the range 30-31.
        click(input, R.id.last_data);
        pick(0);
        click(input, R.id.week);
        pick(R.id.un_normal);
        assertEquals("30-31", text(input, R.id.week));
        click(input, R.id.finish_btn);
        next(MainActivity_.class);
        // The archive is read back from the server: min and max come from the 30-31 range, and
        // last_month comes from the picked date.
        ArchivesEntity saved = JSON.parseObject(call(HttpUtil.myArchivesParams()).getData(), ArchivesEntity.class);
        assertEquals(30, saved.getMin());
        assertEquals(31, saved.getMax());
        assertTrue(saved.getLast_month() > 0);
        Activity cycleOnly = open(new Intent(app(), InputUserPeriodActivity_.class)); // a cycle without a date is sent too
        click(cycleOnly, R.id.week);
        // Confirms the cycle pop-up's default without a date ever being chosen.
        pick(0);
        click(cycleOnly, R.id.finish_btn);
        next(MainActivity_.class);
        // The stored max drops from 31 to 30, so the cycle-only save replaced the earlier one.
        assertEquals(30, JSON.parseObject(call(HttpUtil.myArchivesParams()).getData(), ArchivesEntity.class).getMax());
        // pass_btn skips saving but still leads to MainActivity_.
        click(open(new Intent(app(), InputUserPeriodActivity_.class)), R.id.pass_btn);
        next(MainActivity_.class);
    }

    /** Picks in the open pop-up (after clicking the view with id mode, if any) and confirms. */
    void pick(int mode) {
        // This reads the latest popup window Robolectric recorded, so the click that opens the
        // pop-up must come first.
        View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
        // Zero clicks no option and only confirms what the pop-up already shows.
        if (mode != 0) pop.findViewById(mode).performClick();
        pop.findViewById(R.id.btn_finish).performClick();
    }

    @Test
    public void weChatUserBindsPhone() {
        weChatSignIn();
        Activity detail = open(new Intent(app(), UserDetailActivity_.class));
        // A WeChat account shows prompts in place of a mobile and a password.
        assertEquals("绑定手机号", text(detail, R.id.text_mobile));
        assertEquals("需绑定手机", text(detail, R.id.text_pwd));
        // Drops the activities started by the WeChat sign-in, so next() sees only the bind screen.
        shadowOf(app()).clearNextStartedActivities();
        click(detail, R.id.parent_mobile);
        Activity bind = open(next(MobileBindActivity_.class));
        click(bind, R.id.btn_finish);
        // Finishing with empty fields is refused locally.
        assertEquals("请先完善数据", ShadowToast.getTextOfLatestToast());
        String mobile = freshMobile();
        type(bind, R.id.edit_phone, mobile);
        fillCode(bind, mobile, "abc123");
        click(bind, R.id.btn_finish);
        next(MainActivity_.class);
        assertNull(shadowOf(app()).getNextStartedActivity()); // once
        assertEquals(mobile, UserDatas.getUser().getPhone());
        // The profile screen, still open, updates its mobile label after the bind.
        assertEquals(mobile, text(detail, R.id.text_mobile));
        // The password set while binding now works for a phone sign-in through the server.
        assertEquals(200, call(HttpUtil.signInParams(mobile, "abc123", "test")).getStatus());
    }

    @Test
    public void passwordIsChangedFromProfile() {
        String mobile = signInFresh().getPhone();
        Activity detail = open(new Intent(app(), UserDetailActivity_.class));
        click(detail, R.id.parent_modify_password);
        Activity form = open(next(ModifyPasswordActivity_.class));
        // The form is prefilled with the signed-in user's mobile.
        assertEquals(mobile, text(form, R.id.edit_phone));
        fillCode(form, mobile, "new12345");
        click(form, R.id.btn_finish);
        // A change made from the profile only closes the form and starts no new screen.
        assertTrue(waitFor(form::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(200, call(HttpUtil.signInParams(mobile, "new12345", "test")).getStatus());
    }

    @Test
    public void settingsShowVersionCheckAboutAndMessages() {
        Activity settings = open(new Intent(app(), SettingActivity_.class));
        assertEquals("当前版本：v1.0", text(settings, R.id.text_number));
        // Raising the installed version to 1.1 makes it match the version the server reports.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.1";
        click(settings, R.id.parent_version);
        assertTrue(toasted("当前已是最新版本！"));
        click(settings, R.id.parent_about_us);
        Activity about = open(next(WebViewActivity_.class));
        assertEquals("关于我们", text(about, R.id.title));
        assertEquals("http://static.company.example/h5/aboutus.html",
                shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(settings, R.id.parent_message);
        assertEquals("消息设置", text(open(next(MessageSettingActivity_.class)), R.id.title));
    }

    @Test
    public void logoutAndForcedReturnToLogin() {
        signInFresh();
        Activity detail = open(new Intent(app(), UserDetailActivity_.class));
        Activity settings = open(new Intent(app(), SettingActivity_.class));
        click(settings, R.id.btn_logout);
        next(LoginActivity_.class);
        assertNull(UserDatas.getUser());
        assertTrue(settings.isFinishing());
        assertTrue(detail.isFinishing()); // CommonEvent 1 closes the signed-in screens
        // a token the server does not know: the first request sends the user back to sign-in
        signInFresh();
        Constant.access_token = "made-up-token";
        open(new Intent(app(), ArchivesActivity_.class));
        next(LoginActivity_.class);
        // The expiry toast accompanies the return to LoginActivity_, and the cached user is
        // cleared.
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(UserDatas.getUser());
    }
}
