/*
 * Groups usage entries for sending. packageId may stay null when no single package applies. The
 * usages list is kept by reference, so changes made to it after setUsages show up in the request.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms;

import java.util.List;

/**
 * Usage report of emoji, optionally of one package; serialized by RequestSerializer.
 */
public class EmoticionUsageRequest {
    private String packageId;
    private List<EmoticionUsage> usages;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public List<EmoticionUsage> getUsages() {
        return usages;
    }

    public void setUsages(List<EmoticionUsage> usages) {
        this.usages = usages;
    }
}
