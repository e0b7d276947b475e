// Stand-in for the AMap 3D map SDK: builds camera changes.
package com.amap.api.maps;

public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate();
    }
}
