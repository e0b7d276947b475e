/*
 * Single-method callback that hands its implementer one AMapLocation value.
 */
package com.melvolor.swxy.interfaceall;

import com.amap.api.location.AMapLocation;

public interface CustomMapLocationCallback {

       void getAMapLocation(AMapLocation mapLocation);

}
