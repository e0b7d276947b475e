package com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos;

import java.io.Serializable;

/**
 * How many new emoji packages there are, and as of when (the service's timestamp text).
 */
public class NewEmojiTip implements Serializable {
    /**
     * A primitive, so it reads 0 until set.
     */
    private int newEmojiCount;
    /**
     * Kept as the service's text and never parsed here, so its format is whatever the service
     * sends.
     */
    private String newEmojiCountTimestamp;

    public int getNewEmojiCount() {
        return newEmojiCount;
    }

    public void setNewEmojiCount(int newEmojiCount) {
        this.newEmojiCount = newEmojiCount;
    }

    public String getNewEmojiCountTimestamp() {
        return newEmojiCountTimestamp;
    }

    public void setNewEmojiCountTimestamp(String newEmojiCountTimestamp) {
        this.newEmojiCountTimestamp = newEmojiCountTimestamp;
    }
}
