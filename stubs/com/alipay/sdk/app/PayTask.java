// Stand-in for the Alipay SDK: no billing here; every payment answers "cancelled" (6001) and pays nothing.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        return result;
    }

    public String getVersion() {
        // A fixed text, unlike the Alipay SDK, which reports its own version.
        return "stand-in";
    }
}
