/*
 * Shows the details of one buy request, whose askbuyid comes from the starting intent's "bundle"
 * extra, and lets a logged-in user dial the poster, open a private chat, or report the request.
 * initLayout reads the id and calls getOrderInfo, whose success callback passes the raw JSON to
 * getHandleData; that method fills the bound views and keeps the poster's phone and info in iphone
 * and hii, which the call and chat clicks read later, so those clicks do nothing until a
 * successful response has arrived. The report icon opens a dialog whose confirm button runs
 * confirmReport with the same askbuyid, and alertDialog is shared by the dialog's buttons and the
 * report response.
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

public class BuyItmeDetails extends BaseActivity {
    private static final String TAG = PublishBooksItmeDetails.class.getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.iv_maphelp_id)
    ImageView ivMaphelpId;
    @Bind(R.id.line_right_id)
    LinearLayout lineRightId;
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
     * Stays -1 when the intent has no "bundle" extra; Bundle.getInt returns 0 when the key is
     * missing, so a bundle without "askbuyid" requests id 0.
     */
    private int askbuyid = -1;
    /**
     * Rebuilt on every request, so it only holds the parameters of whichever request was sent
     * last.
     */
    private Map<String, String> params;
    /**
     * Phone of the poster from the last successful details response; while empty or null the call
     * button does nothing.
     */
    private String iphone;
    /**
     * Null until getHandleData handles a successful response; the chat click checks for this.
     */
    private BuyItmeDetailsInfo.AskinfoBean hii;
    /**
     * The report dialog most recently shown; both the cancel button and a successful report
     * dismiss it through this field.
     */
    private AlertDialog alertDialog;

    @Override
    protected int getLayoutView() {
        return R.layout.buy_itme_details_actvity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("商品详情");
        // The right-side area is made visible here, but getHandleData hides it again when the post
        // matches the stored user.
        lineRightId.setVisibility(View.VISIBLE);
        ivMaphelpId.setImageResource(R.mipmap.report_order_img);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle bl = mIntent.getBundleExtra("bundle");
            if (bl != null) {
                askbuyid = bl.getInt("askbuyid");
                NLog.i(TAG, "initLayout: =askbuyid========>" + askbuyid);
                // The details request is only sent when the "bundle" extra exists; otherwise the
                // views keep what the layout and initView set.
                getOrderInfo();
            }
        }
    }

    @OnClick({R.id.tv_chat_id, R.id.iv_return_id, R.id.iv_maphelp_id, R.id.tv_makeacall_id})
    public void onClick(View v) {
        // All four clickable views arrive here, so the view id picks the action.
        switch (v.getId()) {
            case R.id.tv_makeacall_id:// 打电话
                // The call, chat and report actions all run only while isUserLogin() returns true.
                if (isUserLogin()) {
                    if (!TextUtils.isEmpty(iphone)) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call itself.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + iphone)));
                    }
                }
                break;
            case R.id.tv_chat_id:// 私聊
                // hii is null before the details have loaded, so this guard keeps the chat from
                // starting without poster data.
                if (isUserLogin() && hii != null) {
                    MainActivity.startPrivateChat(hii.getRongid(), hii.getNickname(), hii.getHeadimg(), mActivity);
                }
                break;
            case R.id.iv_return_id:// 返回
                removeActivity(mActivity);
                break;
            case R.id.iv_maphelp_id:// 举报
                if (isUserLogin()) {
                    // The dialog view and its listeners are built fresh on every click, and
                    // alertDialog is overwritten with the new dialog.
                    View userReportDialog = View.inflate(mContext, R.layout.user_report_dialog, null);
                    TextView tvCancelId = (TextView) userReportDialog.findViewById(R.id.tv_cancel_id);
                    TextView tvDetermineId = (TextView) userReportDialog.findViewById(R.id.tv_determine_id);
                    final EditText etReportContentId = (EditText) userReportDialog.findViewById(R.id.et_report_content_id);
                    tvCancelId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // alertDialog is already assigned below before the dialog is shown, so
                            // it is set by the time this button can be tapped.
                            alertDialog.dismiss();
                        }
                    });
                    tvDetermineId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String reportContentId = etReportContentId.getText().toString();
                            // Empty input only shows a toast; the dialog stays open and no request
                            // is sent.
                            if (TextUtils.isEmpty(reportContentId)) {
                                startToast("请输入举报内容!");
                            } else {
                                confirmReport(reportContentId);
                            }
                        }
                    });
                    // Assigned before show() so both button listeners and the report response
                    // dismiss this same dialog.
                    alertDialog = SelectBoxDialog.getInstance().startDialogNoConfirmAndCancel(mContext, userReportDialog);
                    alertDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 确认举报
     */
    private void confirmReport(String reportContentId) {
        try {
            // Starts from the map Utils provides, then adds the request id and the typed report
            // text.
            params = Utils.getMapAddTokenString();
            params.put("askbuyid", String.valueOf(askbuyid));
            params.put("content", reportContentId);
            VolleyRequestData.getInstance().sendPostRequest(mContext, "正在举报...", "https://203.0.113.10/4dschool/index.php/home/inform/askbuyinform", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String strResult) {
                    try {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(strResult);
                            // The server's msg is shown whatever the outcome.
                            startToast(jsonObject.getString("msg"));
                            // When tokenresult is true but success is false, the dialog stays open
                            // so the user can edit and send again; when tokenresult is false, the
                            // forced-return dialog is shown instead.
                            if (jsonObject.getBoolean("tokenresult")) {
                                if (jsonObject.getBoolean("success")) {
                                    alertDialog.dismiss();
                                }
                            } else {
                                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void getPostError(VolleyError mError) {
                    startToast("请求链接异常,请注意网络!");
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 获取数据
     */
    private void getOrderInfo() {
        try {
            params = Utils.getMapAddTokenString();
            params.put("askbuyid", String.valueOf(askbuyid));
            VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/service/usedbook/askbookdetail", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String strResult) {
                    try {
                        NLog.i(TAG, " ===获取二手书籍求购详情=====>" + strResult);
                        // getHandleData catches its own failures, so this catch only covers errors
                        // outside it.
                        getHandleData(strResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void getPostError(VolleyError mError) {
                    startToast("请求链接异常,请注意网络!");
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 处理数据
     *
     * @param strResult
     */
    private void getHandleData(String strResult) {
        try {
            // If parsing throws or returns null, the next call fails and the catch at the end
            // shows the network toast.
            BuyItmeDetailsInfo hi = Utils.jsonFromJson(strResult, BuyItmeDetailsInfo.class);
            if (!hi.isTokenresult()) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                if (hi.isSuccess()) {
                    iscancelAll = false;
                    hii = hi.getAskinfo();
                    iphone = hii.getPhone();
                    String telephone = Utils.getEditorValue("telephone");
                    // Compares the stored "telephone" value with the poster's rongid: when they
                    // are equal the details section and the right-side area are hidden, otherwise
                    // both are shown.
                    if (telephone.equals(hii.getRongid())) {
                        detailsId.setVisibility(View.GONE);
                        lineRightId.setVisibility(View.GONE);
                    } else {
                        detailsId.setVisibility(View.VISIBLE);
                        lineRightId.setVisibility(View.VISIBLE);
                    }
                    Utils.setUserHeadResourceLoader(ivHeadimgId, hii.getHeadimg());
                    tvNicknameId.setText(hii.getNickname());
                    rbEvaluateId.setRating(hii.getEvaluate());
                    tvOrderReceiveId.setText("接单数:" + hii.getOrder_receive() + "单");
                    tvOrderPublishId.setText("发单数:" + hii.getOrder_publish() + "单");
                    // Each of the three flags adds its badge icon only when it equals 2; any other
                    // value leaves that text view as the layout set it.
                    if (hii.getIs_student() == 2) {
                        Utils.setFollowDrawables(mContext, tvClassmateId, R.mipmap.user_authentication_icon, 1);
                    }
                    if (hii.getIs_platform() == 2) {
                        Utils.setFollowDrawables(mContext, tvPlatformId, R.mipmap.platform_authentication_icon, 1);
                    }
                    if (hii.getIs_deliver() == 2) {
                        Utils.setFollowDrawables(mContext, tvDistributionId, R.mipmap.distribution_authentication_icon, 1);
                    }
                    tvBooknameId.setText(hii.getBookname());
                    // Converted with String.valueOf because setText takes text; an int passed
                    // directly would be read as a resource id.
                    tvPriceId.setText(String.valueOf(hii.getPrice()));
                    tvTimeId.setText(hii.getPubtime());
                    tvContentId.setText(hii.getContent());
                }
            }
        } catch (Exception e) {
            // Any failure while parsing or filling the views ends here with the same network toast
            // as a failed request.
            startToast("请求链接异常,请注意网络!");
        }
    }
}
