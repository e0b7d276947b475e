/*
 * Shows the details of one errand order and lets the viewer call, chat with, or report its
 * publisher. initView takes the order id from the launching intent, and initLayout posts it to the
 * detail endpoint through getOrderInfo. The reply goes to getHandleData, which fills the views and
 * stores the publisher bean and phone number that the click handlers later use. The report flow
 * inflates a dialog whose confirm button calls confirmReport, and the params map and alertDialog
 * field are shared state across these steps.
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
import com.melvolor.swxy.model.IncidentallyItemDetailedInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IncidentallyItemDetailed
        extends BaseActivity
{
    /**
     * Tag used when logging the raw detail reply.
     */
    private static final String TAG = IncidentallyItemDetailed.class.getSimpleName();

    @Bind({R.id.iv_return_id})
    ImageView ivReturnId;

    @Bind({R.id.tv_title_id})
    TextView tvTitleId;

    @Bind({R.id.iv_headimg_id})
    ImageView ivHeadimgId;

    @Bind({R.id.rb_evaluate_id})
    RatingBar rbEvaluateId;

    @Bind({R.id.tv_nickname_id})
    TextView tvNicknameId;

    @Bind({R.id.tv_order_receive_id})
    TextView tvOrderReceiveId;

    @Bind({R.id.tv_order_publish_id})
    TextView tvOrderPublishId;

    @Bind({R.id.tv_classmate_id})
    TextView tvClassmateId;

    @Bind({R.id.tv_platform_id})
    TextView tvPlatformId;

    @Bind({R.id.tv_distribution_id})
    TextView tvDistributionId;

    @Bind({R.id.tv_otwcontent_id})
    TextView tvotwcontentId;

    @Bind({R.id.tv_otwpay_id})
    TextView tvOtwpayId;

    @Bind({R.id.tv_otwstarttime_id})
    TextView tvOtwstarttimeId;

    @Bind({R.id.tv_otwendtime_id})
    TextView tvOtwendtimeId;

    @Bind({R.id.tv_otwcashs_id})
    TextView tvOtwcashsId;

    @Bind({R.id.tv_otworigin_id})
    TextView tvOtworiginId;

    @Bind({R.id.tv_otwfinish_id})
    TextView tvOtwfinishId;

    @Bind({R.id.tv_rush_order_id})
    TextView tvRushOrderId;

    @Bind({R.id.details_id})
    LinearLayout detailsId;

    @Bind({R.id.iv_maphelp_id})
    ImageView ivMaphelpId;

    /**
     * Starts as an empty bean so the chat handler has an object to read before the detail reply
     * arrives. getHandleData swaps in the server's bean when the reply succeeds.
     */
    private IncidentallyItemDetailedInfo.OnthewayBean oh = new IncidentallyItemDetailedInfo.OnthewayBean();

    @Bind({R.id.line_right_id})
    LinearLayout lineRightId;

    @Bind({R.id.v_line_id})
    View vLineId;

    /**
     * Publisher phone number, taken from the detail reply. It stays null until then, so the dial
     * button does nothing before the data loads.
     */
    private String iphone;

    /**
     * Rebuilt from the token map on every request. The detail request and the report request each
     * overwrite it rather than add to it.
     */
    private Map<String, String> params;

    /**
     * Sent as the otwid parameter by both requests. It stays -1 when the intent carries no
     * "bundle" extra.
     */
    private int otwId = -1;

    /**
     * The report dialog currently shown. The cancel button dismisses it, and a successful report
     * reply dismisses it too.
     */
    private AlertDialog alertDialog;

    protected int getLayoutView()
    {
        return R.layout.activity_incidentally_item_detailed;
    }

    /**
     * Besides setting the header, reads the order id. Bundle.getInt returns 0 for a missing key,
     * so a bundle without "otwId" gives 0 rather than the -1 default.
     */
    protected void initView()
    {
        this.ivReturnId.setImageResource(R.mipmap.return_icon);
        this.tvTitleId.setText("详情");
        Intent mIntent = getIntent();
        if (mIntent != null)
        {
            Bundle bl = mIntent.getBundleExtra("bundle");
            if (bl != null) {
                this.otwId = bl.getInt("otwId");
            }
        }
    }

    protected void initLayout(Bundle savedInstanceState)
    {
        // The report icon shows until the detail reply decides whether this
        // order belongs to the current user.
        this.lineRightId.setVisibility(View.VISIBLE);
        this.ivMaphelpId.setImageResource(R.mipmap.report_order_img);
        getOrderInfo();
    }

    /**
     * Dispatches on the clicked view's id. Every action except going back first requires
     * isUserLogin to pass.
     */
    @OnClick({2131690009, 2131689659, 2131689658, 2131689660, 2131690014})
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.tv_makeacall_id:
                if (isUserLogin())
                {
                    // A null or empty number skips the dial. ACTION_DIAL only opens the dialer
                    // with the number filled in; the user still places the call.
                    if (!TextUtils.isEmpty(this.iphone)) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.iphone)));
                    }
                }
                break;
            case R.id.tv_chat_id:
                if (isUserLogin()) {
                    // Uses the publisher's chat id, nickname and avatar from oh. Before the detail
                    // reply arrives, these come from the empty default bean.
                    MainActivity.startPrivateChat(this.oh.getRongid(), this.oh.getNickname(), this.oh.getHeadimg(), this.mActivity);
                }
                break;
            case R.id.iv_return_id:
                removeActivity(this.mActivity);
                break;
            case R.id.iv_maphelp_id:
                if (isUserLogin()) {
                    // A new dialog view is inflated on each click. The button listeners read the
                    // alertDialog field, which is assigned below before any button can be tapped.
                    View userReportDialog = View.inflate(this.mContext, R.layout.user_report_dialog, null);

                    TextView tvCancelId = (TextView)userReportDialog.findViewById(R.id.tv_cancel_id);
                    TextView tvDetermineId = (TextView)userReportDialog.findViewById(R.id.tv_determine_id);
                    final EditText etReportContentId = (EditText)userReportDialog.findViewById(R.id.et_report_content_id);

                    tvCancelId.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    tvDetermineId.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            String reportContentId = etReportContentId.getText().toString();

                            // Empty text only shows a toast, and the dialog stays open for the
                            // user to type.
                            if (TextUtils.isEmpty(reportContentId)) {
                                startToast("请输入举报内容!");
                            }
                            else {
                                confirmReport(reportContentId);
                            }
                        }
                    });
                    this.alertDialog = SelectBoxDialog.getInstance().startDialogNoConfirmAndCancel(this.mContext, userReportDialog);
                    this.alertDialog.show();
                }
                break;
        }
    }

    /**
     * Posts the order id and report text with the token map. The reply's msg is always toasted
     * first. An invalid token opens the forced-return dialog and stops there, and only success
     * closes the report dialog, so a failed report leaves it open to retry.
     */
    private void confirmReport(String reportContentId)
    {
        this.params = com.melvolor.swxy.utils.Utils.getMapAddTokenString();
        this.params.put("otwid", String.valueOf(this.otwId));
        this.params.put("content", reportContentId);

        VolleyRequestData.getInstance().sendPostRequest(this.mContext, "正在举报...", "https://203.0.113.10/4dschool/index.php/home/inform/otwinform", this.params, new PublicPostDataInterface()
        {
            public void getPostJsonData(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    startToast(jsonObject.getString("msg"));
                    if (!jsonObject.getBoolean("tokenresult")) {
                        SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                        return;
                    }
                    if (jsonObject.getBoolean("success")) {
                        alertDialog.dismiss();
                    }
                } catch (JSONException e) { e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void getPostError(VolleyError error)
            {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    /**
     * Requests the order detail with no progress text. Any exception raised while handling the
     * reply is printed, which leaves the views as they were.
     */
    private void getOrderInfo()
    {
        this.params = com.melvolor.swxy.utils.Utils.getMapAddTokenString();
        this.params.put("otwid", String.valueOf(this.otwId));
        VolleyRequestData.getInstance().sendPostRequest(this.mContext, "", "https://203.0.113.10/4dschool/index.php/help/ontheway/detail", this.params, new PublicPostDataInterface()
        {
            public void getPostJsonData(String response)
            {
                try {
                    NLog.i(TAG, " ===获取订单详情=====>" + response);
                    getHandleData(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void getPostError(VolleyError error)
            {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    /**
     * Parses the reply into IncidentallyItemDetailedInfo and fills the screen. Nothing changes
     * unless the token is valid and success is true.
     */
    private void getHandleData(String response)
    {
        IncidentallyItemDetailedInfo iid = com.melvolor.swxy.utils.Utils.jsonFromJson(response, IncidentallyItemDetailedInfo.class);

        if (!iid.isTokenresult()) {
            // With an expired token, no fields or views are touched.
            SelectBoxDialog.getInstance().getStartForcedReturnDialog(this.mContext);
        }
        else {
            boolean isSucess = iid.isSuccess();
            if (isSucess) {
                // From here on, the chat and dial handlers use this server bean.
                this.oh = iid.getOntheway();

                this.iphone = this.oh.getOtwphone();
                com.melvolor.swxy.utils.Utils.setUserHeadResourceLoader(this.ivHeadimgId, this.oh.getHeadimg());
                this.tvNicknameId.setText(this.oh.getNickname());
                this.rbEvaluateId.setRating(this.oh.getEvaluate());
                // For example, an order_receive of 12 displays as "接单数:12单".
                this.tvOrderReceiveId.setText("接单数:" + this.oh.getOrder_receive() + "单");
                this.tvOrderPublishId.setText("发单数:" + this.oh.getOrder_publish() + "单");
                this.tvotwcontentId.setText(this.oh.getOtwcontent());

                // Only the value 2 adds the badge icon. Other values leave the text as it was laid
                // out.
                if (this.oh.getIs_student() == 2) {
                    com.melvolor.swxy.utils.Utils.setFollowDrawables(this.mContext, this.tvClassmateId, R.mipmap.user_authentication_icon, 1);
                }

                if (this.oh.getIs_platform() == 2) {
                    com.melvolor.swxy.utils.Utils.setFollowDrawables(this.mContext, this.tvPlatformId, R.mipmap.platform_authentication_icon, 1);
                }

                if (this.oh.getIs_deliver() == 2) {
                    com.melvolor.swxy.utils.Utils.setFollowDrawables(this.mContext, this.tvDistributionId, R.mipmap.distribution_authentication_icon, 1);
                }

                // Compares the logged-in user's stored telephone with the publisher's chat id. A
                // match means the viewer is looking at their own order.
                String telephone = com.melvolor.swxy.utils.Utils.getEditorValue("telephone");

                // The current user's own order: hide the contact and report controls
                if (telephone.equals(this.oh.getRongid())) {
                    this.detailsId.setVisibility(View.GONE);
                    this.vLineId.setVisibility(View.GONE);
                    this.lineRightId.setVisibility(View.GONE);
                }
                else {
                    // Views are explicitly shown again on a mismatch, so the visibility always
                    // matches the latest reply.
                    this.detailsId.setVisibility(View.VISIBLE);
                    this.vLineId.setVisibility(View.VISIBLE);
                    this.lineRightId.setVisibility(View.VISIBLE);
                }
                // For example, an otwpay of 5 displays as "最低报酬:￥5元".
                this.tvOtwpayId.setText("最低报酬:￥" + this.oh.getOtwpay() + "元");
                this.tvOtwstarttimeId.setText("出发:" + this.oh.getOtwstarttime());
                this.tvOtwendtimeId.setText("截止:" + this.oh.getOtwendtime());
                this.tvOtworiginId.setText("出发地:" + this.oh.getOtworigin());
                this.tvOtwfinishId.setText("目的地:" + this.oh.getOtwfinish());
            }
        }
    }
}
