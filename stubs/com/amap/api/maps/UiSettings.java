// Stand-in for the AMap 3D map SDK: map UI switches; nothing is drawn, so they are ignored.
package com.amap.api.maps;

public class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
