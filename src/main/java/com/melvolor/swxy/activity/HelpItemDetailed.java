/*
 * Shows the details of one help request and lets the user act on it. The id comes from the
 * launching intent, is posted with the token parameters to load the details, and the parsed bean
 * fills the views. The action area is hidden when the stored telephone equals the request's
 * rongid. A single click handler dials the stored phone, opens a private chat, applies to take the
 * order, closes the screen, or opens a report dialog whose confirm button posts a report. helpId,
 * the loaded bean, the phone string and the dialog are fields shared between the load callback and
 * the click handlers, and the three POST requests all rebuild the shared params map.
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
import android.widget.RelativeLayout;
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
import com.melvolor.swxy.model.HelpItemDetailedInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.orderstatus.TimeLineView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮帮详情
 */

public class HelpItemDetailed extends BaseActivity {
    /**
     * Log tag used for the response dumps written by the request callbacks.
     */
    private static final String TAG = HelpItemDetailed.class.getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.tv_help_id)
    TextView tvHelpId;
    @Bind(R.id.tv_along_id)
    TextView tvAlongId;
    @Bind(R.id.ll_help_select_id)
    LinearLayout llHelpSelectId;
    @Bind(R.id.iv_maphelp_id)
    ImageView ivMaphelpId;
    @Bind(R.id.line_right_id)
    LinearLayout lineRightId;
    @Bind(R.id.head_title_id)
    RelativeLayout headTitleId;
    @Bind(R.id.timeLineView_order_id)
    TimeLineView timeLineViewOrderId;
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
    @Bind(R.id.tv_publishtime_id)
    TextView tvPublishtimeId;
    @Bind(R.id.tv_helpdeadline_id)
    TextView tvHelpdeadlineId;
    @Bind(R.id.tv_helpprepay_id)
    TextView tvHelpprepayId;
    @Bind(R.id.tv_helpcash_id)
    TextView tvHelpcashId;
    @Bind(R.id.tv_helpcontent_id)
    TextView tvHelpcontentId;
    @Bind(R.id.tv_chat_id)
    TextView tvChatId;
    @Bind(R.id.v_line_id)
    View vLineId;
    @Bind(R.id.tv_rush_order_id)
    TextView tvRushOrderId;
    @Bind(R.id.details_id)
    LinearLayout detailsId;
    /**
     * Rebuilt from a fresh token map at the start of every request, so one request's extra keys
     * never carry into the next.
     */
    private Map<String, String> params;
    /**
     * Stays -1 only when the intent or its nested bundle is missing; a bundle without the key
     * gives 0 from getInt instead.
     */
    private int helpId = -1;
    /**
     * Holds the report dialog most recently shown; the cancel button and a successful report both
     * dismiss it through this field.
     */
    private AlertDialog alertDialog;
    /**
     * Starts as an empty bean and is replaced only after a successful detail load, so the chat
     * handler reads this empty bean if it is tapped before the load finishes.
     */
    private HelpItemDetailedInfo.HelpInfoBean hii = new HelpItemDetailedInfo.HelpInfoBean();
    /**
     * Poster's phone, null until the details load; the dial button does nothing while it is empty.
     */
    private String iphone;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_help_item_detailed;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("帮帮详情");
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // The id is nested in a bundle stored under the "bundle" extra, not placed directly on
            // the intent.
            Bundle bl = mIntent.getBundleExtra("bundle");
            if (bl != null) {
                helpId = bl.getInt("helpId");
            }
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // Shown by default, then hidden again by getHandleData when the stored telephone equals
        // the request's rongid.
        lineRightId.setVisibility(View.VISIBLE);
        ivMaphelpId.setImageResource(R.mipmap.report_order_img);
        getOrderInfo();
    }

    //获取订单信息
    private void getOrderInfo() {
        // The detail request sends only the token parameters plus helpid, which is -1 or 0 when no
        // id was passed in.
        params = Utils.getMapAddTokenString();
        params.put("helpid", String.valueOf(helpId));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/help/helphome/detail", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String jsonData) {
                // Any exception from parsing or filling views is printed and swallowed, so a bad
                // response leaves the screen partly filled with no message.
                try {
                    NLog.i(TAG, " ===获取订单详情=====>" + jsonData);
                    getHandleData(jsonData);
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

    private void getHandleData(String jsonData) {
        HelpItemDetailedInfo hi = Utils.jsonFromJson(jsonData, HelpItemDetailedInfo.class);
        // An expired token shows the forced-return dialog and skips the success check entirely; if
        // the token is valid but success is false, nothing on screen changes.
        if (!hi.isTokenresult()) {//token是否过期
            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
        } else if (hi.isSuccess()) {
            hii = hi.getHelpInfo();
            // Kept for the dial button, which reads this field instead of the bean.
            iphone = hii.getHelpphone();
            Utils.setUserHeadResourceLoader(ivHeadimgId, hii.getHeadimg());
            tvNicknameId.setText(hii.getNickname());
            rbEvaluateId.setRating(hii.getEvaluate());
            // Counts are wrapped in fixed text: an order_receive of 5 shows as the label followed
            // by "5" and the unit character.
            tvOrderReceiveId.setText("接单数:" + hii.getOrder_receive() + "单");
            tvOrderPublishId.setText("发单数:" + hii.getOrder_publish() + "单");
            // The time-line view's highlighted step comes straight from helpstatus.
            timeLineViewOrderId.setStep(hii.getHelpstatus());
            tvPublishtimeId.setText("开始:" + hii.getPublishtime());
            tvHelpdeadlineId.setText("截止:" + hii.getHelpdeadline());
            tvHelpprepayId.setText("已付押金:" + hii.getHelpprepay());
            tvHelpcashId.setText("接单报酬:" + hii.getHelpcash());
            tvHelpcontentId.setText(hii.getHelpcontent());
            // A value of 2 marks certification, and only then is the badge icon added beside the
            // label; any other value leaves the label unchanged.
            if (hii.getIs_student() == 2) {//认证
                Utils.setFollowDrawables(mContext, tvClassmateId, R.mipmap.user_authentication_icon, 1);
            }
            if (hii.getIs_platform() == 2) {//认证
                Utils.setFollowDrawables(mContext, tvPlatformId, R.mipmap.platform_authentication_icon, 1);
            }
            if (hii.getIs_deliver() == 2) {//认证
                Utils.setFollowDrawables(mContext, tvDistributionId, R.mipmap.distribution_authentication_icon, 1);
            }
            // When the stored telephone equals the request's rongid, the details, divider and
            // right-hand header area are hidden; otherwise all three are made visible.
            String telephone = Utils.getEditorValue("telephone");
            if (telephone.equals(hii.getRongid())) {
                detailsId.setVisibility(View.GONE);
                vLineId.setVisibility(View.GONE);
                lineRightId.setVisibility(View.GONE);
            } else {
                detailsId.setVisibility(View.VISIBLE);
                vLineId.setVisibility(View.VISIBLE);
                lineRightId.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles all five ids wired by the binder. Every branch except the return icon first requires
     * isUserLogin().
     */
    @OnClick({R.id.tv_makeacall_id, R.id.tv_chat_id, R.id.tv_rush_order_id, R.id.iv_return_id, R.id.iv_maphelp_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_makeacall_id://拨打电话
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                if (isUserLogin() && !TextUtils.isEmpty(iphone)) {
                    startActivity(new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + iphone)));
                }
                break;
            case R.id.tv_chat_id:
                if (isUserLogin()) {
                    NLog.i(TAG, "onClick: ========getHelpphone========>" + hii.getHelpphone());
                    // Chat uses the poster's rongid, nickname and head image from the loaded bean.
                    MainActivity.startPrivateChat(hii.getRongid(), hii.getNickname(),hii.getHeadimg(), mActivity);
                }
                break;
            case R.id.tv_rush_order_id://抢单
                if (isUserLogin()) {
                    // On success the apply request closes this screen.
                    getOrderapply();
                }
                break;
            case R.id.iv_return_id:
                removeActivity(mActivity);
                break;
            case R.id.iv_maphelp_id://举报
                if (isUserLogin()) {
                    // A fresh dialog view is inflated on every report tap, and alertDialog is
                    // overwritten with the new dialog.
                    View userReportDialog = View.inflate(mContext, R.layout.user_report_dialog, null);
                    TextView tvCancelId = (TextView) userReportDialog.findViewById(R.id.tv_cancel_id);
                    TextView tvDetermineId = (TextView) userReportDialog.findViewById(R.id.tv_determine_id);
                    final EditText etReportContentId = (EditText) userReportDialog.findViewById(R.id.et_report_content_id);
                    tvCancelId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the field at click time, by which point it already holds this
                            // dialog, because the field is assigned below before show().
                            alertDialog.dismiss();
                        }
                    });
                    tvDetermineId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String reportContentId = etReportContentId.getText().toString();
                            // Only an empty string is rejected, so content made only of spaces is
                            // still sent.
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

    private void confirmReport(String reportContentId) {
        // The report carries the help id and the typed text along with the token parameters.
        params = Utils.getMapAddTokenString();
        params.put("helpid", String.valueOf(helpId));
        params.put("content", reportContentId);
        VolleyRequestData.getInstance().sendPostRequest(mContext, "正在举报...", "https://203.0.113.10/4dschool/index.php/home/inform/helpinform", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String jsonData) {
                try {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(jsonData);
                        // The server's msg is toasted first, before the token and success checks,
                        // so the user sees it whatever the outcome.
                        startToast(jsonObject.getString("msg"));
                        if (!jsonObject.getBoolean("tokenresult")) {//token是否过期
                            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                        } else {
                            if (jsonObject.getBoolean("success")) {//举报成功
                                // On failure the dialog stays open, so the typed text can be
                                // edited and sent again.
                                alertDialog.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        // A missing msg, tokenresult or success key ends up here and is only
                        // printed; a toast from an earlier key may already be showing.
                        e.printStackTrace();
                    }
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

    //抢单
    private void getOrderapply() {
        // Same token-plus-helpid parameters as the detail request, sent to the order-apply
        // endpoint.
        params = Utils.getMapAddTokenString();
        params.put("helpid", String.valueOf(helpId));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "努力抢单...", "https://203.0.113.10/4dschool/index.php/help/helporder/orderapply", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String jsonData) {
                try {
                    NLog.i(TAG, " ===抢订单=====>" + jsonData);
                    try {
                        JSONObject jb = new JSONObject(jsonData);
                        // As with reports, the server message is shown before the token and
                        // success checks.
                        startToast(jb.getString("msg"));
                        if (!jb.getBoolean("tokenresult")) {//token是否过期
                            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                        } else {
                            if (jb.getBoolean("success")) {//抢单成功
                                // Closing the screen on success keeps the apply button from being
                                // pressed again for the same request.
                                removeActivity(mActivity);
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
            public void getPostError(VolleyError error) {
                // Network failures only show a toast and leave the screen as it is.
                startToast("请求链接异常,请注意网络!");
            }
        });
    }
}
