/*
 * Shows one used-book purchase request, loaded from the server by its askbuyid, and lets a
 * logged-in user report it, dial the poster, or post a delete request for it. initLayout reads the
 * id from the "bundle" extra and calls getOrderInfo. Its reply goes to getHandleData, which fills
 * the views, keeps the phone number and sets isAllowOperation; until then onClick ignores every
 * tap. confirmReport and sendRequestDelete reuse the shared params field and askbuyid. Every reply
 * path checks tokenresult before anything else and opens the forced-return dialog when it is
 * false.
 */
package com.melvolor.swxy.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.melvolor.swxy.model.BuyItmeDetailsInfo;
import com.melvolor.swxy.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBuyItmeDetails extends BaseActivity {

    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.iv_maphelp_id)
    ImageView ivMaphelpId;
    @Bind(R.id.iv_headimg_id)
    ImageView ivHeadimgId;
    @Bind(R.id.rb_evaluate_id)
    RatingBar rbEvaluateId;
    @Bind(R.id.tv_nickname_id)
    TextView tvNicknameId;
    @Bind(R.id.tv_classmate_id)
    TextView tvClassmateId;
    @Bind(R.id.tv_platform_id)
    TextView tvPlatformId;
    @Bind(R.id.tv_distribution_id)
    TextView tvDistributionId;
    @Bind(R.id.tv_order_receive_id)
    TextView tvOrderReceiveId;
    @Bind(R.id.tv_order_publish_id)
    TextView tvOrderPublishId;
    @Bind(R.id.line_right_id)
    LinearLayout lineRightId;
    @Bind(R.id.details_id)
    LinearLayout detailsId;
    @Bind(R.id.tv_bookname_id)
    TextView tvBooknameId;
    @Bind(R.id.tv_price_id)
    TextView tvPriceId;
    @Bind(R.id.tv_time_id)
    TextView tvTimeId;
    @Bind(R.id.iv_ranking_txt_id)
    TextView ivRankingTxtId;
    @Bind(R.id.tv_content_id)
    TextView tvContentId;
    @Bind(R.id.tv_makeacall_id)
    TextView tvMakeacallId;
    @Bind(R.id.tv_chat_id)
    TextView tvChatId;

    /**
     * The tag comes from PublishBooksItmeDetails, so this screen's log lines carry that class's
     * simple name.
     */
    private static final String TAG = PublishBooksItmeDetails.class.getSimpleName();

    /**
     * Stays -1 unless initLayout finds a bundle. If the bundle has no "askbuyid" key,
     * Bundle.getInt returns 0 rather than -1. Every request sends the value as text, so 42 becomes
     * "42".
     */
    private int askbuyid = -1;

    /**
     * Set only by a successful detail reply. Before that it is null, and the call button does
     * nothing.
     */
    private String iphone;

    /**
     * Each request method reassigns this from Utils.getMapAddTokenString and then adds askbuyid,
     * plus "content" in the case of a report.
     */
    private Map<String, String> params;

    private BuyItmeDetailsInfo.AskinfoBean askInfo;
    /**
     * Holds the report dialog from the moment onClick shows it until confirmReport dismisses it
     * after a successful reply.
     */
    private AlertDialog alertDialog;

    @Override
    protected int getLayoutView() {
        return R.layout.my_buy_itme_details_actvity;
    }

    /**
     * Sets the return icon and a fixed title. The data-driven views are filled later, in
     * getHandleData.
     */
    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("商品详情");
    }

    /**
     * A request is sent only when both the intent and its "bundle" extra exist. Otherwise askbuyid
     * stays -1, no request goes out, and isAllowOperation is never set here.
     */
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle bl = mIntent.getBundleExtra("bundle");
            if (bl != null) {
                askbuyid = bl.getInt("askbuyid");
                NLog.i(TAG, "initLayout: =askbuyid========>" + askbuyid);
                getOrderInfo();
            }
        }
    }

    /**
     * Handles the four ids that the binder routes here. Every tap is ignored until getHandleData
     * has received a reply with a valid token.
     */
    @OnClick({R.id.tv_makeacall_id, R.id.tv_chat_id, R.id.iv_return_id, R.id.iv_maphelp_id})
    public void onClick(View view) {
        if(!isAllowOperation){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_return_id:
                // Closes the screen through getFinish with the same code the delete path uses, but
                // passes false where a successful delete passes true.
                getFinish(134, false);
                break;
            case R.id.iv_maphelp_id:
                // Reporting requires a login. Both dialog buttons are wired before the dialog is
                // created and shown.
                if (isUserLogin()) {
                    View userReportDialog = View.inflate(mContext, R.layout.user_report_dialog, null);
                    TextView tvCancelId = (TextView) userReportDialog.findViewById(R.id.tv_cancel_id);
                    TextView tvDetermineId = (TextView) userReportDialog.findViewById(R.id.tv_determine_id);
                    final EditText etReportContentId = (EditText) userReportDialog.findViewById(R.id.et_report_content_id);
                    tvCancelId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // alertDialog is assigned below before show, so it is already set by
                            // the time the user can tap cancel.
                            alertDialog.dismiss();
                        }
                    });
                    tvDetermineId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String reportContentId = etReportContentId.getText().toString();
                            // Empty input only shows a toast and leaves the dialog open. Any
                            // non-empty text, including spaces alone, is sent.
                            if (TextUtils.isEmpty(reportContentId)) {
                                startToast("请输入举报内容!");
                            } else {
                                confirmReport(reportContentId);
                            }
                        }
                    });
                    alertDialog = SelectBoxDialog.getInstance().startDialogNoConfirmAndCancel(mContext, userReportDialog);
                    alertDialog.show();
                }
                break;
            case R.id.tv_makeacall_id:
                if (isUserLogin()) {
                    // ACTION_DIAL only opens the dialer with the number filled in, and nothing is
                    // called until the user confirms. If iphone is null or empty, the tap does
                    // nothing.
                    if (!TextUtils.isEmpty(iphone)) {
                        Intent intentMakeacall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + iphone));
                        startActivity(intentMakeacall);
                    }
                }
                break;
            case R.id.tv_chat_id:
                if (isUserLogin()) {
                    // Posts askbuyid to the deleteaskbuy endpoint. The screen closes only if
                    // treatmentResult sees a successful reply.
                    sendRequestDelete("https://203.0.113.10/4dschool/index.php/service/usedbook/deleteaskbuy");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the report text along with the request id. The second argument is the progress message
     * shown while the post runs.
     */
    private void confirmReport(String reportContentId) {
        params = Utils.getMapAddTokenString();
        params.put("askbuyid", String.valueOf(askbuyid));
        params.put("content", reportContentId);
        VolleyRequestData.getInstance().sendPostRequest(mContext, "正在举报...",
                "https://203.0.113.10/4dschool/index.php/home/inform/askbuyinform", params, new PublicPostDataInterface() {
                    @Override
                    public void getPostJsonData(String string) {
                        try {
                            // The inner catch handles bad JSON or a missing key. The outer catch
                            // takes any other exception the handler throws, so a failed reply
                            // never escapes the callback.
                            try {
                                JSONObject jsonObjectt = new JSONObject(string);
                                // msg is shown before the token check, so the user sees the
                                // server's message even when the token is rejected. If "msg" is
                                // missing, the JSONException skips every later step.
                                startToast(jsonObjectt.getString("msg"));
                                boolean tokenresult = jsonObjectt.getBoolean("tokenresult");
                                // When the token is rejected, the forced-return dialog opens and
                                // the report dialog stays open behind it.
                                if (!tokenresult) {
                                    SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                                } else {
                                    boolean success = jsonObjectt.getBoolean("success");
                                    if (success) {
                                        // The dialog closes only on success. A failed report
                                        // leaves the typed text in place for another try.
                                        alertDialog.dismiss();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void getPostError(VolleyError volleyError) {
                        // A network error only shows a toast. The report dialog and its text stay
                        // as they are.
                        startToast("请求链接异常,请注意网络!");
                    }
                });
    }


    /**
     * Loads the request details. Any exception from parsing or filling views inside getHandleData
     * is caught and printed, which leaves the views empty and the buttons disabled.
     */
    private void getOrderInfo() {
        params = Utils.getMapAddTokenString();
        params.put("askbuyid", String.valueOf(askbuyid));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "",
                "https://203.0.113.10/4dschool/index.php/service/usedbook/askbookdetail", params, new PublicPostDataInterface() {
                    @Override
                    public void getPostJsonData(String string) {
                        try {
                            NLog.i(TAG, " ===获取二手书籍求购详情=====>" + string);
                            getHandleData(string);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void getPostError(VolleyError volleyError) {
                        startToast("请求链接异常,请注意网络!");
                    }
                });
    }

    /**
     * Parses the reply into BuyItmeDetailsInfo, checks tokenresult first and fills the views only
     * when success is also true.
     */
    private void getHandleData(String string) {
        iscancelAll = false;
        BuyItmeDetailsInfo hi = Utils.jsonFromJson(string, BuyItmeDetailsInfo.class);
        boolean tokenresult = hi.isTokenresult();
        if (!tokenresult) {
            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
        } else {
            boolean success = hi.isSuccess();
            if (success) {
                askInfo = hi.getAskinfo();
                iphone = askInfo.getPhone();
                Utils.setUserHeadResourceLoader(ivHeadimgId, askInfo.getHeadimg());
                tvNicknameId.setText(askInfo.getNickname());
                rbEvaluateId.setRating(askInfo.getEvaluate());
                // The counts are wrapped in fixed labels. For example, an order_receive of 5 is
                // shown as "接单数:5单".
                tvOrderReceiveId.setText("接单数:" + askInfo.getOrder_receive() + "单");
                tvOrderPublishId.setText("发单数:" + askInfo.getOrder_publish() + "单");
                // Each badge flag adds its icon to the text view only when it equals 2. Any other
                // value leaves the view unchanged.
                if (askInfo.getIs_student() == 2) {
                    Utils.setFollowDrawables(mContext, tvClassmateId, R.mipmap.user_authentication_icon, 1);
                }
                if (askInfo.getIs_platform() == 2) {
                    Utils.setFollowDrawables(mContext, tvPlatformId, R.mipmap.platform_authentication_icon, 1);
                }
                if (askInfo.getIs_deliver() == 2) {
                    Utils.setFollowDrawables(mContext, tvDistributionId, R.mipmap.distribution_authentication_icon, 1);
                }
                tvBooknameId.setText(askInfo.getBookname());
                // The price is converted with String.valueOf, with no currency symbol or rounding
                // added.
                tvPriceId.setText(String.valueOf(askInfo.getPrice()));
                tvTimeId.setText(askInfo.getPubtime());
                tvContentId.setText(askInfo.getContent());
            }
            // This sits outside the success check, so a valid token with success false still
            // enables the buttons while the views stay unfilled.
            isAllowOperation=true;
        }
    }

    /**
     * Takes the endpoint as a parameter, but otherwise builds the same askbuyid payload as the
     * detail request and hands the reply to treatmentResult.
     */
    private void sendRequestDelete(String urladdress) {
        params = Utils.getMapAddTokenString();
        params.put("askbuyid", String.valueOf(askbuyid));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", urladdress, params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String string) {
                treatmentResult(string);
            }

            @Override
            public void getPostError(VolleyError volleyError) {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    //处理返回结果
    private void treatmentResult(String string) {
        // On success the screen closes through getFinish(134, true). A bad or incomplete reply is
        // only printed, and the screen stays open.
        try {
            JSONObject jsonObjectt = new JSONObject(string);
            startToast(jsonObjectt.getString("msg"));
            boolean tokenresult = jsonObjectt.getBoolean("tokenresult");
            if (!tokenresult) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                boolean success = jsonObjectt.getBoolean("success");
                if (success) {
                    getFinish(134, true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
