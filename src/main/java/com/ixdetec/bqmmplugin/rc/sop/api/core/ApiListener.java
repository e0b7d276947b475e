package com.ixdetec.bqmmplugin.rc.sop.api.core;

import com.ixdetec.bqmmplugin.rc.sop.api.models.ApiResponse;

/**
 * Receives the raw reply of one request, or the failure that kept it from arriving.
 */
public interface ApiListener {
    /**
     * Receives a non-null reply; BaseRequest reports a null parse result through onError instead.
     */
    void onResponse(ApiResponse response);

    /**
     * BaseRequest calls this or onResponse, exactly once per request.
     */
    void onError(Throwable error);
}
