/*
 * Activity base for WeChat API calls that reuses BaseActivity's helpers but replaces its HTTP
 * path. Requests go through this class's own cancelableList and a MyResultCallback that parses
 * replies as WXEntry. A reply with an errcode becomes a toast, and any other reply goes to
 * onHttpSuccess(int, WXEntry). The String overload of onHttpSuccess is emptied here, so subclasses
 * should override the WXEntry one.
 */
package user.beiyunbang.cn.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.utils.DialogUtil;
import user.beiyunbang.cn.wxapi.WXEntry;

public class WXBaseActivity extends BaseActivity {
	/**
	 * Separate from any list in BaseActivity; only requests started through the overrides below
	 * are cancelled in onDestroy.
	 */
	private List<Callback.Cancelable> cancelableList = new ArrayList<Callback.Cancelable>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void doHttpPost(int flag, RequestParams params,boolean showDialog) {
		if (showDialog) {
			DialogUtil.showProgressDialog(this);
		}
		LogUtil.e("-----------------请求-----------------");
		LogUtil.e(params.getUri());
		// Logs the raw body content, or an empty string when there is none.
		LogUtil.e(params.getBodyContent()!=null?params.getBodyContent():"");
		cancelableList.add(x.http().post(params, new MyResultCallback(flag)));
	}

	@Override
	protected void doHttpGet(int flag, String url, boolean showDialog) {
		if (showDialog) {
			DialogUtil.showProgressDialog(this);
		}
		cancelableList.add(x.http().get(new RequestParams(url), new MyResultCallback(flag)));
	}

	@Override
	protected void doUploadFile(int flag, RequestParams params,
			boolean showDialog) {
		if (showDialog) {
			DialogUtil.showProgressDialog(this);
		}
		LogUtil.e("-----------------请求-----------------");
		LogUtil.e(params.getUri());
		LogUtil.e(params.getBodyContent()!=null?params.getBodyContent():"");
		cancelableList.add(x.http().post(params, new MyResultCallback(flag)));
	}

	@Override
	protected void onHttpSuccess(int flag, String response) {

	}
	/**
	 * Receives the parsed WeChat reply only when it carries no errcode.
	 */
	protected void onHttpSuccess(int flag, WXEntry response) {

	}

	@Override
	protected void onHttpError(int flag) {
		showToast("请求失败!");
	}

	@TargetApi(5)
	@Override
	public void startActivity(Intent intent) {
		// TargetApi(5) matches the API level where overridePendingTransition first appeared.
		super.startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	@TargetApi(5)
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		// The size check only skips the loop for an empty list; every handle not yet cancelled is
		// cancelled.
		if (cancelableList.size() != 0) {
			for (Callback.Cancelable c : cancelableList) {
				if (!c.isCancelled()) {
					c.cancel();
				}
			}
		}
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
			// WeChat replies are not wrapped in the status envelope, so success is judged by a
			// null errcode rather than by status 200.
			WXEntry response = JSON.parseObject(result, WXEntry.class);
			if (response != null) {
				if (response.getErrcode() != null) {
					// The toast shows both the errcode and errmsg, and onHttpSuccess is not
					// called.
					showToast("errorCode:"+response.getErrcode()+"---message:"+response.getErrmsg());
				} else {
					onHttpSuccess(flag, response);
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
			// Closes the progress dialog after success, error or cancel.
			DialogUtil.cancelProgressDialog();
		}
	}


}
