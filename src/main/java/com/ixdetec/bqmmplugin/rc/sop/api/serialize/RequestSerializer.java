/*
 * Serializes outgoing request models into JSON body text with org.json, using snake_case keys.
 * Each known model fills one JSONObject, and its list field is always written, as an empty array
 * when the list is null or empty.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.serialize;

import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.BQMMEvent;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.BatchQueryRequest;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.EmoticionUsage;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.EmoticionUsageRequest;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.EventRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the three known request models into a JSON body; any other type gives "{}" and null gives
 * "". A model that cannot be written as JSON throws IllegalArgumentException.
 */
public class RequestSerializer {

    public static String serialize(Object requestModel) {
        if (requestModel == null) {
            return "";
        }

        JSONObject jsonObject = new JSONObject();

        try {
            if (requestModel instanceof EmoticionUsageRequest) {
                EmoticionUsageRequest request = (EmoticionUsageRequest) requestModel;

                // package_id is left out rather than sent as an empty string.
                if (request.getPackageId() != null && !request.getPackageId().equals("")) {
                    jsonObject.put("package_id", request.getPackageId());
                }
                // Null and empty lists give the same output. A request with package id "p1" and no
                // usages gives {"package_id":"p1","usages":[]}.
                if (request.getUsages() == null || request.getUsages().size() == 0) {
                    jsonObject.put("usages", new JSONArray());
                } else {
                    JSONArray usages = new JSONArray();
                    for (EmoticionUsage usage : request.getUsages()) {
                        JSONObject emoticionUsageJson = new JSONObject();
                        // These three keys are put without checks; org.json removes a key whose
                        // value is null, so a null object value leaves that key out.
                        emoticionUsageJson.put("emoji_id", usage.getEmojiId());
                        emoticionUsageJson.put("emoji_text", usage.getEmojiText());
                        emoticionUsageJson.put("action", usage.getAction());
                        // The per-usage package_id follows the same rule as the top-level one.
                        if (usage.getPackage_id() != null && !usage.getPackage_id().equals("")) {
                            emoticionUsageJson.put("package_id", usage.getPackage_id());
                        }
                        usages.put(emoticionUsageJson);
                    }
                    jsonObject.put("usages", usages);
                }
            } else if (requestModel instanceof BatchQueryRequest) {
                BatchQueryRequest request = (BatchQueryRequest) requestModel;
                if (request.getCodes() == null || request.getCodes().size() == 0) {
                    jsonObject.put("codes", new JSONArray());
                } else {
                    JSONArray codes = new JSONArray();
                    // Codes are copied in list order as plain strings.
                    for (String code : request.getCodes()) {
                        codes.put(code);
                    }
                    jsonObject.put("codes", codes);
                }
            } else if (requestModel instanceof EventRequest) {
                EventRequest request = (EventRequest) requestModel;

                // sdk_mode is written for every event request, before the events list.
                jsonObject.put("sdk_mode", request.getSdk_mode());

                if (request.getEvents() == null || request.getEvents().size() == 0) {
                    jsonObject.put("events", new JSONArray());
                } else {
                    JSONArray events = new JSONArray();
                    for (BQMMEvent event : request.getEvents()) {
                        JSONObject eventJson = new JSONObject();
                        eventJson.put("event_title", event.getEvent_title());
                        eventJson.put("event_type", event.getEvent_type());
                        // The timestamp is copied as-is, with no unit conversion.
                        eventJson.put("timestamp", event.getTimestamp());
                        // Only null or "" count as blank, so a whitespace-only param still goes to
                        // the JSON parser.
                        if(!isBlank(event.getEvent_param())){
                            // event_param must itself be a JSON object string; if not, the
                            // JSONException is caught below and no body is returned.
                            eventJson.put("event_param", new JSONObject(event.getEvent_param()));
                        }
                        events.put(eventJson);
                    }
                    jsonObject.put("events", events);
                }
            }
        } catch (JSONException e) {
            // Wraps the checked exception in an unchecked one that keeps the original as its
            // cause, so serialize declares no checked exception.
            throw new IllegalArgumentException("request cannot be serialized", e);
        }
        return jsonObject.toString();
    }

    /**
     * Treats only null and the empty string as blank; no trimming.
     */
    private static boolean isBlank(String str){
        if(str == null || str.equals("")){
            return true;
        }
        return false;
    }
}
