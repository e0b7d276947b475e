/*
 * Shows one reward posting fetched from the server by its id, and lets the user dial the poster,
 * delete the posting or file a report on it. initLayout reads rewardid from the intent bundle and
 * calls getOrderInfo. getHandleData parses that reply, fills the views, keeps the phone number and
 * sets isAllowOperation, which onClick checks before acting on any tap. The detail, report and
 * delete requests each rebuild the shared params map from Utils.getMapAddTokenString plus the
 * reward id. Each parsed reply is checked for tokenresult first, and the forced return dialog
 * opens when it is false.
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

public class MyXuanShangItmeDetails extends BaseActivity {

    private static final String TAG = MyXuanShangItmeDetails.class.getSimpleName();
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
     * Stays -1 only when the intent or its bundle is missing, in which case no request is sent at
     * all.
     */
    private int rewardid = -1;
    /**
     * Poster's phone number from the detail reply; it is null until that reply arrives, so the
     * dial button does nothing before then.
     */
    private String iphone;

    /**
     * Replaced by a fresh map at the start of each request, so a later request never carries keys
     * from an earlier one.
     */
    private Map<String, String> params;
    private OfferARewardItmeDetailsInfo.RewardinfoBean rewardInfo;

    /**
     * Holds the report dialog; it is dismissed by its cancel button and by a successful report.
     */
    private AlertDialog alertDialog;

    @Override
    protected int getLayoutView() {
        return R.layout.my_xuan_shang_itme_details_actvity;
    }

    /**
     * Sets up the title bar and shows the right hand report icon that is hidden in the shared
     * header layout.
     */
    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("悬赏详情");
        lineRightId.setVisibility(View.VISIBLE);
        ivMaphelpId.setImageResource(R.mipmap.report_order_img);

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // The reward id arrives inside a nested Bundle stored under the "bundle" key, not as a
            // top level extra.
            Bundle bl = mIntent.getBundleExtra("bundle");
            if (bl != null) {
                // Bundle.getInt returns 0 when the key is absent, so a bundle without rewardid
                // requests reward 0.
                rewardid = bl.getInt("rewardid");
                NLog.i(TAG, "initLayout: =rewardid========>" + rewardid);
                getOrderInfo();
            }
        }
    }


    @OnClick({R.id.tv_makeacall_id, R.id.tv_chat_id, R.id.iv_return_id, R.id.iv_maphelp_id})
    public void onClick(View view) {
        // Taps are ignored while isAllowOperation is false; it is set true by getHandleData, or by
        // the error path in getOrderInfo's callback, so the back button works even after a failed
        // parse.
        if (isAllowOperation) {
            switch (view.getId()) {
                case R.id.iv_return_id:
                    removeActivity(mActivity);
                    break;
                case R.id.tv_makeacall_id:
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed and the user still places the call.
                    if (isUserLogin() && !TextUtils.isEmpty(iphone)) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + iphone)));
                    }
                    break;
                case R.id.tv_chat_id:
                    // This button posts the reward id to the delete endpoint, and treatmentResult
                    // handles the reply.
                    if (isUserLogin()) {
                        sendRequestDelete("https://203.0.113.10/4dschool/index.php/service/reward/deletereward");
                    }
                    break;
                case R.id.iv_maphelp_id:
                    if (isUserLogin()) {
                        // A new dialog view is inflated on every tap, so report text typed earlier
                        // is not kept.
                        View userReportDialog = View.inflate(mContext, R.layout.user_report_dialog, null);
                        TextView tvCancelId = (TextView) userReportDialog.findViewById(R.id.tv_cancel_id);
                        TextView tvDetermineId = (TextView) userReportDialog.findViewById(R.id.tv_determine_id);

                        final EditText etReportContentId = (EditText) userReportDialog.findViewById(R.id.et_report_content_id);


                        tvCancelId.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // alertDialog is assigned below before the dialog is shown, so it
                                // is set by the time either button can be tapped.
                                alertDialog.dismiss();
                            }
                        });

                        tvDetermineId.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String reportContentId = etReportContentId.getText().toString();
                                // Empty text only shows a toast and leaves the dialog open for the
                                // user to type.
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
            }

        }
    }

    /**
     * Posts the reward id and report text. The server's msg is always toasted, and the dialog
     * closes only when tokenresult and success are both true. For example, a reply with
     * tokenresult true and success false shows the message and keeps the dialog open so the user
     * can edit and resend. The inner catch handles missing or mistyped JSON keys, and the outer
     * catch handles any other exception from the handling.
     */
    private void confirmReport(String reportContentId) {
        params = Utils.getMapAddTokenString();
        params.put("rewardid", String.valueOf(rewardid));
        params.put("content", reportContentId);
        VolleyRequestData.getInstance().sendPostRequest(mContext, "正在举报...", "https://203.0.113.10/4dschool/index.php/home/inform/rewardinform", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String json) {
                try {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        String msg = jsonObject.getString("msg");
                        startToast(msg);
                        boolean tokenresult = jsonObject.getBoolean("tokenresult");
                        if (!tokenresult) {
                            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                        } else {
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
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
                startToast("请求链接异常,请注意网络!");
            }
        });

    }

    /**
     * Fetches the reward's detail. A parse or display failure inside the success callback is
     * caught, shows the network toast and still enables taps.
     */
    private void getOrderInfo() {
        params = Utils.getMapAddTokenString();
        params.put("rewardid", String.valueOf(rewardid));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/service/reward/rewarddetail", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String json) {
                try {
                    NLog.i(TAG, " ===获取悬赏详情=====>" + json);
                    getHandleData(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    startToast("请求链接异常,请注意网络!");
                    isAllowOperation = true;
                }
            }

            @Override
            public void getPostError(VolleyError volleyError) {
                startToast("请求链接异常,请注意网络!");
            }
        });

    }

    private void getHandleData(String json) {
        // If the token is rejected, this method leaves isAllowOperation unchanged. If success is
        // false, the views keep their layout defaults but taps are still enabled.
        iscancelAll = false;
        OfferARewardItmeDetailsInfo detailsInfo = Utils.jsonFromJson(json, OfferARewardItmeDetailsInfo.class);
        if (!detailsInfo.isTokenresult()) {
            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
        } else {
            if (detailsInfo.isSuccess()) {
                rewardInfo = detailsInfo.getRewardinfo();
                iphone = rewardInfo.getPhone();
                Utils.setUserHeadResourceLoader(ivHeadimgId, rewardInfo.getHeadimg());
                tvNicknameId.setText(rewardInfo.getNickname());
                rbEvaluateId.setRating(rewardInfo.getEvaluate());
                tvOrderReceiveId.setText("接单数:" + rewardInfo.getOrder_receive() + "单");
                tvOrderPublishId.setText("发单数:" + rewardInfo.getOrder_publish() + "单");

                // The authentication icon is added only when the value is exactly 2; any other
                // value leaves the text view as the layout set it.
                if (rewardInfo.getIs_student() == 2) {
                    Utils.setFollowDrawables(mContext, tvClassmateId, R.mipmap.user_authentication_icon, 1);
                }

                if (rewardInfo.getIs_platform() == 2) {
                    Utils.setFollowDrawables(mContext, tvPlatformId, R.mipmap.platform_authentication_icon, 1);
                }

                if (rewardInfo.getIs_deliver() == 2) {
                    Utils.setFollowDrawables(mContext, tvDistributionId, R.mipmap.distribution_authentication_icon, 1);
                }
                tvBooknameId.setText(rewardInfo.getTitle());
                tvPriceId.setText(String.valueOf(rewardInfo.getReward()));
                tvTimeId.setText("截止:" + rewardInfo.getDeadline());
                tvContentId.setText(rewardInfo.getContent());

                // TextUtils.isEmpty treats null and "" alike. For example, with img1 set and img2
                // "", the first image loads and becomes visible while the second is hidden, so no
                // gap is left.
                if (TextUtils.isEmpty(rewardInfo.getImg1())) {
                    ivImg1Id.setVisibility(View.GONE);
                } else {
                    Utils.setImageResourceLoaderDisplayer(ivImg1Id, rewardInfo.getImg1());
                    ivImg1Id.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(rewardInfo.getImg2())) {
                    ivImg2Id.setVisibility(View.GONE);
                } else {
                    Utils.setImageResourceLoaderDisplayer(ivImg2Id, rewardInfo.getImg2());
                    ivImg2Id.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(rewardInfo.getImg3())) {
                    ivImg3Id.setVisibility(View.GONE);
                } else {
                    Utils.setImageResourceLoaderDisplayer(ivImg3Id, rewardInfo.getImg3());
                    ivImg3Id.setVisibility(View.VISIBLE);
                }

            }
            isAllowOperation = true;
        }

    }

    //发送删除悬赏请求的方法
    private void sendRequestDelete(String url) {
        params = Utils.getMapAddTokenString();
        params.put("rewardid", String.valueOf(rewardid));

        VolleyRequestData.getInstance().sendPostRequest(mContext, "", url, params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String json) {
                treatmentResult(json);
            }

            @Override
            public void getPostError(VolleyError volleyError) {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    /**
     * The server's msg is toasted before tokenresult is read, so the user sees it even when the
     * token is rejected. On success, 136 and true are passed to getFinish from the base activity.
     * A missing key raises a JSONException, which is only printed.
     */
    private void treatmentResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String msg = jsonObject.getString("msg");
            startToast(msg);
            boolean tokenresult = jsonObject.getBoolean("tokenresult");
            if (!tokenresult) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    getFinish(136, true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
