/*
 * Callback pair that takes a result string, or a Throwable when the request fails.
 */
package com.melvolor.swxy.interfaceall;

/**
 * XUTILS_HTTP
 */

public interface XutilsPublicPostDataInterface {
    void getXPostJsonData(String XPostJsonData);
    void getXPostError(Throwable ex);
}
