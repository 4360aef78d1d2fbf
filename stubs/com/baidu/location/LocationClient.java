// Stand-in for the Baidu location SDK (com.baidu.location), which is not served here.
// There is no Baidu location service: start() hands the listeners, on the main thread, the device's
// last known location from Android's LocationManager (GPS first when the option opens GPS, then
// network), or a fix of type 62 at 0,0 when there is none. Each call is logged under the tag "BaiduLocation".
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final String TAG = "BaiduLocation";

    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        Log.i(TAG, "setLocOption " + option);
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        Log.i(TAG, "start");
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = lastKnownLocation();
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        Log.i(TAG, "stop");
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = option.openGps
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            Location last = null;
            try {
                last = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                Log.i(TAG, "no location permission");
            }
            if (last != null) {
                // The coordinates are Android's as they stand, whatever coorType asks for, whereas
                // Baidu's client converts its fixes into the requested coordinate system.
                return new BDLocation(last.getLatitude(), last.getLongitude(),
                        LocationManager.GPS_PROVIDER.equals(provider) ? 61 : 161);
            }
        }
        return new BDLocation(0, 0, 62);
    }
}
