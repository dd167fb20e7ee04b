/*
 * Base activity that gives subclasses helpers for a shared title bar, pull-to-refresh, the soft
 * keyboard, toasts and xUtils HTTP calls. doHttpPost, doHttpGet and doUploadFile may open a
 * progress dialog, start the request, keep its Cancelable in cancelableList and pass a
 * MyResultCallback that carries the caller's flag. That callback lets parseData take the raw text
 * first. Otherwise it parses a ResponseEntity, handles an expired login through the shared
 * Constant.isLoginFlag, and routes to onHttpSuccess or a toast. onFinished closes the dialog and
 * onDestroy cancels the stored requests. Lifecycle methods also report to Umeng and JPush, and
 * screen changes get slide animations.
 */
package user.beiyunbang.cn.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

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
import org.xutils.image.ImageOptions;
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

public class BaseActivity extends Activity {

    /**
     * Holds the xUtils handles for requests started by doHttpPost, doHttpGet and doUploadFile so
     * onDestroy can cancel them. Nothing removes entries, so finished requests stay listed until
     * destroy.
     */
    private List<Callback.Cancelable> cancelableList = new ArrayList<>();

    /**
     * Expects the content view to hold a TextView with id title; both overloads write straight
     * into it.
     */
    protected final void initTitle(CharSequence title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    protected final void initTitle(int titleId) {
        ((TextView) findViewById(R.id.title)).setText(titleId);
    }

    /**
     * 隐藏返回按钮
     */
    protected final void hideBack() {
        // With no null check here, layouts without btn_back would fail; with it, such layouts are
        // simply left alone, which holds for every back helper below.
        RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btn_back);
        if (btnBack != null)
            btnBack.setVisibility(View.GONE);
    }

