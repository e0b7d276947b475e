/*
 * Sends GET and POST requests through the shared Volley queue held by AppController, and reports
 * each string response or error through the listeners that the given VolleyInterface supplies.
 * Every call first cancels any earlier request under the same tag and then adds the new one under
 * that tag, so for each tag only the latest request delivers its result.
 */
package com.melvolor.swxy.httprequest;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.melvolor.swxy.controller.AppController;

import java.util.Map;

public class VolleyRequest {

    public static Context context;
    public static void RequestGet(Context context, String url, String tag, VolleyInterface vif) {

        // Cancelling before the add matters: if the order were swapped, the request just added
        // would carry the same tag and be cancelled as well.
        AppController.getHttpQueues().cancelAll(tag);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, vif.loadingListener(),
                vif.errorListener());

        // Sets a 10000 ms timeout while keeping the library's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        stringRequest.setTag(tag);

        AppController.getHttpQueues().add(stringRequest);
    }

    public static void RequestPost(Context context,String url,String tag,final Map<String,String>params,VolleyInterface vif) {
        AppController.getHttpQueues().cancelAll(tag);
        // Overrides getParams so that the map is sent as the form body; this variant sets no retry
        // policy, so the library's default timeout applies here.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url,vif.loadingListener(),vif.errorListener()){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        stringRequest.setTag(tag);
        AppController.getHttpQueues().add(stringRequest);
    }
    /**
     * POST with no form body, using the same 10000 ms timeout policy as the GET method.
     */
    public static void RequestPost(Context context,String url,String tag,VolleyInterface vif){
        AppController.getHttpQueues().cancelAll(tag);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url,vif.loadingListener(),vif.errorListener());

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));


        stringRequest.setTag(tag);

        AppController.getHttpQueues().add(stringRequest);
    }

}
