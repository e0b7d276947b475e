/*
 * Adapts the generic ApiListener to a typed ResultCallback for the new-emoji tip. Parsing and the
 * success test are left to the owning CheckPackage; this class only routes each outcome to
 * onSuccess or onError.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.checkpackage;

import com.ixdetec.bqmmplugin.rc.sop.api.core.ApiListener;
import com.ixdetec.bqmmplugin.rc.sop.api.core.ResultCallback;
import com.ixdetec.bqmmplugin.rc.sop.api.models.ApiResponse;
import com.ixdetec.bqmmplugin.rc.sop.api.models.DataResponse;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.NewEmojiTip;

import org.json.JSONException;

class CheckPackageCallback implements ApiListener {
    final CheckPackage owner;
    final ResultCallback<NewEmojiTip> callback;

    CheckPackageCallback(CheckPackage owner, ResultCallback<NewEmojiTip> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiResponse response) {
        try {
            // Parsing happens on whatever thread delivers onResponse.
            DataResponse<NewEmojiTip> result = owner.parseResponse(response);
            // A reply with no "data" object is reported as an error even if its code signals
            // success.
            if (owner.hasTip(result)) {
                this.callback.onSuccess(result);
            } else {
                callback.onError(new Exception("response is empty or not right"));
            }
        } catch (JSONException e) {
            // Malformed JSON or missing tip fields end here as the JSONException itself.
            this.callback.onError(e);
        }
    }

    @Override
    public void onError(Throwable error) {
        // Transport-level failures are forwarded unchanged.
        this.callback.onError(error);
    }
}
