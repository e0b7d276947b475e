// Stand-in for the AMap 3D map SDK: a camera change; nothing is drawn, so it carries nothing.
package com.amap.api.maps;

public final class CameraUpdate {
}
