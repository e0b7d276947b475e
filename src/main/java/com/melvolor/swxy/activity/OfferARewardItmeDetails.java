/*
 * Shows one reward post fetched from the server by its id and offers back, dial, private chat and
 * report actions on it. initLayout reads rewardid from the intent's "bundle" extra, and
 * getOrderInfo posts it with token parameters. getHandleData then parses the reply into rewardInfo
 * and iphone, fills the profile and content views, and sets isAllowOperation so that onClick
 * starts acting. The report flow builds a dialog in onClick, sends the typed text through
 * confirmReport, and dismisses the dialog only when the reply reports success. The inherited flags
 * isAllowOperation and iscancelAll are shared between the click handlers and the two network
 * callbacks.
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
import com.melvolor.swxy.model.OfferARewardItmeDetailsInfo;
import com.melvolor.swxy.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferARewardItmeDetails extends BaseActivity {
    private static final String TAG = OfferARewardItmeDetails.class.getSimpleName();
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
    @Bind(R.id.tv_stock_id1)
    TextView tvStockId1;
    @Bind(R.id.tv_time_id)
    TextView tvTimeId;
    @Bind(R.id.iv_ranking_txt_id)
    TextView ivRankingTxtId;
    @Bind(R.id.tv_content_id)
    TextView tvContentId;
    @Bind(R.id.iv_img1_id)
    ImageView ivImg1Id;
    @Bind(R.id.iv_img2_id)
    ImageView ivImg2Id;
    @Bind(R.id.iv_img3_id)
    ImageView ivImg3Id;
    @Bind(R.id.tv_makeacall_id)
    TextView tvMakeacallId;
    @Bind(R.id.tv_chat_id)
    TextView tvChatId;
    /**
     * Stays -1 when the intent or its bundle is missing, and in that case no fetch is made.
     */
    private int rewardid = -1;
    /**
     * Holds the latest report dialog so that the cancel listener and the report success callback
     * can dismiss it; it is null until the report icon is first clicked by a logged-in user.
     */
    private AlertDialog alertDialog;
    /**
     * Null until a successful detail reply arrives, which is why the chat action checks it.
     */
    private OfferARewardItmeDetailsInfo.RewardinfoBean rewardInfo;

    /**
     * Replaced with a fresh token map at the start of each request, so the two requests never
     * share entries.
     */
    private Map<String, String> params;
    /**
     * The publisher's phone taken from the detail reply; the dial action does nothing while it is
     * null or empty.
     */
    private String iphone;


    @Override
    protected int getLayoutView() {
        return R.layout.offer_a_reward_itme_details_actvity;
    }

    @Override
    protected void initView() {
        // lineRightId is made visible here, but getHandleData may hide it again once the reply is
        // known.
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("悬赏详情");
        lineRightId.setVisibility(View.VISIBLE);
        ivMaphelpId.setImageResource(R.mipmap.report_order_img);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle bundle = mIntent.getBundleExtra("bundle");
            if (bundle != null) {
                // Bundle.getInt returns 0 when the key is absent, so a bundle without "rewardid"
                // requests reward 0 rather than keeping -1.
                rewardid = bundle.getInt("rewardid");
                //根据rewardid获取悬赏捡漏详情
                NLog.i(TAG, "initLayout: =rewardid========>" + rewardid);
                // The fetch runs only when both the intent and its bundle exist.
                getOrderInfo();
            }
        }

    }

    @OnClick({R.id.tv_makeacall_id, R.id.tv_chat_id, R.id.iv_return_id, R.id.iv_maphelp_id})
    public void onClick(View view) {
        // Every click is ignored until getHandleData sets this flag after a reply; a token failure
        // or a network error leaves it unchanged.
        if (isAllowOperation) {
            switch (view.getId()) {
                case R.id.iv_return_id: {
                    // Passes this activity to the inherited removeActivity helper.
                    removeActivity(mActivity);
                }
                break;
                case R.id.tv_makeacall_id: {
                    // The nested ifs require a login and a non-empty phone before dialling.
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    if (isUserLogin())
                        if (!TextUtils.isEmpty(iphone))
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + iphone)));
                }
                break;
                case R.id.tv_chat_id: {
                    // The publisher's rongid is the chat target, while the nickname and avatar go
                    // along for display.
                    if (isUserLogin() && rewardInfo != null)
                        MainActivity.startPrivateChat(rewardInfo.getRongid(),rewardInfo.getNickname(),rewardInfo.getHeadimg(),mActivity);
                }
                break;
                case R.id.iv_maphelp_id: {
                    if (isUserLogin()) {
                        // A new dialog view is inflated on every click, so text typed in an
                        // earlier report dialog is not kept.
                        final View dialog = View.inflate(mContext, R.layout.user_report_dialog, null);
                        TextView tv_cancel_id = (TextView) dialog.findViewById(R.id.tv_cancel_id);
                        TextView tv_determine_id = (TextView) dialog.findViewById(R.id.tv_determine_id);
                        final EditText et_report_content_id = (EditText) dialog.findViewById(R.id.et_report_content_id);


                        tv_cancel_id.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // alertDialog is assigned below before the dialog is shown, so it
                                // is set by the time this button can be pressed.
                                alertDialog.dismiss();
                            }
                        });
                        tv_determine_id.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With empty text only a toast appears and the dialog stays open;
                                // otherwise iscancelAll is raised before the request is sent.
                                String reportContent = et_report_content_id.getText().toString();
                                if (TextUtils.isEmpty(reportContent)) {
                                    startToast("请输入举报内容!");
                                } else {
                                    iscancelAll = true;
                                    confirmReport(reportContent);
                                }
                            }
                        });
                        // Each click replaces the stored dialog with the new one.
                        alertDialog = SelectBoxDialog.getInstance().startDialogNoConfirmAndCancel(mContext, dialog);
                        alertDialog.show();
                    }
                }
                break;
            }
        }
    }

    /**
     * 确认举报
     */
    private void confirmReport(String reportContentId) {
        // The outer catch silently swallows failures while building the parameters or sending the
        // request.
        try {
            params = Utils.getMapAddTokenString();
            params.put("rewardid", String.valueOf(rewardid));
            params.put("content", reportContentId);
            // The second argument is the loading text shown during the request; getOrderInfo
            // passes an empty string there.
            VolleyRequestData.getInstance().sendPostRequest(mContext, "正在举报...",
                    "https://203.0.113.10/4dschool/index.php/home/inform/rewardinform",
                    params, new PublicPostDataInterface() {
                        @Override
                        public void getPostJsonData(String jsonStr) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                try {
                                    // The server msg is shown before any check, so it appears for
                                    // both success and failure; a missing key throws and skips the
                                    // rest.
                                    startToast(jsonObject.getString("msg"));
                                    // An invalid token opens the forced-return dialog and stops,
                                    // leaving the report dialog open and iscancelAll true.
                                    if (!jsonObject.getBoolean("tokenresult")) {
                                        SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                                        return;
                                    }
                                    // Only a successful report closes the dialog and lowers
                                    // iscancelAll; on a failure the dialog stays open so the user
                                    // can retry.
                                    if (jsonObject.getBoolean("success")) {
                                        alertDialog.dismiss();
                                        iscancelAll = false;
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
                            // On a network error the dialog and iscancelAll are left as they were.
                            startToast("请求链接异常,请注意网络!");
                        }
                    });
        } catch (Exception e) {
        }

    }

    /**
     * 根据rewardid获取悬赏捡漏详情
     */
    private void getOrderInfo() {
        try {
            params = Utils.getMapAddTokenString();
            params.put("rewardid", String.valueOf(rewardid));
            // The detail request passes an empty loading text, unlike the report request.
            VolleyRequestData.getInstance().sendPostRequest(mContext, "",
                    "https://203.0.113.10/4dschool/index.php/service/reward/rewarddetail",
                    params, new PublicPostDataInterface() {
                        @Override
                        public void getPostJsonData(String jsonStr) {
                            try {
                                NLog.i(TAG, " ===获取悬赏详情=====>" + jsonStr);
                                // Parsing and view filling are delegated; anything thrown there is
                                // caught and printed here.
                                getHandleData(jsonStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void getPostError(VolleyError volleyError) {
                            // isAllowOperation is not set on this path, so the action buttons stay
                            // gated after a failed fetch.
                            startToast("请求链接异常,请注意网络!");

                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 处理接口返回数据
     */
    private void getHandleData(String jsonStr) {
        try {
            // Cleared first, before the reply is checked.
            iscancelAll = false;
            // If parsing fails or yields null, the next line throws and the catch below shows the
            // network toast.
            OfferARewardItmeDetailsInfo infoObject = Utils.jsonFromJson(jsonStr, OfferARewardItmeDetailsInfo.class);
            // On a token failure the method returns before isAllowOperation is set, so clicks stay
            // blocked.
            if (!infoObject.isTokenresult()) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                return;
            }
            if (infoObject.isSuccess()) {
                rewardInfo = infoObject.getRewardinfo();
                iphone = rewardInfo.getPhone();
                String telephone = Utils.getEditorValue("telephone");
                // When the stored "telephone" value equals the publisher's rongid, both the
                // details area and the right header area are hidden; otherwise both are shown.
                if (telephone.equals(rewardInfo.getRongid())) {
                    detailsId.setVisibility(View.GONE);
                    lineRightId.setVisibility(View.GONE);
                } else {
                    detailsId.setVisibility(View.VISIBLE);
                    lineRightId.setVisibility(View.VISIBLE);
                }
                Utils.setUserHeadResourceLoader(ivHeadimgId, rewardInfo.getHeadimg());
                tvNicknameId.setText(rewardInfo.getNickname());//昵称
                rbEvaluateId.setRating(rewardInfo.getEvaluate());//评分
                tvOrderReceiveId.setText("接单数:" + rewardInfo.getOrder_receive() + "单");//接单数
                tvOrderPublishId.setText("发单数:" + rewardInfo.getOrder_publish() + "单");//发单数
                // Only the value 2 adds the badge icon; any other value leaves the text view as
                // the layout defined it.
                if (rewardInfo.getIs_student() == 2)//2为学生
                    Utils.setFollowDrawables(mContext, tvClassmateId, R.mipmap.user_authentication_icon, 1);
                if (rewardInfo.getIs_platform() == 2)//2为平台
                    Utils.setFollowDrawables(mContext, tvPlatformId, R.mipmap.platform_authentication_icon, 1);
                if (rewardInfo.getIs_deliver() == 2)//2为配送员
                    Utils.setFollowDrawables(mContext, tvDistributionId, R.mipmap.distribution_authentication_icon, 1);

                tvBooknameId.setText(rewardInfo.getTitle());//bookTitle
                // The reward amount is shown as its plain string form with no currency or
                // formatting.
                tvPriceId.setText(String.valueOf(rewardInfo.getReward()));//赏金
                tvTimeId.setText("截止:" + rewardInfo.getDeadline());//日期
                tvContentId.setText(rewardInfo.getContent());//内容简介

                // Each of the three images is hidden when its URL is null or empty, and otherwise
                // is loaded and shown.
                if (TextUtils.isEmpty(rewardInfo.getImg1())) {
                    ivImg1Id.setVisibility(View.GONE);
                } else {
                    Utils.setImageResourceLoaderDisplayer(ivImg1Id,rewardInfo.getImg1());
                    ivImg1Id.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(rewardInfo.getImg2())) {
                    ivImg2Id.setVisibility(View.GONE);
                } else {
                    Utils.setImageResourceLoaderDisplayer(ivImg2Id,rewardInfo.getImg2());
                    ivImg2Id.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(rewardInfo.getImg3())) {
                    ivImg3Id.setVisibility(View.GONE);
                } else {
                    Utils.setImageResourceLoaderDisplayer(ivImg3Id,rewardInfo.getImg3());
                    ivImg3Id.setVisibility(View.VISIBLE);
                }

            }
            // Reached after both successful and unsuccessful replies, so the buttons become active
            // even when rewardInfo stayed null.
            isAllowOperation = true;
        } catch (Exception e) {
            // Any exception during parsing or view filling shows the network toast and still
            // enables clicks, which can leave the views partly filled.
            startToast("请求链接异常,请注意网络!");
            isAllowOperation = true;
        }
    }
}
