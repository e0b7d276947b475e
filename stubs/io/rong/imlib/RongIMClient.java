// Stand-in for the RongCloud IM SDK (IMLib): the callback and status types the app uses.
package io.rong.imlib;

public class RongIMClient {

    /** 替身不报连接错误，没有错误码实例 */
    public interface ErrorCode {
        int getValue();
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onTokenIncorrect();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }
}
