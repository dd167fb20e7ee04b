/*
 * Checks the shared behaviour the account tests rely on. A non-200 reply only shows its message.
 * An unknown token on any kind of base screen sends the user to LoginActivity_ just once while
 * that screen lives. An offline request leaves no loading dialog showing. AccountJobsTest's
 * helpers come in through a static import.
 */
package user.beiyunbang.cn.account;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import user.beiyunbang.cn.AppTest;
import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.LoginActivity_;
import user.beiyunbang.cn.activity.home.IntroductionActivity_;
import user.beiyunbang.cn.activity.user.ArchivesActivity_;
import user.beiyunbang.cn.activity.user.ModifyPasswordActivity_;
import user.beiyunbang.cn.activity.user.OrderActivity_;
import user.beiyunbang.cn.cache.UserDatas;
import user.beiyunbang.cn.constant.Constant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static user.beiyunbang.cn.account.AccountJobsTest.*;

/** The rules the account jobs rest on: the reply envelope in the base classes, the forced return to sign-in. */
public class RulesTest extends AppTest {

    @Test
    public void statusOtherThan200OnlyToastsAndFlag9999GetsTheEnvelope() {
        // The form extra set to 1 opens registration mode, which matches the success toast checked
        // at the end.
        Activity form = open(new Intent(app(), ModifyPasswordActivity_.class).putExtra("form", 1));
        String mobile = freshMobile();
        type(form, R.id.edit_phone, mobile);
        fillCode(form, mobile, "abc123");
        // Overwrites the real code, so the server answers with a failing status.
        type(form, R.id.edit_captcha, "wrong");
        click(form, R.id.btn_finish);
        assertTrue(toasted("验证码错误或已过期")); // status 400: the message, no callback
        // Exactly two toasts appear, the send confirmation and this error, so nothing else reacted
        // to the failed reply.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(UserDatas.getUser());
        type(form, R.id.edit_captcha, smsCode(mobile));
        click(form, R.id.btn_finish);
        // status 200: flag 9999 gets the whole envelope although its data is null
        assertTrue(toasted("注册成功"));
    }

    @Test
    public void sessionExpiredReturnsToLoginOnceUntilLoginCloses() {
        signInFresh();
        Constant.access_token = "made-up-token";
        open(new Intent(app(), ArchivesActivity_.class)); // BaseActivity
        open(new Intent(app(), OrderActivity_.class)); // BaseFragment pages in a BaseFragmentActivity
        // Waits until the two screens' requests have produced at least three expiry replies.
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() >= 3));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast()); // each reply toasts it
        // Several expired replies start LoginActivity_ only once; no second start shows up within
        // 500 ms.
        Intent login = nextStarted(1000);
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        assertNull(nextStarted(500));
        assertNull(UserDatas.getUser());
        // once the sign-in screen is gone, an expired session leads there again
        ActivityController<LoginActivity_> screen = Robolectric.buildActivity(LoginActivity_.class, login).setup();
        screen.pause().stop().destroy();
        open(new Intent(app(), ArchivesActivity_.class));
        assertEquals(LoginActivity_.class.getName(), nextStarted(10000).getComponent().getClassName());
    }

    @Test
    public void offlineRequestLeavesNoLoadingDialogUp() {
        // A null active network makes the app see itself as offline before any request goes out.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        open(new Intent(app(), ArchivesActivity_.class)); // BaseActivity
        // Each kind of base screen is checked in turn; a dialog left showing would be returned by
        // latestDialog.
        assertNull(latestDialog());
        open(new Intent(app(), OrderActivity_.class)); // BaseFragment pages
        assertNull(latestDialog());
        open(new Intent(app(), IntroductionActivity_.class)); // BaseFragmentActivity
        assertNull(latestDialog());
    }
}
