// Stand-in for com.tencent.map.geolocation.TencentLocationManager (Tencent location SDK: needs
// native libraries built for phones only; the location is a device): a single fix is posted to
// the listener on the given looper, from a setting: the JVM system properties
// tencent.location.lat, tencent.location.lng and tencent.location.address (default: Tianfu
// Square, Chengdu). removeUpdates drops a fix not yet delivered. Written from the app's calls only.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final List<Pending> pending = new ArrayList<>();

    /**
     * The context is neither kept nor read in this stub, unlike the SDK, which uses it to reach
     * the device's location services.
     */
    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Posts one fix to the listener on the looper; returns 0 (request accepted). */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        // The request argument is never read in this stub, unlike the SDK, where its settings
        // shape the fix that comes back.
        final Location location = new Location(
                number("tencent.location.lat", 30.657420),
                number("tencent.location.lng", 104.065837),
                System.getProperty("tencent.location.address", "四川省成都市青羊区天府广场"));
        final Pending fix = new Pending(listener, new Handler(looper == null ? Looper.getMainLooper() : looper));
        fix.deliver = new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    pending.remove(fix);
                }
                fix.listener.onLocationChanged(location, TencentLocation.ERROR_OK, "OK");
            }
        };
        synchronized (pending) {
            pending.add(fix);
        }
        fix.handler.post(fix.deliver);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        synchronized (pending) {
            for (int i = pending.size() - 1; i >= 0; i--) {
                Pending fix = pending.get(i);
                if (fix.listener == listener) {
                    fix.handler.removeCallbacks(fix.deliver);
                    pending.remove(i);
                }
            }
        }
    }

    private static class Pending {
        final TencentLocationListener listener;
        final Handler handler;
        Runnable deliver;

        Pending(TencentLocationListener listener, Handler handler) {
            this.listener = listener;
            this.handler = handler;
        }
    }

    private static double number(String key, double def) {
        try {
            return Double.parseDouble(System.getProperty(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Provider, accuracy and bearing are fixed here at "gps", 10 and 0, unlike the SDK's fixes,
     * which carry the values measured for each fix.
     */
    private static class Location implements TencentLocation {
        private final double latitude;
        private final double longitude;
        private final String address;

        Location(double latitude, double longitude, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
        }

        @Override
        public String getProvider() {
            return "gps";
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public float getAccuracy() {
            return 10f;
        }

        @Override
        public float getBearing() {
            return 0f;
        }

        @Override
        public String getAddress() {
            return address;
        }
    }
}
