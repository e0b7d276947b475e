/*
 * Holds one SDK event in four plain fields, with getters and setters and no checks. event_param
 * stays a raw string, so the code that reads it must parse its JSON text.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms;

/**
 * One SDK event; event_param, when set, is the text of a JSON object.
 */
public class BQMMEvent {
    private String event_title;
    private String event_type;
    /**
     * Stays 0 until it is set; this class does not fix its unit.
     */
    private long timestamp;
    private String event_param;

    public String getEvent_title() {
        return event_title;
    }

    public void setEvent_title(String event_title) {
        this.event_title = event_title;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getEvent_param() {
        return event_param;
    }

    public void setEvent_param(String event_param) {
        this.event_param = event_param;
    }
}
