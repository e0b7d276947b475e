// Stand-in for the AMap 3D map SDK: a camera change (only zoom is used by the app).
package com.amap.api.maps;

public final class CameraUpdate {
    final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
