/*
 * Shows the details of one order and lets the user end or delete it. The order id comes from the
 * launching intent, getOrderInfo posts it with the login token, and getHandleData fills the views
 * and records the order status. Only after that does onClick act on taps. The action button picks
 * the end or delete endpoint from the stored status, sendOperationRequest posts the same id there,
 * and treatmentResult shows the server message. A token rejection in either response opens the
 * forced-return dialog.
 */
package com.melvolor.swxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.IncidentallyItemDetailedInfo;
import com.melvolor.swxy.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的顺路帮的订单详情
 */


public class MyIncidentallyItemDetailed extends BaseActivity {
    private static final String TAG = MyIncidentallyItemDetailed.class.getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.iv_headimg_id)
    ImageView ivHeadimgId;
    @Bind(R.id.rb_evaluate_id)
    RatingBar rbEvaluateId;
    @Bind(R.id.tv_nickname_id)
    TextView tvNicknameId;
    @Bind(R.id.tv_order_receive_id)
    TextView tvOrderReceiveId;
    @Bind(R.id.tv_order_publish_id)
    TextView tvOrderPublishId;
    @Bind(R.id.tv_classmate_id)
    TextView tvClassmateId;
    @Bind(R.id.tv_platform_id)
    TextView tvPlatformId;
    @Bind(R.id.tv_distribution_id)
    TextView tvDistributionId;
    @Bind(R.id.tv_otwcontent_id)
    TextView tvotwcontentId;
    @Bind(R.id.tv_otwpay_id)
    TextView tvOtwpayId;
    @Bind(R.id.tv_otwstarttime_id)
    TextView tvOtwstarttimeId;
    @Bind(R.id.tv_otwendtime_id)
    TextView tvOtwendtimeId;
    @Bind(R.id.tv_otwcashs_id)
    TextView tvOtwcashsId;
    @Bind(R.id.tv_otworigin_id)
    TextView tvOtworiginId;
    @Bind(R.id.tv_otwfinish_id)
    TextView tvOtwfinishId;
    @Bind(R.id.tv_rush_order_id)
    TextView tvRushOrderId;
    @Bind(R.id.details_id)
    LinearLayout detailsId;
    @Bind(R.id.iv_maphelp_id)
    ImageView ivMaphelpId;
    @Bind(R.id.line_right_id)
    LinearLayout lineRightId;

    private String iphone;
    private Map<String, String> params;
    /**
     * -1 is sent as otwid when the intent carries no bundle. A bundle without the key yields 0
     * instead, because Bundle.getInt defaults to 0.
     */
    private int otwId = -1;
    /**
     * Holds the status code from the last successful detail response and stays -1 until then.
     * onClick ignores the action button for any value other than 1, 2 or 3.
     */
    private int otwstatus = -1;


    @Override
    protected int getLayoutView() {
        return R.layout.my_incidentally_item_detailed_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("详情");

        // Only the nested bundle stored under the key "bundle" is read; an id placed directly in
        // the intent's extras is not seen.
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle bl = mIntent.getBundleExtra("bundle");
            if (bl != null) {
                otwId = bl.getInt("otwId");
            }
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        getOrderInfo();
    }

    @OnClick({R.id.tv_rush_order_id, R.id.iv_return_id})
    public void onClick(View view) {
        // Within this class the flag is set true only at the end of a successful getHandleData.
        // Taps before that, or after a failed or token-rejected load, do nothing.
        if (isAllowOperation) {
            switch (view.getId()) {
                case R.id.iv_return_id:
                    // The back icon passes false here, while treatmentResult passes true after a
                    // successful operation; both calls pass 120.
                    getFinish(120, false);
                    break;
                case R.id.tv_rush_order_id:
                    // Mirrors the label chosen in getHandleData. Status 1 ends the order, and 2 or
                    // 3 deletes it. Any other code, including the initial -1, makes the tap do
                    // nothing.
                    switch (otwstatus) {
                        case 1:
                            endIncidentally();
                            break;
                        case 2:
                            deleteIncidentally();
                            break;
                        case 3:
                            deleteIncidentally();
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 获取订单信息
     */
    private void getOrderInfo() {
        // A fresh token map replaces params on every request, so the later end or delete request
        // does not reuse this map.
        params = Utils.getMapAddTokenString();
        params.put("otwid", String.valueOf(otwId));

        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/help/ontheway/detail", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String response) {
                try {
                    NLog.i(TAG, " ===获取订单详情=====>" + response);

                    // Any exception thrown while parsing or filling the views is caught and
                    // printed. If it is thrown before the last step, isAllowOperation stays
                    // unchanged and the screen is left partly filled.
                    getHandleData(response);
                } catch (Exception e) {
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
     * 处理订单信息
     */
    private void getHandleData(String response) {
        iscancelAll = false;

        IncidentallyItemDetailedInfo iid = Utils.jsonFromJson(response, IncidentallyItemDetailedInfo.class);
        // When tokenresult is false, the dialog is shown and no view is filled.
        if (!iid.isTokenresult()) {
            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
        } else {
            // A valid token with success false leaves every view untouched and taps still
            // disabled.
            if (iid.isSuccess()) {
                IncidentallyItemDetailedInfo.OnthewayBean oh = iid.getOntheway();

                iphone = oh.getOtwphone();

                Utils.setUserHeadResourceLoader(ivHeadimgId, oh.getHeadimg());

                tvNicknameId.setText(oh.getNickname());

                rbEvaluateId.setRating(oh.getEvaluate());

                tvOrderReceiveId.setText("接单数:" + oh.getOrder_receive() + "单");
                tvOrderPublishId.setText("发单数:" + oh.getOrder_publish() + "单");
                tvotwcontentId.setText(oh.getOtwcontent());

                // Each badge is added only for the code 2; any other value leaves that label
                // without an icon.
                if (oh.getIs_student() == 2) {
                    /*同学认证*/
                    Utils.setFollowDrawables(mContext, tvClassmateId, R.mipmap.user_authentication_icon, 1);
                }
                if (oh.getIs_platform() == 2) {
                    /*平台认证*/
                    Utils.setFollowDrawables(mContext, tvPlatformId, R.mipmap.platform_authentication_icon, 1);
                }
                if (oh.getIs_deliver() == 2) {
                    /*跑腿认证*/
                    Utils.setFollowDrawables(mContext, tvDistributionId, R.mipmap.distribution_authentication_icon, 1);
                }

                tvOtwpayId.setText("最低报酬:￥" + oh.getOtwpay() + "元");
                tvOtwstarttimeId.setText("出发:" + oh.getOtwstarttime());
                tvOtwendtimeId.setText("截止:" + oh.getOtwendtime());
                tvOtworiginId.setText("出发地:" + oh.getOtworigin());
                tvOtwfinishId.setText("目的地:" + oh.getOtwfinish());

                // Stored before the switch, so onClick later takes the branch that matches the
                // label shown. Codes outside 1 to 3 are still stored but keep the layout's default
                // label.
                otwstatus = oh.getOtwstatus();
                switch (oh.getOtwstatus()) {
                    case 1:
                        tvRushOrderId.setText("结束顺路带");
                        break;
                    case 2:
                        tvRushOrderId.setText("删除顺路带");
                        break;
                    case 3:
                        tvRushOrderId.setText("删除顺路带");
                        break;
                }

                // Set last, so taps are enabled only once every step above has finished without
                // throwing.
                isAllowOperation = true;
            }
        }
    }

    /**
     * 结束顺路帮
     */
    private void endIncidentally() {
        // Both endpoints take the same otwid parameter and both responses go through
        // treatmentResult, so ending and deleting differ only in the URL.
        sendOperationRequest("https://203.0.113.10/4dschool/index.php/help/ontheway/endotw");
    }

    /**
     * 删除顺路帮
     */
    private void deleteIncidentally() {
        sendOperationRequest("https://203.0.113.10/4dschool/index.php/help/ontheway/deleteotw");
    }

    /**
     * 发送操作请求
     */
    private void sendOperationRequest(String url) {
        params = Utils.getMapAddTokenString();
        params.put("otwid", String.valueOf(otwId));

        VolleyRequestData.getInstance().sendPostRequest(mContext, "", url, params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String response) {
                try {
                    NLog.i(TAG, " ==我的=顺路带=详情操作====>" + response);

                    treatmentResult(response);

                } catch (Exception e) {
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
     * 处理结果
     */
    private void treatmentResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // The message is shown before any check, so a failure or a token rejection also
            // displays the server's text. A missing msg key throws before any toast appears.
            startToast(jsonObject.getString("msg"));

            // getBoolean throws when the key is missing or not a boolean. The catch below then
            // skips both getFinish and the dialog.
            if (jsonObject.getBoolean("tokenresult")) {
                if (jsonObject.getBoolean("success")) {
                    // getFinish is called only when the token is valid and success is true; with
                    // success false, only the toast appears.
                    getFinish(120, true);
                }
            } else {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
