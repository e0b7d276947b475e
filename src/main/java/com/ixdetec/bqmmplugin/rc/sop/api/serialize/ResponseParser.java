/*
 * Parses a raw reply string into an ApiResponse. It pulls out "error_code" and "message" when they
 * are present and keeps the whole body for later typed parsing.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.serialize;

import com.ixdetec.bqmmplugin.rc.sop.api.models.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    public static ApiResponse parse(String responseBody) throws JSONException {
        // An empty reply yields null rather than an ApiResponse.
        if (responseBody.isEmpty()) {
            return null;
        }
        ApiResponse response = new ApiResponse();
        // Throws JSONException when the text is not a JSON object.
        JSONObject jsonObject = new JSONObject(responseBody);

        // When error_code is missing or JSON null, the code stays null.
        if (!jsonObject.isNull("error_code")) {
            response.setCode(jsonObject.getInt("error_code"));
        }

        if (!jsonObject.isNull("message")) {
            response.setMessage(jsonObject.getString("message"));
        }

        // The full text is kept so that typed parsers such as CheckPackage.parseResponse can read
        // their own fields from it.
        response.setBody(responseBody);
        return response;
    }

}
