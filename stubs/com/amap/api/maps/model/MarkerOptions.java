// Stand-in for the AMap 3D map SDK: marker options; nothing is drawn, only the snippet text is kept.
package com.amap.api.maps.model;

public final class MarkerOptions {
    String snippet;

    /** 不绘制，锚点、位置、标题和图标无用 */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
