/*
 * A bound service that exposes one binder. Push registration starts only when a client calls
 * startService on it, not when the service is created or bound.
 */
package user.beiyunbang.cn.jpush;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

import user.beiyunbang.cn.base.BaseService;

/**
 * 推送服务: MainActivity 绑定它, 拿到 StartServiceBinder 后调用 startService() 启动极光推送.
 */
public class JpushService extends BaseService {

    private final StartServiceBinder binder = new StartServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class StartServiceBinder extends Binder {

        /**
         * 启动推送
         */
        public void startService() {
            // Passes the application context, which outlives this service, rather than the service
            // itself.
            JPushInterface.init(getApplicationContext());
        }
    }
}
