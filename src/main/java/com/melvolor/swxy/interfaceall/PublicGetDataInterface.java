/*
 * Callback pair: one method receives a result string, the other a VolleyError.
 */
package com.melvolor.swxy.interfaceall;

import com.android.volley.VolleyError;

/**
 * VOLLEY_HTTP
 */

public interface PublicGetDataInterface {
    void getGetJsonData(String getJsonData);
    void getGettError(VolleyError error);
}
