/*
 * Stand-in for the Baidu location SDK's client, which can't be had here. The position comes
 * from the device, so this hands on to Android's own LocationManager (which Robolectric serves,
 * so a test or a try sets the position): after start() it delivers the last known fix and then
 * each new one, every scan span, until stop(); like the SDK, never inside start() itself.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private BDLocationListener listener;
    private LocationClientOption option = new LocationClientOption();

    private final LocationListener updates = new LocationListener() {
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        String provider = option.isOpenGps() ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        final Location last = manager.getLastKnownLocation(provider);
        manager.requestLocationUpdates(provider, option.getScanSpan(), 0f, updates, Looper.getMainLooper());
        if (last != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    deliver(last);
                }
            });
        }
    }

    public void stop() {
        manager.removeUpdates(updates);
    }

    private void deliver(Location location) {
        if (listener != null) {
            listener.onReceiveLocation(new BDLocation(context, location));
        }
    }
}
