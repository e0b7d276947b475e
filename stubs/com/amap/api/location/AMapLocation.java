// Stand-in for the AMap location SDK: a fix from Android's LocationManager, with the address from Android's Geocoder.
package com.amap.api.location;

import android.location.Location;

/**
 * Address, city and province change only through the package-private setters the stub client
 * calls, and they stay empty strings until a Geocoder lookup succeeds.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** 没有权限或拿不到位置 */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String address = "";
    private String city = "";
    private String province = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    void setError(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setAddress(String address, String city, String province) {
        this.address = address != null ? address : "";
        this.city = city != null ? city : "";
        this.province = province != null ? province : "";
    }
}
