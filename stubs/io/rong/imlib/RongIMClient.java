// Stand-in for the RongCloud IM SDK (IMLib): the callback and status types the app uses.
package io.rong.imlib;

public class RongIMClient {

    private RongIMClient() {
    }

    public enum ErrorCode {
        TOKEN_INCORRECT(31004);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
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
