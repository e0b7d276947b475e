// Stand-in for the AMap 3D map SDK: builds marker icons.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }
}
