// Stand-in for Baidu location's LocationClient (com.baidu.location, not served by any registry).
// There is no positioning device here: start() reports one fix to the registered listeners on the
// main thread, and that fix is the location set for all clients (setDefaultLocation, e.g. by a
// test); with none set it is a failed fix (getCity() null), so the app's own "locate failed" path runs.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation defaultLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** 所有 LocationClient 上报的位置；null 表示定位失败。 */
    public static void setDefaultLocation(BDLocation location) {
        defaultLocation = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation fix = defaultLocation;
                if (fix == null) {
                    fix = new BDLocation();
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
