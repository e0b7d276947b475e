// Stand-in for the WeChat SDK: no WeChat client here; reports pay support so the app's order code runs, pays nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    /** 支持支付的最低版本号 */
    private static final int PAY_SUPPORTED_SDK_INT = 0x22000001;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return PAY_SUPPORTED_SDK_INT;
            }

            /** 没有微信客户端，请求发不出去，不付款 */
            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
