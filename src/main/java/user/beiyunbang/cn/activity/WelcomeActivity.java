/*
 * Decides where a cold start goes. With no network it routes at once; otherwise it first asks the
 * server for the latest version and routes after a reply with no update, an error, or a cancelled
 * update. Routing opens the first-run screen when the first-login flag is empty, and otherwise the
 * main screen for a logged-in user or the login screen, then finishes this activity.
 */
package user.beiyunbang.cn.activity;

import android.os.Handler;

import com.alibaba.fastjson.JSON;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.cache.CacheDatas;
import user.beiyunbang.cn.cache.UserDatas;
import user.beiyunbang.cn.entity.UpdateEntity;
import user.beiyunbang.cn.utils.DownloadUtil;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.NetUtil;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.ToolUtil;

@EActivity(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity{
	
	
	@AfterViews
	void init(){
		if(!NetUtil.checkNet(getApplicationContext())){
			goTo();
		}else{
			doHttpPost(0, HttpUtil.getLastVersionParams(ToolUtil.getVersionName(this)), false);
		}
	}

	private void goTo() {
		
		// The 10 ms delay posts the routing to the message queue instead of starting the next
		// activity inside the caller.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				String frist = CacheDatas.getString("cache_frist_login");
				if (StringUtil.isEmpty(frist)) {
					GotoUtil.gotoActivity(WelcomeActivity.this,InitiateActivity_.class);
					finish();				
				} else {
					boolean loggedIn=UserDatas.getUser() != null;
					GotoUtil.gotoActivity(WelcomeActivity.this, loggedIn?MainActivity_.class:LoginActivity_.class);
					finish();
				}
			}
		}, 10);
	}
	
	@Override
	protected void onHttpSuccess(int flag, String response) {
		super.onHttpSuccess(flag, response);
		switch (flag) {
		case 0:
			// A null parse result means there is no update to offer, so routing continues.
			// Otherwise DownloadUtil offers the update, and routing resumes only from its cancel
			// callback.
			UpdateEntity data=JSON.parseObject(response, UpdateEntity.class);
			if(data==null){
				goTo();
				break;
			}
			DownloadUtil down=new DownloadUtil(this);		
			down.updateApk(data.getDownUrl(), data.getVersion(),	"\n"+data.getDescription(), new DownloadUtil.DOWnLoadCancleListener() {
							
							@Override
							public void cancel() {
								goTo();
								
							}
						});				
			break;
		default:
			break;
		}		
	}
	
	@Override
	protected void onHttpError(int flag) {
		// A failed version check still leads on to routing.
		goTo();
	}
}
