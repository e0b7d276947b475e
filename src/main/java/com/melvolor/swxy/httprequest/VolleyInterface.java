/*
 * Lets one object serve as both Volley listeners: subclasses implement onMySuccess and onMyError,
 * and loadingListener and errorListener wrap them in new Volley listener objects to pass to a
 * request.
 */
package com.melvolor.swxy.httprequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley请求回调
 */
public abstract class VolleyInterface {

    public abstract void onMySuccess(String response);

    public abstract void onMyError(VolleyError error);

    public Response.Listener<String> loadingListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onMySuccess(response);
            }
        };
    }

    public Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onMyError(error);
            }
        };
    }
}
