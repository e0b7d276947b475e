// Stand-in for the AMap 3D map SDK: a marker kept in memory by AMap.
package com.amap.api.maps.model;

/**
 * Keeps only the snippet, the attached object and an info-window flag; title and position are not
 * kept.
 */
public final class Marker {
    private final MarkerOptions options;
    private Object object;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setInfoWindowShown(boolean shown) {
        infoWindowShown = shown;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }
}
