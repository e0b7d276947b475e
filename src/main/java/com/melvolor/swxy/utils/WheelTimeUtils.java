/*
 * Holds one lazily created shared instance whose initContent does nothing, so calling it sets up
 * no state.
 */
package com.melvolor.swxy.utils;

/**
 * 时间选择的准备；选择本身由DialogUIUtils.showDatePick完成，这里没有需要准备的内容
 */
public class WheelTimeUtils {
    private static WheelTimeUtils instance;

    public static WheelTimeUtils getInstance() {
        if (instance == null) {
            instance = new WheelTimeUtils();
        }
        return instance;
    }

    public void initContent() {
    }
}
