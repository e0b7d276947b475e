// Stand-in for the RongCloud IM SDK: the conversation list is an empty fragment (no chat cloud, no conversations).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class ConversationListFragment extends Fragment {

    // 没有会话可列，适配器与会话类型用不到
    public void setAdapter(ConversationListAdapter adapter) {
    }

    public void setUri(Uri uri) {
    }
}
