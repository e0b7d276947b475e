// Stand-in for the RongCloud IM SDK: a chat user's id, name and portrait; no chat screen shows them, so they are not kept.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    public UserInfo(String userId, String name, Uri portraitUri) {
    }
}
