/*
 * Runs an Alipay payment from an activity. payV2 posts order parameters through VolleyRequest and
 * reads an order string from the JSON reply. startPay hands that string to the Alipay PayTask on a
 * new background thread. The PayTask result map returns to mHandler as a message tagged
 * SDK_PAY_FLAG, and the handler turns the status code into a toast. mHandler is the only link
 * between the worker thread and the UI thread.
 */
package com.melvolor.swxy.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.melvolor.swxy.R;
import com.melvolor.swxy.alipay.PayResult;
import com.melvolor.swxy.httprequest.VolleyInterface;
import com.melvolor.swxy.httprequest.VolleyRequest;
import com.melvolor.swxy.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayPay extends FragmentActivity {
    /**
     * The log tag is the runtime class's simple name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Message code that ties a worker result to the branch in handleMessage; messages with any
     * other code are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_tune_up);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String stateTxt = "";


                    // The status text is parsed as an int and each listed code maps to a message.
                    // A code that is not listed, such as "5000", gets the generic error text, and
                    // "6001" gives the user-cancelled text.
                    switch (Integer.parseInt(resultStatus)) {
                        case 9000:
                            stateTxt = "订单支付成功";
                            break;
                        case 8000:
                            stateTxt = "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态";
                            break;
                        case 4000:
                            stateTxt = "订单支付失败";
                            break;
                        case 6001:
                            stateTxt = "用户中途取消";
                            break;
                        case 6004:
                            stateTxt = "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态";
                            break;
                        case 6002:
                            stateTxt = "网络连接出错";
                            break;
                        default:
                            stateTxt = "其它支付错误";
                            break;
                    }
                    Log.i(TAG, "resultInfo===" + resultInfo + ": ====成功=resultStatus==>" + resultStatus+ "====stateTxt=" + stateTxt);

                    // The user sees only the status text; resultInfo is only logged.
                    Toast.makeText(AlipayPay.this, stateTxt, Toast.LENGTH_SHORT).show();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * 客户端支付
     *
     */
    public void payV2(View v) {
        // Order parameters come from Utils.getHashMapString.
        Map<String, String> orderMap = Utils.getHashMapString();
        String url = "";
        String orderUrl = "authV2";
        // RequestPost is given an empty url and "authV2"; how the two combine is up to
        // VolleyRequest.
        VolleyRequest.RequestPost(AlipayPay.this, url, orderUrl, orderMap, new VolleyInterface() {
            @Override
            public void onMySuccess(String result) {
                Log.i(TAG, "onMySuccess: ==========>" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing or non-boolean "success" throws JSONException, caught below, and
                    // no payment starts. When success is false, nothing further happens and the
                    // user sees nothing.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        Log.i(TAG, "onMySuccess: " + jsonObject.getString("orderInfo"));
                        // The orderInfo string is handed to startPay unchanged.
                        startPay(jsonObject.getString("orderInfo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // A network failure is only logged; no message reaches the user.
                Log.i(TAG, "请求链接服务器失败: ==========>" + error);

            }
        });
    }

    public void startPay(String orderInfo) {
        final String orderJson = orderInfo;

        // PayTask.payV2 blocks until the payment flow finishes, so it runs on a separate thread
        // instead of the UI thread.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AlipayPay.this);
                Map<String, String> result = alipay.payV2(orderJson, true);
                Log.i("msp=======>", result.toString());

                // Message.obtain takes a pooled message aimed at mHandler, and sendToTarget queues
                // it on the handler's thread, where the toast is shown.
                Message msg = Message.obtain(mHandler, SDK_PAY_FLAG, result);
                msg.sendToTarget();
            }
        };
        new Thread(payRunnable).start();
    }


    /**
     * 获取SDK版本号
     *
     */
    public String getSDKVersion() {
        // Reads the version from a fresh PayTask, shows it in a toast and returns it. Because
        // Toast is used, call it from a thread with a Looper, such as the main thread.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
        return version;
    }
}
