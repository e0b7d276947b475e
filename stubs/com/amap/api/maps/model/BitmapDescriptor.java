// Stand-in for the AMap 3D map SDK: a marker icon (the drawable resource id).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
