// Stand-in for the AMap location SDK: location options (update interval; mode is always GPS + network).
package com.amap.api.location;

public class AMapLocationClientOption {
    private long interval = 2000;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    long getInterval() {
        return interval;
    }

    /** 只有高精度模式：GPS 与网络定位都用 */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }
}
