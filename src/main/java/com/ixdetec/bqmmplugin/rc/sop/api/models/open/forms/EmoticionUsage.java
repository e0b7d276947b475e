/*
 * Describes one use of an emoji in four string fields, each null until set: the emoji id, the
 * emoji text, an action and a package_id. Each instance is one element of EmoticionUsageRequest's
 * usages list.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms;

/**
 * One use of an emoji.
 */
public class EmoticionUsage {
    private String emojiId;
    private String emojiText;
    private String action;
    private String package_id;

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public void setEmojiText(String emojiText) {
        this.emojiText = emojiText;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }
}
