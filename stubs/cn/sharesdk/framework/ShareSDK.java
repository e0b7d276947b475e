// Stand-in for ShareSDK: no social sharing service here; platforms are looked up by name.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
