/*
 * Pairs an sdk_mode string with a list of BQMMEvent items; both stay null until they are set, and
 * the list is kept by reference.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms;

import java.util.List;

/**
 * A batch of SDK events.
 */
public class EventRequest {
    private String sdk_mode;
    private List<BQMMEvent> events;

    public String getSdk_mode() {
        return sdk_mode;
    }

    public void setSdk_mode(String sdk_mode) {
        this.sdk_mode = sdk_mode;
    }

    public List<BQMMEvent> getEvents() {
        return events;
    }

    public void setEvents(List<BQMMEvent> events) {
        this.events = events;
    }
}
