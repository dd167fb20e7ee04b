// Stand-in for the Baidu location SDK's LocationClient, playing the device: fixes come from system
// properties and reach the listeners on the main thread, one at start()/requestLocation(), then
// one every scan span until stop().
//   baidu.location          "lat,lng" (default 39.9087,116.3975)
//   baidu.location.city     default 北京市
//   baidu.location.district default 东城区
//   baidu.location.addr     default 北京市东城区东长安街
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = current();
            for (BDLocationListener l : listeners) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    /** Asks for a fix now (replacing the pending one); 0 when started, 6 when not. */
    public int requestLocation() {
        if (!started) {
            return 6;
        }
        handler.removeCallbacks(fix);
        handler.post(fix);
        return 0;
    }

    private static BDLocation current() {
        String[] ll = System.getProperty("baidu.location", "39.9087,116.3975").split(",");
        return new BDLocation(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()),
                System.getProperty("baidu.location.city", "北京市"),
                System.getProperty("baidu.location.district", "东城区"),
                System.getProperty("baidu.location.addr", "北京市东城区东长安街"));
    }
}
