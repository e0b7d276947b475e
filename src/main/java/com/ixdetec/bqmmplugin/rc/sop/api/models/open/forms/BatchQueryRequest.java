/*
 * Carries the list of emoji codes to query; the list is stored by reference and is null until it
 * is set.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms;

import java.util.List;

/**
 * Query of several emoji by code.
 */
public class BatchQueryRequest {
    private List<String> codes;

    public List<String> getCodes() {
        return codes;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }
}