    /**
     * 初始化下拉刷新控件
     *
     * @param refreshListener
     */
    protected final void initSwipeRefresh(final SwipeRefreshListener refreshListener) {
        // Does nothing if the layout has no swipe_refresh view, so the listener is never called
        // there.
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        if (refresh != null) {
            refresh.setColorSchemeResources(R.color.app_color);
            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshListener.onRefeshListener();
                    // The spinner is turned off as soon as onRefeshListener returns, so work
                    // started asynchronously inside it does not keep the indicator showing.
                    refresh.setRefreshing(false);
                }
            });
        }
    }

    /**
     * 设置返回按钮
     */
    protected final void initBack() {
        RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btn_back);
        if (btnBack != null) {
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls finish() directly rather than onBackPressed, so the slide-out
                    // animation set in onBackPressed is not applied to this button.
                    finish();
                }
            });
        }
    }

    /**
     * The Boolean is unboxed, so passing null throws a NullPointerException before the back button
     * is set up.
     */
    protected final void initBack(Boolean swipeBack) {
        if (swipeBack)
            initSwipeBack();
        initBack();
    }

    /**
     * 设置返回按钮点击事件
     */
    protected final void initBack(View.OnClickListener clickListener) {
        RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btn_back);
        if (btnBack != null) {
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置上一页按钮点击事件
     */
    protected final void initBefore(View.OnClickListener clickListener) {
        // Only sets the listener; visibility is controlled separately by initBefore(boolean).
        ImageButton btn = (ImageButton) findViewById(R.id.btn_before);
        if (btn != null)
            btn.setOnClickListener(clickListener);
    }

    /**
     * 设置上一页按钮是否显示
     */
    protected final void initBefore(boolean visible) {
        // Unlike the listener overload, there is no null check, so the layout must contain
        // btn_before or setVisibility throws.
        ImageButton btn = (ImageButton) findViewById(R.id.btn_before);
        if (visible == true)
            btn.setVisibility(View.VISIBLE);
        else
            btn.setVisibility(View.GONE);
    }

    /**
     * 设置下一页按钮是否显示
     */
    protected final void initNext(boolean visible) {
        // Same precondition as initBefore(boolean): the layout must contain btn_next.
        ImageButton btn = (ImageButton) findViewById(R.id.btn_next);
        if (visible == true)
            btn.setVisibility(View.VISIBLE);
        else
            btn.setVisibility(View.GONE);
    }

    /**
     * 设置下一页按钮点击事件
     */
    protected final void initNext(View.OnClickListener clickListener) {
        ImageButton btn = (ImageButton) findViewById(R.id.btn_next);
        if (btn != null)
            btn.setOnClickListener(clickListener);
    }

    /**
     * 设置返回按钮
     */
    protected final void initBack(Boolean swipeBack, View.OnClickListener clickListener) {
        if (swipeBack)
            initSwipeBack();
        initBack(clickListener);
    }

    /**
     * 初始化滑动返回
     */
    private final void initSwipeBack() {
        // Any failure while inflating or attaching is caught and printed, so the activity just
        // lacks swipe-back and the caller still goes on to set up the back button.
        try {
            LayoutInflater inflater = LayoutInflater.from(BaseActivity.this);
            // Inflated without a parent; the attach call, not this inflate, connects the layout to
            // the activity.
            View swipeLayout = inflater.inflate(R.layout.swipe_back_layout, null);
            SwipeBackLayout swipeBackLayout = (SwipeBackLayout) swipeLayout;
            swipeBackLayout.attachToActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化右侧按钮
     */
    protected void initRightButton(String btnText, View.OnClickListener listener) {
        // Text variant uses the Button btn_right; the image variant below uses a separate view,
        // btn_right2.
        Button btnRight = (Button) findViewById(R.id.btn_right);
        if (btnRight != null) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(btnText);
            btnRight.setOnClickListener(listener);
        }
    }

    /**
     * 初始化右侧按钮
     * btn_right2
     */
    protected void initRightButton(int resId, View.OnClickListener listener) {
        ImageView btnRight = (ImageView) findViewById(R.id.btn_right2);
        if (btnRight != null) {
            btnRight.setVisibility(View.VISIBLE);
            // Sets the image content; the fragment's version sets the background instead.
            btnRight.setImageResource(resId);
            btnRight.setOnClickListener(listener);
        }
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    protected void showKeyboard(View edit) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even when the user has not explicitly focused the
        // field.
        im.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public void hideKeyboard(EditText edit) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hiding needs only the window token of the given view, so any view attached to the same
        // window works; flags 0 means no extra conditions.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示 toast
     *
     * @param resId
     */
    protected final void showToast(int resId) {
        ToastUtil.show(this, resId);
    }

    /**
     * 显示 toast
     *
     * @param text
     */
    protected final void showToast(String text) {

        ToastUtil.show(this, text);
    }

    /**
     * http post 数据请求
     *
     * @param flag
     * @param params
     * @param showDialog
     */
    protected void doHttpPost(final int flag, RequestParams params, boolean showDialog) {
        // The dialog opens before the connectivity check, so the offline branch below has to close
        // it again.
        if (showDialog)
            DialogUtil.showProgressDialog(this);

        LogUtil.e("-----------------请求-----------------");
        LogUtil.e(params.getUri());
        // Logs an empty string when the request has no body content, so the log never prints null
        // here.
        LogUtil.e((params.getBodyContent() != null) ? params.getBodyContent() : "");

        // When offline, no request is made and no callback runs, so neither onHttpSuccess nor
        // onHttpError is called. The dialog is closed and only the banner appears.
        if (!NetUtil.checkNet(getApplicationContext())) {
            if (showDialog)
                DialogUtil.cancelProgressDialog();

            // Banner uses the app color with no tiling, and its height is read from the
            // height_xhdpi dimension in pixels.
            Style style = new Style.Builder()
                    .setBackgroundColor(R.color.app_color)
                    .setTileEnabled(false)
                    .setHeight((int) getResources().getDimension(R.dimen.height_xhdpi))
                    .build();

            // The banner is shown inside the parent_top RelativeLayout of the current layout
            // rather than at the window top.
            Crouton.makeText(this, "没网了呢！检查一下您的网络连接哟！", style, (RelativeLayout) findViewById(R.id.parent_top)).show();

        } else {
            // The handle is stored so onDestroy can cancel this request if it is still running.
            cancelableList.add(x.http().post(params, new MyResultCallback(flag)));
        }
    }

    /**
     * http get 数据请求
     *
     * @param url
     * @param showDialog
     */
    protected void doHttpGet(final int flag, String url, boolean showDialog) {
        // Unlike doHttpPost there is no connectivity check and no request logging; the request is
        // always started.
        if (showDialog) {
            DialogUtil.showProgressDialog(this);
        }
        cancelableList.add(x.http().get(new RequestParams(url), new MyResultCallback(flag)));
    }

    /**
     * 上传文件
     *
     * @param params
     * @param showDialog
     */
    protected void doUploadFile(final int flag, RequestParams params, boolean showDialog) {
        // Same flow as doHttpPost without the offline check, so an upload is always started even
        // with no network.
        if (showDialog)
            DialogUtil.showProgressDialog(this);

        LogUtil.e("-----------------请求-----------------");
        LogUtil.e(params.getUri());
        LogUtil.e((params.getBodyContent() != null) ? params.getBodyContent() : "");

        cancelableList.add(x.http().post(params, new MyResultCallback(flag)));
    }

    /**
     * 功能：数据请求成功的回调方法
     * 传入参数:网络请求标记
     */
    protected boolean parseData(int flag, String result) {
        // Hook run before any ResponseEntity parsing. Returning true takes over the raw result, so
        // the expired-login check, the status toast and both onHttpSuccess calls are skipped; the
        // default false keeps standard handling.
        return false;
    }

    /**
     * 功能：数据请求成功的回调方法
     * 传入参数:网络请求标记
     */
    protected void onHttpSuccess(int flag, String response) {

    }

    /**
     * Receives the whole ResponseEntity rather than its data, and MyResultCallback routes here
     * only for flag 9999 with status 200.
     */
    protected void onHttpSuccess(int flag, ResponseEntity response) {
        return;
    }

    /**
     * 请求失败回调
     *
     * @param flag
     */
    protected void onHttpError(int flag) {
        // Default reaction to a failed request; subclasses overriding it replace this toast.
        showToast("请求失败!");
    }

    /**
     * 跳转
     *
     * @param intent
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every startActivity from this activity, including calls made by subclasses, slides the
        // new screen in from the right while this one stays in place.
        overridePendingTransition(R.anim.base_slide_right_in,
                R.anim.base_slide_remain);
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so the closing screen slides out to the right with no
        // enter animation for the one below.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    /**
     * 功能：XUtils网络请求回调类
     *
     */
    public class MyResultCallback implements Callback.CommonCallback<String> {

        /**
         * Kept per request so the shared success and error hooks can tell which call a response
         * belongs to.
         */
        private int flag;

        public MyResultCallback(int flag) {
            this.flag = flag;
        }

        @Override
        public void onSuccess(String result) {
            LogUtil.e("-----------------请求成功-----------------");

            LogUtil.e(result);

            // A true return from parseData ends handling here; the dialog is still closed by
            // onFinished.
            if (!parseData(flag, result)) {
                //解析数据
                ResponseEntity response = JSON.parseObject(result, ResponseEntity.class);
                // If parsing yields null, nothing is called and no toast is shown.
                if (response != null) {
                    // Status 500 with code 10002 is treated as an expired login. Because
                    // Constant.isLoginFlag is static and set here, a second such response skips
                    // this block and falls through to the non-200 toast instead.
                    if (response.getStatus() == 500 && response.getCode() == 10002) {
                        if (!Constant.isLoginFlag) {
                            Constant.isLoginFlag = true;
                            // Opens the login screen, drops the cached user under cache_user and
                            // posts EVENT_LOGOUT so other subscribers can react, then returns
                            // without calling any success or error hook.
                            GotoUtil.gotoActivity(getBaseContext(), LoginActivity_.class);
                            CacheDatas.removeObj("cache_user");
                            EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_LOGOUT));
                            showToast(response.getMsg());
                            return;
                        }
                    }

                    // Any other non-200 status, for example 404, only shows the server message;
                    // the subclass gets neither onHttpSuccess nor onHttpError.
                    if (response.getStatus() != 200) {
                        showToast(response.getMsg());
                    } else if (flag == 9999) {
                        // Flag 9999 is the only one that gets the full entity; every other flag
                        // gets just getData().
                        onHttpSuccess(flag, response);
                    } else {
                        onHttpSuccess(flag, response.getData());
                    }
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            LogUtil.e("-----------------请求失败-----------------");
            LogUtil.e("error = " + ex.getMessage());

            // Only transport failures reach onHttpError; server-side error statuses are handled in
            // onSuccess.
            onHttpError(flag);
        }

        /**
         * Cancellation, for example from onDestroy, calls no hook here; onFinished still runs and
         * closes the dialog.
         */
        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Closes the progress dialog whether or not this request opened one.
            DialogUtil.cancelProgressDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng and JPush are told of each resume and pause so they can track time spent on the
        // screen.
        MobclickAgent.onResume(this);      //统计时长
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every stored handle not already marked cancelled, including ones that have since
        // finished, because entries are never removed.
        if (cancelableList.size() != 0) {
            for (Callback.Cancelable cancelable : cancelableList) {
                if (!cancelable.isCancelled())
                    cancelable.cancel();
            }
        }
    }

    /**
     * Builds image options with the same placeholder for loading and failure, center-crop scaling
     * and memory caching; a new instance is built on every call.
     */
    public ImageOptions initOptions() {
        return new ImageOptions.Builder().setLoadingDrawable(getResources().getDrawable(R.drawable.ditu_da))
                .setFailureDrawable(getResources().getDrawable(R.drawable.ditu_da))
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setUseMemCache(true).build();
    }

}
