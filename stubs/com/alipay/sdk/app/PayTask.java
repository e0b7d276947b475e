// Stand-in for the Alipay SDK: no billing here; every payment answers "cancelled" (6001) and pays nothing.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String CANCELLED = "6001";
    private static volatile String resultStatus = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** 仅供测试：让之后的 payV2 报出另一个状态码（null 恢复为 6001） */
    public static void setResultStatusForTest(String status) {
        resultStatus = status != null ? status : CANCELLED;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = resultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", CANCELLED.equals(status) ? "用户中途取消" : "");
        return result;
    }

    public String getVersion() {
        return "stand-in";
    }
}
