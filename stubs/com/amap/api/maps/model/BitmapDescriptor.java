// Stand-in for the AMap 3D map SDK: a marker icon; nothing is drawn, so it carries nothing.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
}
