/*
 * Wraps one shared AMap location client. initMap stores the callback and builds the client once,
 * in high-accuracy mode, with this class as its listener. onStartLocation and onStopLocation drive
 * the client, and onDestroyLocation releases it. Each location result is forwarded, unchecked, to
 * the callback registered last.
 */
package com.melvolor.swxy.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.melvolor.swxy.interfaceall.CustomMapLocationCallback;

/**
 * 高德定位：把每次定位结果交给CustomMapLocationCallback
 */
public class HighMapLocation implements AMapLocationListener {
    private static HighMapLocation instance;
    private AMapLocationClient mlocationClient;
    private CustomMapLocationCallback callback;

    public static HighMapLocation getInstance() {
        if (instance == null) {
            instance = new HighMapLocation();
        }
        return instance;
    }

    public void initMap(Context context, CustomMapLocationCallback callback) {
        // Replaced on every call, even when the client already exists, so a later initMap
        // redirects results to the new callback.
        this.callback = callback;
        if (mlocationClient == null) {
            // Uses the application context because the singleton outlives any one caller.
            mlocationClient = new AMapLocationClient(context.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(option);
            mlocationClient.setLocationListener(this);
        }
    }

    public void onStartLocation() {
        if (mlocationClient != null) mlocationClient.startLocation();
    }

    public void onStopLocation() {
        if (mlocationClient != null) mlocationClient.stopLocation();
    }

    public void onDestroyLocation() {
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            // Nulling lets the next initMap build a fresh client; start and stop do nothing until
            // then.
            mlocationClient = null;
        }
        callback = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (callback != null) callback.getAMapLocation(amapLocation);
    }
}
