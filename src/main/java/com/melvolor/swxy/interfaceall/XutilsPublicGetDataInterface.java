/*
 * Callback pair that takes either a result string or any Throwable on failure.
 */
package com.melvolor.swxy.interfaceall;

/**
 * XUTILS_HTTP
 */

public interface XutilsPublicGetDataInterface {

    void getXGetJsonData(String XGetJsonData);
    void getXGetError(Throwable ex);
}
