/*
 * Fragment counterpart of the base activity: title bar helpers resolved through getView(), and
 * xUtils requests that keep their Cancelable for onDestroy and report through MyResultCallback
 * with the caller's flag. The callback parses a ResponseEntity, handles an expired login via the
 * shared Constant.isLoginFlag, toasts server errors and passes the data of 200 responses to
 * onHttpSuccess. Unlike the activity, there is no parseData hook, no flag 9999 path, and failed
 * requests toast the exception message before calling an empty onHttpError. The offline banner is
 * attached to the host activity without a target view.
 */
package user.beiyunbang.cn.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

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

public class BaseFragment extends Fragment {
    /**
     * Handles of started requests; entries are only read in onDestroy and never removed.
     */
    private List<Callback.Cancelable> cancelableList = new ArrayList<>();

    /**
     * 设置标题
     *
     * @param title
     */
    protected void initTitle(String title) {
        // getView() is null before the view is created or after it is destroyed; in that case the
        // title is left unchanged.
        if (getView() != null)
            ((TextView) getView().findViewById(R.id.title)).setText(title);
    }

    /**
     * 隐藏返回按钮
     */
    protected void hideBack() {
            // When the view exists, it must contain btn_back, since the result of findViewById is
            // used without a check.
            if (getView() != null)
                getView().findViewById(R.id.btn_back).setVisibility(View.GONE);
    }

    /**
     * 初始化下拉刷新控件
     *
     * @param refreshListener
     */
    protected final void initSwipeRefresh(final SwipeRefreshListener refreshListener) {
        // Calls getView() without a null check, so this must run after the fragment's view has
        // been created.
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        if (refresh != null) {
            refresh.setColorSchemeResources(R.color.app_color);
            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshListener.onRefeshListener();
                    refresh.setRefreshing(false);
                }
            });
        }
    }

    /**
     * 初始化右侧按钮
     */
    protected void initRightButton(String btnText, View.OnClickListener listener) {
        // Also needs an existing view; only a missing btn_right is tolerated.
        Button btnRight = (Button) getView().findViewById(R.id.btn_right);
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
    protected void initRightButton(int imgId, View.OnClickListener listener) {
        if (getView() == null)
            return;
        ImageView img = (ImageView) getView().findViewById(R.id.btn_right2);
        // Uses the image as the background, unlike the activity version, which sets the image
        // content; btn_right2 must exist once the view does.
        img.setBackgroundResource(imgId);
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(listener);
    }

    /**
     * 显示 toast
     *
     * @param text
     */
    protected void showToast(String text) {

        // Toasts through the host activity, so the fragment must be attached when this runs.
        ToastUtil.show(getActivity(), text);
    }

    /**
     * http post 数据请求
     *
     * @param flag
     * @param params
     * @param showDialog
     */
    protected void doHttpPost(final int flag, RequestParams params, boolean showDialog) {
        // As in the activity, the dialog is shown before the network check and closed again on the
        // offline branch.
        if (showDialog)
            DialogUtil.showProgressDialog(getActivity());

        LogUtil.e("-----------------请求-----------------");
        LogUtil.e(params.getUri());

        // When offline, no request is made and no callback runs. The dialog is closed and only a
        // Crouton appears, in the activity's default position.
        if (!NetUtil.checkNet(getActivity())) {
            if (showDialog)
                DialogUtil.cancelProgressDialog();
            Style style = new Style.Builder()
                    .setBackgroundColor(R.color.app_color)
                    .setTileEnabled(false)
                    .setHeight((int) getResources().getDimension(R.dimen.height_xhdpi))
                    .build();

            // No parent view is passed, so the banner appears at the activity's default Crouton
            // position.
            Crouton.makeText(getActivity(), "没网了呢！检查一下您的网络连接哟！", style).show();
        } else {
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
        if (showDialog)
            DialogUtil.showProgressDialog(getActivity());

        // No connectivity check and no logging, unlike doHttpPost; the request is always started.
        cancelableList.add(x.http().get(new RequestParams(url), new MyResultCallback(flag)));
    }

    /**
     * 功能:网络请求返回成功的回调
     * 传入参数 flag：标记网络请求类型
     * response:网络请求返回的字符串
     */
    protected void onHttpSuccess(int flag, String response) {

    }

    /**
     * 功能:网络请求返回失败的回调
     * 传入参数 flag：标记网络请求类型
     */
    protected void onHttpError(int flag) {

    }

    /**
     * 跳转
     *
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applies the slide-in transition through the host activity, so the fragment must be
        // attached.
        getActivity().overridePendingTransition(R.anim.base_slide_right_in,
                R.anim.base_slide_remain);
    }

    /**
     * 功能：XUtils网络请求回调类
     * 类包含了请求成功、请求失败、请求被取消和请求体完成的回调
     *
     */
    public class MyResultCallback implements Callback.CommonCallback<String> {

        /**
         * Passed back unchanged to onHttpSuccess and onHttpError so the subclass can tell requests
         * apart.
         */
        private int flag;

        public MyResultCallback(int flag) {
            this.flag = flag;
        }

        @Override
        public void onSuccess(String result) {
            LogUtil.e("-----------------请求成功-----------------");

            LogUtil.e(result);

            //解析数据
            ResponseEntity response = JSON.parseObject(result, ResponseEntity.class);
            if (response != null) {

                // A 500 status with any other code, or a 10002 arriving after isLoginFlag is
                // already set, falls through to the non-200 toast below.
                if (response.getStatus() == 500) {
                    if (response.getCode() == 10002 && !Constant.isLoginFlag) {
                        Constant.isLoginFlag = true;
                        // Opens the login screen from the host activity, clears the cached user,
                        // broadcasts EVENT_LOGOUT and stops without calling onHttpSuccess.
                        GotoUtil.gotoActivity(getActivity(), LoginActivity_.class);
                        CacheDatas.removeObj("cache_user");
                        EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_LOGOUT));
                        showToast(response.getMsg());
                        return;
                    }
                }

                if (response.getStatus() != 200) {
                    showToast(response.getMsg());
                } else {
                    // Only status 200 reaches the subclass, and it always gets getData() whatever
                    // the flag.
                    onHttpSuccess(flag, response.getData());
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            LogUtil.e("-----------------请求失败-----------------");
            LogUtil.e("error = " + ex.getMessage());

            // Shows the exception message to the user, then calls onHttpError, which does nothing
            // unless overridden.
            showToast("请求失败！" + ex.getMessage());

            onHttpError(flag);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Runs after success, error or cancel and closes the dialog even if this request did
            // not open one.
            DialogUtil.cancelProgressDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels each stored request not already marked cancelled; finished requests are still in
        // the list and are checked too.
        if (cancelableList.size() != 0) {
            for (Callback.Cancelable cancelable : cancelableList) {
                if (!cancelable.isCancelled())
                    cancelable.cancel();
            }
        }
    }

    /**
     * Same image options as the activity: one placeholder for loading and failure, center crop and
     * memory caching, built anew on each call.
     */
    public ImageOptions initOptions() {
        return new ImageOptions.Builder().setLoadingDrawable(getResources().getDrawable(R.drawable.ditu_da))
                .setFailureDrawable(getResources().getDrawable(R.drawable.ditu_da))
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setUseMemCache(true).build();
    }
}
