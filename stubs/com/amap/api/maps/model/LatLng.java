// Stand-in for the AMap 3D map SDK: a map point; nothing is drawn, so it is not kept.
package com.amap.api.maps.model;

public class LatLng {

    public LatLng(double latitude, double longitude) {
    }
}
