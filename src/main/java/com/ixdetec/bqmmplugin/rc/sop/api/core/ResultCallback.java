package com.ixdetec.bqmmplugin.rc.sop.api.core;

import com.ixdetec.bqmmplugin.rc.sop.api.models.DataResponse;

/**
 * Caller-facing result of an API call.
 */
public interface ResultCallback<T> {
    /**
     * Typed counterpart of ApiListener: carries a DataResponse of T instead of the raw reply.
     */
    void onSuccess(DataResponse<T> result);

    void onError(Throwable error);
}
