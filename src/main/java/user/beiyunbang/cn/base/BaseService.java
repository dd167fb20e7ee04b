/*
 * Base service that sends HTTP requests through xUtils the same way the fragment activity does and
 * cancels pending ones in onDestroy. A subclass can claim a raw response through parseData before
 * the default envelope handling. Flag 9999 receives the whole ResponseEntity instead of only its
 * data field. Offline posts are reported with a toast, because a service has no view to show a
 * Crouton.
 */
package user.beiyunbang.cn.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

import user.beiyunbang.cn.activity.LoginActivity_;
import user.beiyunbang.cn.cache.CacheDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.ResponseEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.DialogUtil;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.NetUtil;
import user.beiyunbang.cn.utils.ToastUtil;

public class BaseService extends Service {

    private List<Callback.Cancelable> cancelableList = new ArrayList<Callback.Cancelable>();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is used only as a started service.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Callback.Cancelable cancelable : cancelableList) {
            if (!cancelable.isCancelled())
                cancelable.cancel();
        }
    }

    protected final void showToast(int resId) {
        ToastUtil.show(this, resId);
    }

    protected final void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    protected void doHttpPost(int flag, RequestParams params, boolean showDialog) {
        if (showDialog) {
            DialogUtil.showProgressDialog(this);
        }
        LogUtil.e("-----------------请求-----------------");
        LogUtil.e(params.getUri());
        // Logs the raw body content, or an empty string when there is none.
        LogUtil.e(params.getBodyContent()!=null?params.getBodyContent():"");

        /**
         * 判断网络
         */
        if(!NetUtil.checkNet(getApplicationContext())){
            // A service has no window for a Crouton, so the message is a toast.
            showToast("没网了呢！检查一下您的网络连接哟！");
        }else {
            cancelableList.add(x.http().post(params,new MyResultCallback(flag)));
        }
    }

    protected void doHttpGet(int flag, String url, boolean showDialog) {
        if (showDialog) {
            DialogUtil.showProgressDialog(this);
        }
        cancelableList.add(x.http().get(new RequestParams(url), new MyResultCallback(flag)));
    }
    /**
     * Posts like doHttpPost, but without the connectivity check.
     */
    protected void doUploadFile(int flag, RequestParams params, boolean showDialog) {
        if (showDialog) {
            DialogUtil.showProgressDialog(this);
        }
        LogUtil.e("-----------------请求-----------------");
        LogUtil.e(params.getUri());
        LogUtil.e(params.getBodyContent()!=null?params.getBodyContent():"");
        cancelableList.add(x.http().post(params, new MyResultCallback(flag)));
    }

    /**
     * Return true to consume the raw result yourself; the default false lets the envelope parsing
     * in MyResultCallback run.
     */
    protected boolean parseData(int flag, String result){
        return false;
    }

    protected void onHttpSuccess(int flag, String response) {

    }
    /**
     * Receives the full envelope, and only for requests sent with flag 9999.
     */
    protected void onHttpSuccess(int flag, ResponseEntity response) {

    }

    /**
     * Unlike the activity's callback, this callback shows no error toast of its own, so this
     * default provides one.
     */
    protected void onHttpError(int flag) {
        showToast("请求失败!");
    }


    public class MyResultCallback implements Callback.CommonCallback<String> {

        private int flag;

        public MyResultCallback(int flag) {
            this.flag = flag;
        }

        @Override
        public void onSuccess(String result) {

            LogUtil.e("-----------------请求成功-----------------");
            LogUtil.e(result);
            // When parseData returns true, nothing else runs: no envelope parsing, no session
            // check, no toasts.
            if (!parseData(flag, result)) {
                ResponseEntity response = JSON.parseObject(result, ResponseEntity.class);
                if (response != null) {
                    // Same session-expiry rule as the activity, guarded by the shared
                    // Constant.isLoginFlag; here the toast comes before the cache and event
                    // cleanup.
                    if(response.getStatus() == 500 && response.getCode() == 10002 && !Constant.isLoginFlag){
                        Constant.isLoginFlag = true;
                        GotoUtil.gotoActivity(getBaseContext(), LoginActivity_.class);
                        showToast(response.getMsg());
                        CacheDatas.removeObj("cache_user");
                        EventBus.getDefault().post(new CommonEvent<Object>(Constant.EVENT_LOGOUT));
                    }else if (response.getStatus() != 200) {
                        showToast(response.getMsg());
                    } else {
                        // Flag 9999 selects the overload that takes the whole ResponseEntity, so
                        // status, code and message stay available.
                        if (flag == 9999) {
                            onHttpSuccess(flag, response);
                        } else {
                            onHttpSuccess(flag, response.getData());
                        }
                    }
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            LogUtil.e("-----------------请求失败-----------------");
            LogUtil.e("error = " + ex.getMessage());
            onHttpError(flag);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Runs after success, error or cancel.
            DialogUtil.cancelProgressDialog();
        }
    }

}
