/*
 * Base activity for fragment screens: it wires the shared title bar, back button, swipe-back and
 * pull-to-refresh views, and it sends HTTP requests through xUtils. doHttpPost and doHttpGet may
 * open a progress dialog, then store each request handle in cancelableList so onDestroy can cancel
 * what is still pending. Each request gets a MyResultCallback that carries the caller's flag. The
 * callback unwraps the JSON envelope and calls onHttpSuccess or onHttpError with that flag, which
 * subclasses override to tell their requests apart. Screen transitions and Umeng session tracking
 * are applied in the lifecycle overrides.
 */
package user.beiyunbang.cn.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.LoginActivity_;
import user.beiyunbang.cn.cache.CacheDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.ResponseEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.DialogUtil;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.NetUtil;
import user.beiyunbang.cn.utils.ToastUtil;
import user.beiyunbang.cn.view.SwipeBackLayout;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Holds every request started by this activity, finished ones included; onDestroy walks it.
     */
    private List<Callback.Cancelable> cancelableList = new ArrayList<Callback.Cancelable>();

    protected final void initTitle(CharSequence title) {
        ((TextView)this.findViewById(R.id.title)).setText(title);
    }

    protected final void initTitle(int titleId) {
        ((TextView)this.findViewById(R.id.title)).setText(titleId);
    }

    /**
     * Does nothing when the layout has no swipe_refresh view.
     */
    protected final void initSwipeRefresh(final SwipeRefreshListener refreshListener) {
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout)this.findViewById(R.id.swipe_refresh);
        if (refresh != null) {
            refresh.setColorSchemeResources(R.color.app_color);
            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is stopped as soon as the listener returns, so it is hidden even
                    // while work the listener started is still running.
                    refreshListener.onRefeshListener();
                    refresh.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Both back-button helpers are no-ops when the layout has no btn_back view.
     */
    protected final void hideBack() {
        RelativeLayout btnBack = (RelativeLayout)this.findViewById(R.id.btn_back);
        if (btnBack != null) {
            btnBack.setVisibility(View.GONE);
        }
    }

    protected final void initBack() {
        RelativeLayout btnBack = (RelativeLayout)this.findViewById(R.id.btn_back);
        if (btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Attaches swipe-back first when asked, then wires the back button in either case.
     */
    protected final void initBack(Boolean swipeBack) {
        if(swipeBack) {
            initSwipeBack();
        }
        initBack();
    }
    /**
     * Inflates the swipe-back container and lets it attach itself to this activity; any exception
     * is printed and swallowed, so the screen still opens, just without swipe-back.
     */
    private final void initSwipeBack() {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            SwipeBackLayout v = (SwipeBackLayout) inflater.inflate(R.layout.swipe_back_layout, null);
            v.attachToActivity(this);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The text overload fills the Button btn_right, while the resource overload below fills the
     * ImageView btn_right2; either does nothing if its view is absent.
     */
    protected void initRightButton(String btnText, View.OnClickListener listener) {
        Button btnRight = (Button) this.findViewById(R.id.btn_right);
        if (btnRight != null) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(btnText);
            btnRight.setOnClickListener(listener);
        }
    }

    protected void initRightButton(int resId, View.OnClickListener listener) {
        ImageView btnRight = (ImageView) this.findViewById(R.id.btn_right2);
        if (btnRight != null) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setImageResource(resId);
            btnRight.setOnClickListener(listener);
        }
    }

    protected void showKeyboard(View edit) {
        // 显示软键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example through
        // hideKeyboard.
        imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
    }
    public void hideKeyboard(EditText edit) {
        InputMethodManager imm = (InputMethodManager)  getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    protected final void showToast(int resId) {
        ToastUtil.show(this, resId);
    }

    protected final void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * Logs the URI and the JSON form of the body parameters before the connectivity check, so
     * offline attempts are logged too.
     */
    protected void doHttpPost(int flag, RequestParams params, boolean showDialog) {
        if (showDialog) {
            DialogUtil.showProgressDialog(this);
        }
        LogUtil.e("-----------------请求-----------------");
        LogUtil.e(params.getUri());
        LogUtil.e(JSON.toJSONString(params.getBodyParams()));
        // When offline, the dialog is closed, only a Crouton is shown inside parent_top and no
        // request starts, so neither result hook fires.
        if(!NetUtil.checkNet(getApplicationContext())){
            if (showDialog) {
                DialogUtil.cancelProgressDialog();
            }

            Style style = new Style.Builder()
                    .setBackgroundColor(R.color.app_color)
                    .setTileEnabled(false)
                    .setHeight((int)this.getResources().getDimension(R.dimen.height_xhdpi))
                    .build();
            Crouton.makeText(this, "没网了呢！检查一下您的网络连接哟！", style, (RelativeLayout)this.findViewById(R.id.parent_top)).show();
        }else {
            // The returned handle is kept so onDestroy can cancel the call if the activity goes
            // away first.
            cancelableList.add(x.http().post(params, new MyResultCallback(flag)));
        }
    }

    /**
     * Wraps the full URL in fresh RequestParams and skips the connectivity check that doHttpPost
     * makes.
     */
    protected void doHttpGet(int flag, String url, boolean showDialog) {
        if (showDialog) {
            DialogUtil.showProgressDialog(this);
        }
        cancelableList.add(x.http().get(new RequestParams(url), new MyResultCallback(flag)));
    }

    /**
     * Receives only the envelope's data field, and only when the status is 200; the flag is
     * whatever the caller passed to doHttpPost or doHttpGet.
     */
    protected void onHttpSuccess(int flag, String response) {

    }

    /**
     * Called on transport failures after the error toast has been shown, not on non-200 envelopes.
     */
    protected void onHttpError(int flag) {

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every launch from this activity slides the new screen in from the right while this one
        // stays in place.
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng onResume and onPause calls are paired so each visible period is counted as one
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any stored request that is not already cancelled, so no callback reaches a
        // destroyed activity.
        for (Callback.Cancelable cancelable : cancelableList) {
            if (!cancelable.isCancelled())
                cancelable.cancel();
        }
    }

    /**
     * Inner and non-static so it can call the enclosing activity's showToast and onHttpSuccess.
     */
    public class MyResultCallback implements Callback.CommonCallback<String> {

        private int flag;

        public MyResultCallback(int flag) {
            this.flag = flag;
        }

        @Override
        public void onSuccess(String result) {
            LogUtil.e("-----------------请求成功-----------------");
            LogUtil.e(result);
            // A null parse result, for example from an empty body, is silently ignored.
            ResponseEntity response = JSON.parseObject(result, ResponseEntity.class);
            if (response != null) {
                // Status 500 with code 10002 means the session has ended. Constant.isLoginFlag
                // lets only the first such response go to login, drop cache_user and post
                // EVENT_LOGOUT, and later ones fall into the non-200 branch. For example, two
                // expired calls that return together produce one login screen and two toasts.
                if(response.getStatus() == 500 && response.getCode() == 10002 && !Constant.isLoginFlag){
                    Constant.isLoginFlag = true;
                    GotoUtil.gotoActivity(getBaseContext(), LoginActivity_.class);
                    CacheDatas.removeObj("cache_user");
                    EventBus.getDefault().post(new CommonEvent<Object>(Constant.EVENT_LOGOUT));
                    showToast(response.getMsg());
                }else if (response.getStatus() != 200) {
                    showToast(response.getMsg());
                } else {
                    onHttpSuccess(flag, response.getData());
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            LogUtil.e("-----------------请求失败-----------------");
            LogUtil.e("error = " + ex.getMessage());
            // The toast shows the exception message, and the subclass hook runs after it.
            showToast("请求失败！" +ex.getMessage());
            onHttpError(flag);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Closes the progress dialog after success, error or cancel, whether or not this
            // request opened it.
            DialogUtil.cancelProgressDialog();
        }
    }

}
