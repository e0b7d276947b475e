// Stand-in for the AMap location SDK: hands on to Android's LocationManager (GPS then network) and Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    // 每个定位源一个监听器：同一监听器重复注册会替换掉前一个定位源
    private final List<LocationListener> systemListeners = new ArrayList<>();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** 先报最近一次已知位置，再按间隔接收更新；既无位置又无可用定位源或没有权限时报错误 12 */
    public void startLocation() {
        stopLocation();
        try {
            Location last = null;
            boolean anyEnabled = false;
            // Ignores the option's mode and always asks Android's GPS and network providers with a
            // minimum distance of 0, where the AMap SDK runs its own positioning.
            for (String provider : PROVIDERS) {
                if (manager.isProviderEnabled(provider)) {
                    anyEnabled = true;
                    LocationListener l = new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            report(location);
                        }
                    };
                    systemListeners.add(l);
                    manager.requestLocationUpdates(provider, option.getInterval(), 0, l, Looper.getMainLooper());
                    if (last == null) {
                        last = manager.getLastKnownLocation(provider);
                    }
                }
            }
            if (last != null) {
                report(last);
            } else if (!anyEnabled) {
                reportError("定位服务未开启，无法获取位置");
            }
        } catch (SecurityException e) {
            reportError("缺少定位权限");
        }
    }

    public void stopLocation() {
        for (LocationListener l : systemListeners) {
            manager.removeUpdates(l);
        }
        systemListeners.clear();
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report(Location location) {
        AMapLocation result = new AMapLocation(location);
        // With no Geocoder, an empty answer or an IOException, only coordinates are delivered and
        // the address fields stay empty.
        if (Geocoder.isPresent()) {
            try {
                List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    result.setAddress(a.getAddressLine(0), a.getLocality(), a.getAdminArea());
                }
            } catch (IOException e) {
                // 地址解析失败时只报坐标
            }
        }
        deliver(result);
    }

    private void reportError(String info) {
        // Both a missing permission and no enabled provider give error 12 here, so callers cannot
        // tell them apart by code.
        AMapLocation result = new AMapLocation(LocationManager.GPS_PROVIDER);
        result.setError(AMapLocation.ERROR_CODE_FAILURE_LOCATION, info);
        deliver(result);
    }

    /** 与 SDK 一样在之后的主线程消息里回调，不在 startLocation 调用内 */
    private void deliver(final AMapLocation result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(result);
                }
            }
        });
    }
}
