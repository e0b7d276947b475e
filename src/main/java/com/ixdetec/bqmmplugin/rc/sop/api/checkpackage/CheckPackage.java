/*
 * Fetches the new-emoji tip from the "/checkpackage/new" endpoint. The request goes out through
 * the inherited sendRequest, and the reply comes back to a CheckPackageCallback that holds this
 * instance. That callback calls parseResponse to turn the raw ApiResponse into a typed
 * DataResponse, then calls hasTip to decide whether the caller gets onSuccess or onError.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.checkpackage;

import com.ixdetec.bqmmplugin.rc.sop.api.core.BaseRequest;
import com.ixdetec.bqmmplugin.rc.sop.api.core.ResultCallback;
import com.ixdetec.bqmmplugin.rc.sop.api.models.ApiResponse;
import com.ixdetec.bqmmplugin.rc.sop.api.models.DataResponse;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.NewEmojiTip;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPackage extends BaseRequest {

    /**
     * Callback receives a DataResponse<NewEmojiTip>
     */
    public void fetchNewEmojiTip(final ResultCallback<NewEmojiTip> callback) {
        // The callback keeps a reference to this instance so the reply is parsed and judged by
        // this class's package-private methods.
        sendRequest("/checkpackage/new", new CheckPackageCallback(this, callback));
    }

    /**
     * Copies code and message from the envelope, then parses the raw body a second time to reach
     * the "data" object.
     */
    DataResponse<NewEmojiTip> parseResponse(ApiResponse response) throws JSONException {
        DataResponse<NewEmojiTip> dataResponse = new DataResponse<>();
        dataResponse.setCode(response.getCode());
        dataResponse.setMessage(response.getMessage());

        JSONObject tipObject = new JSONObject(response.getBody());
        // isNull is true both when "data" is absent and when it is JSON null, so either case
        // yields a DataResponse whose data is null.
        JSONObject dataObject = tipObject.isNull("data") ? null : tipObject.getJSONObject("data");
        dataResponse.setData(parseTip(dataObject));
        return dataResponse;
    }

    private NewEmojiTip parseTip(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        NewEmojiTip emojiTip = new NewEmojiTip();
        // getInt and getString throw JSONException when a field is missing or has the wrong type;
        // the exception reaches the callback's onError.
        emojiTip.setNewEmojiCount(jsonObject.getInt("newEmojiCount"));
        emojiTip.setNewEmojiCountTimestamp(jsonObject.getString("newEmojiCountTimestamp"));
        return emojiTip;
    }

    Boolean hasTip(DataResponse<NewEmojiTip> result) {
        // True only when a data object was present and parsed; the response code plays no part.
        return result.getData() == null ? false : true;
    }
}
