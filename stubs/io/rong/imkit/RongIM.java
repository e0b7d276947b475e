// Stand-in for the RongCloud IM SDK (IMKit entry point): no chat cloud here; connects tokens issued by the backend stand-in.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final String TOKEN_PREFIX = "rc:";
    private static final RongIM instance = new RongIM();
    private static RongIMClient.ConnectionStatusListener statusListener;
    /** 最近一次 startPrivateChat 的对方 ID（没有会话界面，只记下来，测试可读） */
    public static String lastPrivateChatTarget;
    private String userId;

    public static RongIM getInstance() {
        return instance;
    }

    /** 令牌是后台替身发的 "rc:" + 手机号：能读出用户就成功，否则令牌错误 */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        // The callbacks run synchronously inside connect, with the status listener hearing
        // CONNECTED before onSuccess, where RongCloud connects over the network and calls back
        // later. onError is never called.
        if (token != null && token.startsWith(TOKEN_PREFIX) && token.length() > TOKEN_PREFIX.length()) {
            instance.userId = token.substring(TOKEN_PREFIX.length());
            notifyStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
            callback.onSuccess(instance.userId);
        } else {
            callback.onTokenIncorrect();
        }
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        statusListener = listener;
    }

    private static void notifyStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    /** 没有消息进来，未读数始终为 0 */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        observer.onCountChanged(0);
    }

    /** 不保存观察者，无需移除 */
    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
    }

    public int getTotalUnreadCount() {
        return 0;
    }

    public void disconnect(boolean isReceivePush) {
        userId = null;
        notifyStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect(false);
    }

    /** 没有会话界面显示用户信息，无需缓存 */
    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        // Opens no conversation screen, unlike RongIM, which starts the chat activity.
        lastPrivateChatTarget = targetUserId;
    }
}
