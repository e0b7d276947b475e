/*
 * Callback pair that takes either a result string or a VolleyError on failure.
 */
package com.melvolor.swxy.interfaceall;

import com.android.volley.VolleyError;

/**
 * VOLLEY_HTTP
 */

public interface PublicPostDataInterface {

    void getPostJsonData(String postJsonData);
    void getPostError(VolleyError error);
}
