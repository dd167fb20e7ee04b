package user.beiyunbang.cn;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import user.beiyunbang.cn.activity.LoginActivity_;
import user.beiyunbang.cn.cache.UserDatas;
import user.beiyunbang.cn.entity.AlipayEntity;
import user.beiyunbang.cn.entity.ResponseEntity;
import user.beiyunbang.cn.entity.UserEntity;
import user.beiyunbang.cn.jpush.JpushService;
import user.beiyunbang.cn.pay.alipay.AliPayUtil;
import user.beiyunbang.cn.utils.HttpUtil;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: runs the app's own classes under Robolectric against the API stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Android hands MainActivity the push service's own binder when it binds it; Robolectric is told to do the same. */
    @Before
    public void bindPushServiceAsAndroid() {
        Intent intent = new Intent(app(), JpushService.class);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                Robolectric.setupService(JpushService.class).onBind(intent));
    }

    /** Crouton's queue outlives the application: one left showing by an earlier test would hold back every later one. */
    @Before
    public void clearCroutonsOfEarlierTests() {
        Crouton.cancelAllCroutons();
    }

    /** Idles the main looper until the condition holds (network replies come back on it); bounded. */
    protected static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    protected static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10000);
    }

    /** The next activity the app started, as Intent, waiting for it. */
    protected Intent nextStarted(long timeoutMs) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null, timeoutMs);
        return found[0];
    }

    /** Starts the activity named by the intent as Android would, through its whole life cycle. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Writes a picture of the view as target/screens/name.png. */
    protected static File screenshot(View root, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Sends a request the app builds, as BaseFragment does (POST), and gives back the envelope. */
    protected static ResponseEntity call(RequestParams params) {
        String[] body = new String[1];
        Throwable[] error = new Throwable[1];
        x.http().post(params, new Callback.CommonCallback<String>() {
            public void onSuccess(String result) { body[0] = result; }
            public void onError(Throwable ex, boolean isOnCallback) { error[0] = ex; }
            public void onCancelled(Callback.CancelledException cex) { }
            public void onFinished() { }
        });
        waitFor(() -> body[0] != null || error[0] != null);
        if (error[0] != null) throw new AssertionError(error[0]);
        return JSON.parseObject(body[0], ResponseEntity.class);
    }

    protected static String freshMobile() {
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    /** The last SMS code the stub server's gateway "sent" to the mobile. */
    protected static String smsCode(String mobile) {
        String[] code = new String[1];
        waitFor(() -> {
            try {
                List<String> lines = Files.readAllLines(new File("target/sms-outbox.txt").toPath());
                for (String line : lines) if (line.startsWith(mobile + "\t")) code[0] = line.split("\t")[1];
            } catch (Exception ignored) {
            }
            return code[0] != null;
        }, 5000);
        return code[0];
    }

    /** Signs in through LoginActivity as a person does; the app then opens the main screen and the
     *  login screen goes away (destroyed, as Android would, so it hears no more events). */
    protected UserEntity signIn(String mobile, String password) {
        org.robolectric.android.controller.ActivityController<LoginActivity_> controller =
                Robolectric.buildActivity(LoginActivity_.class, new Intent(app(), LoginActivity_.class)).setup();
        android.app.Activity login = controller.get();
        ((android.widget.EditText) login.findViewById(R.id.edit_phone)).setText(mobile);
        ((android.widget.EditText) login.findViewById(R.id.edit_pwd)).setText(password);
        login.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> UserDatas.getUser() != null && mobile.equals(UserDatas.getUser().getPhone()));
        controller.pause().stop().destroy();
        shadowOf(app()).clearNextStartedActivities();
        return UserDatas.getUser();
    }

    /** A new account, registered through the app's own requests, then signed in. */
    protected UserEntity signInFresh() {
        String mobile = freshMobile();
        call(HttpUtil.getCodeParams(mobile));
        ResponseEntity up = call(HttpUtil.signUp(mobile, smsCode(mobile), "123456", "test"));
        if (up.getStatus() != 200) throw new AssertionError(up.getMsg());
        return signIn(mobile, "123456");
    }

    /** What a new process starts with (statics outlive Robolectric's reset): no EventBus subscribers left
     *  by earlier tests' screens, no forced return to sign-in pending. */
    @Before
    @After
    public void freshProcess() throws Exception {
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        user.beiyunbang.cn.constant.Constant.isLoginFlag = false;
    }

    /** Buys the B超 package (product 1) through the app's order requests, Alipay switched to paid here and back
     *  after (it then reports the payment to the server); gives back the user's purchased packages. */
    protected static List<user.beiyunbang.cn.entity.service.MineBuyEntity> payForPackage(UserEntity user) {
        ResponseEntity order = call(HttpUtil.AddOrderParams(1, 1, new java.util.ArrayList<>(), "110101199001011234", 1, user.getPhone(), -1));
        if (order.getStatus() != 200) throw new AssertionError(order.getMsg());
        boolean[] paid = new boolean[1];
        PayTask.payAnswersPaidForTests = true;
        try {
            AliPayUtil.getInstance().pay(null, JSON.parseObject(JSON.parseObject(order.getData()).getString("pay"), AlipayEntity.class),
                    new AliPayUtil.PayResultCallback() {
                        public void onPayWaiting() { }
                        public void onPaySuccess(String resultInfo, String tradeNo) { paid[0] = true; }
                        public void onPayFailure() { }
                    });
            if (!waitFor(() -> paid[0])) throw new AssertionError("not paid");
        } finally {
            PayTask.payAnswersPaidForTests = false;
        }
        return JSON.parseArray(call(HttpUtil.userProjectParams(1, 10)).getData(), user.beiyunbang.cn.entity.service.MineBuyEntity.class);
    }
}
