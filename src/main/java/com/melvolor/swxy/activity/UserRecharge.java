/*
 * Lets the user enter a recharge amount and pay it through Alipay or WeChat. Both buttons first
 * check the amount, then post it with a token map to a server that returns order data. For Alipay,
 * the returned order string goes to PayTask on a new thread, and the result comes back as a
 * Message to mHandler, which shows the status text and calls getFinish on success. For WeChat, the
 * returned order JSON becomes a PayReq sent through the IWXAPI created in initView, so initView
 * must run before any click.
 */
package com.melvolor.swxy.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melvolor.swxy.R;
import com.melvolor.swxy.alipay.PayResult;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：用户充值界面
 */
public class UserRecharge extends BaseActivity {
    /**
     * Message.what value that marks an Alipay result; handleMessage ignores every other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI api;
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.et_recharge_amount_id)
    EditText etRechargeAmountId;
    @Bind(R.id.tv_btn_alipay_id)
    TextView tvBtnAlipayId;
    @Bind(R.id.tv_btn_wechat_id)
    TextView tvBtnWechatId;
    private String rechargeAmountId;
    /**
     * Request map rebuilt from Utils.getMapAddTokenString before each payment request, then given
     * the amount entry.
     */
    private Map<String, String> params;
    private static final String TAG = UserRecharge.class.getSimpleName();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。*/
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String stateTxt = "其它支付错误";
                    // The status is parsed and compared as an integer; e.g. "6001" picks the
                    // cancel text and leaves the activity open, while any code not listed keeps
                    // the default error text set above.
                    switch (Integer.parseInt(resultStatus)) {
                        case 9000:
                            stateTxt = "订单支付成功";
                            // Only 9000 calls getFinish, with true; the back button passes the
                            // same 122 with false.
                            getFinish(122, true);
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
                        case 6002:
                            stateTxt = "网络连接出错";
                            break;
                        case 6004:
                            stateTxt = "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态";
                            break;
                        default:
                            break;
                    }
                    NLog.i(TAG, "resultInfo===" + resultInfo + ": ====成功=resultStatus==>" + resultStatus + "====stateTxt=" + stateTxt);
                    // Every status, 9000 included, ends with a toast of the chosen text.
                    startToast(stateTxt);// 判断resultStatus 为非“9000”则代表可能支付失败
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    protected int getLayoutView() {
        return R.layout.user_recharge_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("充值");
        // Creates and registers the WeChat API object used by the WeChat branch of onClick and by
        // gotoWXpay.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // Numeric keypad with a decimal point; verification only checks that the text is
        // non-empty.
        etRechargeAmountId.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @OnClick({R.id.iv_return_id, R.id.tv_btn_alipay_id, R.id.tv_btn_wechat_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id://关闭界面
                getFinish(122, false);
                break;
            case R.id.tv_btn_alipay_id://支付宝支付
                // verification stores the entered text in rechargeAmountId, which is then sent
                // unchanged as the amount.
                if (verification()) {
                    params = Utils.getMapAddTokenString();
                    params.put("amount", rechargeAmountId);
                    VolleyRequestData.getInstance().sendPostRequest(this, "生成订单...", "https://203.0.113.10/4dschool/index.php/home/recharge/realipay", params,
                            new PublicPostDataInterface() {
                                @Override
                                public void getPostJsonData(String resultjson) {
                                    NLog.i(TAG, "onMySuccess: ==========>" + resultjson);
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(resultjson);
                                        NLog.i(TAG, "onMySuccess: " + jsonObject.getString("res"));
                                        // The value under "res" goes to startPay as the Alipay
                                        // order string; a reply without that key ends in the
                                        // printed JSONException, and the user sees nothing.
                                        startPay(jsonObject.getString("res"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void getPostError(VolleyError volleyError) {
                                    // Only logged, with no toast, unlike the error path of the
                                    // WeChat request.
                                    NLog.i(TAG, "getPostError: =======出现错误!===>");
                                }
                            });
                }
                break;
            case R.id.tv_btn_wechat_id://微信支付
                if (verification()) {
                    // WeChat payment is requested only when the installed app reports an API level
                    // of at least 0x22000001; below that, the click does nothing.
                    boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
                    if (isPaySupported)
                        getWXOrder(rechargeAmountId);
                }
                break;
        }
    }

    /**
     * Reads the field into rechargeAmountId as a side effect, and returns false with a toast only
     * for empty text, so input such as "0" or "." still passes.
     */
    private boolean verification() {
        boolean verification = true;
        rechargeAmountId = etRechargeAmountId.getText().toString();
        if (TextUtils.isEmpty(rechargeAmountId)) {
            startToast("请输入充值金额!");
            verification = false;
        }
        return verification;
    }

    /**
     * payV2 runs on a fresh thread because it blocks until the payment UI finishes; its result map
     * becomes msg.obj, which handleMessage casts back to Map.
     */
    public void startPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                NLog.i(TAG, result.toString());
                Message msg = Message.obtain(mHandler, SDK_PAY_FLAG, result);
                msg.sendToTarget();
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 获取微信支付订单
     */
    private void getWXOrder(String amountMoney) {
        Utils.getMapAddTokenString();
        params = Utils.getMapAddTokenString();
        params.put("amount", String.valueOf(amountMoney));
        VolleyRequestData.getInstance().sendPostRequest(this, "生成订单...", "https://203.0.113.10/4dschool/index.php/home/wxpay/actionpays", params,
                new PublicPostDataInterface() {
                    @Override
                    public void getPostJsonData(String resultJson) {
                        try {
                            Log.d(TAG, "=========response=========>" + resultJson);
                            JSONObject json = new JSONObject(resultJson.toString());
                            // Only a true "success" leads on; a false value is dropped without any
                            // message.
                            if (json.getBoolean("success")) {
                                //根据微信生成的订单对象，去调起支付
                                String payinfo = json.getString("wxorder");
                                gotoWXpay(payinfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void getPostError(VolleyError error) {
                        startToast("请求链接异常,请注意网络!");
                    }
                });
    }

    /**
     * 调用微信支付
     */
    private void gotoWXpay(String payinfo) {
        // Any missing key or parse failure in the order JSON lands in the catch, which logs and
        // shows a failure toast and sends no request.
        try {
            JSONObject json = new JSONObject(payinfo);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");//从服务端获取
            req.partnerId = json.getString("partnerid");//从服务端获取
            req.prepayId = json.getString("prepayid");//从服务端获取
            req.nonceStr = json.getString("noncestr");//从服务端获取
            req.timeStamp = json.getString("timestamp");//从服务端获取
            req.packageValue = json.getString("package");//从服务端获取
            req.sign = json.getString("sign");//从服务端获取
            req.extData = "app data";           //此处传入一组字符串用于传递数据
            NLog.d(TAG, "gotoWXpay: " + payinfo);
            startToast("正在调起支付，请等待...");
            // Sends the signed request through the api registered in initView; nothing in this
            // class receives the payment outcome.
            api.sendReq(req);
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            startToast("调起支付失败...");
        }

    }

}
