/*
 * Subclasses the RongCloud conversation list adapter without changing any behavior; the context
 * goes straight to the parent constructor.
 */
package com.melvolor.swxy.adapter;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * 会话列表适配器
 */
public class ConversationListAdapterEx extends ConversationListAdapter {
    public ConversationListAdapterEx(Context context) {
        super(context);
    }
}
