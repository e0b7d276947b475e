// Stand-in for ShareSDK: a share platform; no client is installed here, so every share is reported as cancelled.
package cn.sharesdk.framework;

public class Platform {
    public static final int SHARE_WEBPAGE = 1;
    private static final int ACTION_SHARE = 1;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** 本机没有微信、QQ 客户端 */
    public boolean isClientValid() {
        // Fixed false in this stub, unlike ShareSDK, where it reports whether the platform's
        // client app is installed on the device.
        return false;
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onCancel(this, ACTION_SHARE);
        }
    }

    /** 分享总是报取消，参数用不到，不保存 */
    public static class ShareParams {
        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setUrl(String url) {
        }

        public void setTitleUrl(String titleUrl) {
        }
    }
}
