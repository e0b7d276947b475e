/*
 * Shows one of the user's own used-book listings, and lets the user dial the seller's number,
 * delete the listing or report it. initLayout reads bookid from the intent and posts a detail
 * request, and getHandleData fills the views from the reply and sets isAllowOperation, which
 * onClick requires before doing anything. The delete and report requests each post bookid with a
 * token parameter map. Their JSON replies are checked first for tokenresult, where false forces a
 * return to login, then for success. bookid, iphone, params and alertDialog are shared between
 * these steps.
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
import com.melvolor.swxy.model.PublishBooksItmeDetailsInfo;
import com.melvolor.swxy.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的二手书->二手书详情界面
 */

public class MyUsedBooksItmeDetails extends BaseActivity {

    private static final String TAG = MyUsedBooksItmeDetails.class.getSimpleName();
    /**
     * ButterKnife fills these package-private fields by resource id; every id must exist in the
     * layout returned by getLayoutView.
     */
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
     * Reassigned from Utils.getMapAddTokenString() at the start of each request before bookid and
     * other keys are added.
     */
    private Map<String, String> params;//存放请求参数
    /**
     * Stays -1 only when the intent carries no "bundle" extra, in which case no detail request is
     * sent either. If the bundle lacks the key, getInt returns 0.
     */
    private int bookid = -1;//书籍ID
    /**
     * The report dialog, stored so that the cancel button and a successful report can dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * The seller's phone number from the detail reply; until that reply arrives it is null and the
     * dial button does nothing.
     */
    private String iphone;

    @Override
    protected int getLayoutView() {
        return R.layout.my_used_books_itme_details_actvity;
    }

    /**
     * Sets only the fixed back icon and title; all listing data arrives later from getHandleData.
     */
    @Override
    protected void initView() {

        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("商品详情");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {

        Intent mIntent = getIntent();
        if (mIntent != null) {
            // Without the "bundle" extra, bookid stays -1, nothing is loaded and isAllowOperation
            // is never set by this screen.
            Bundle bl = mIntent.getBundleExtra("bundle");
            if (bl != null) {
                bookid = bl.getInt("bookid");//获取书籍id
                NLog.i(TAG, "initLayout: =bookid========>" + bookid);
                getOrderInfo();
            }
        }
    }

    /**
     * Every click is ignored until isAllowOperation is true, which happens only after a detail
     * reply with a valid token.
     */
    @OnClick({R.id.tv_makeacall_id, R.id.tv_chat_id, R.id.iv_return_id, R.id.iv_maphelp_id})
    public void onClick(View view) {
        if (isAllowOperation) {
            switch (view.getId()) {
                case R.id.tv_makeacall_id:
                    // ACTION_DIAL opens the dialer with the number filled in rather than calling
                    // directly; TextUtils.isEmpty also covers a null number.
                    if (isUserLogin() && !TextUtils.isEmpty(iphone))//拨打电话
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + iphone)));
                    break;
                case R.id.tv_chat_id://删除二手书
                    if (isUserLogin())
                        sendRequestDelete("https://203.0.113.10/4dschool/index.php/service/usedbook/deleteusedbook");
                    break;
                case R.id.iv_return_id://返回按钮
                    // Leaves with code 132 and false, whereas a successful delete uses 132 with
                    // true.
                    getFinish(132, false);
                    break;
                case R.id.iv_maphelp_id://举报
                    if (isUserLogin()) {
                        // A new dialog view is inflated on each click, so the listeners below
                        // capture this instance's EditText.
                        View userReportDialog = View.inflate(mContext, R.layout.user_report_dialog, null);
                        TextView tvCancelId = (TextView) userReportDialog.findViewById(R.id.tv_cancel_id);
                        TextView tvDetermineId = (TextView) userReportDialog.findViewById(R.id.tv_determine_id);
                        final EditText etReportContentId = (EditText) userReportDialog.findViewById(R.id.et_report_content_id);
                        tvCancelId.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // alertDialog is assigned further down before show(), so it is
                                // already set when this button can be tapped.
                                alertDialog.dismiss();
                            }
                        });
                        tvDetermineId.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String reportContentId = etReportContentId.getText().toString();
                                // Empty text only shows a toast and keeps the dialog open; no
                                // request is sent.
                                if (TextUtils.isEmpty(reportContentId)) {

                                    startToast("请输入举报内容!");
                                } else {
                                    confirmReport(reportContentId);//确认请求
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
     * 举报二手书
     */

    private void confirmReport(String reportContentId) {

        // The report posts the token map plus bookid and the typed content.
        params = Utils.getMapAddTokenString();
        params.put("bookid", String.valueOf(bookid));
        params.put("content", reportContentId);

        VolleyRequestData.getInstance().sendPostRequest(mContext, "正在举报...", "https://203.0.113.10/4dschool/index.php/home/inform/usedbookinform", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String jsonResultData) {
                try {
                    // The inner catch handles missing or malformed JSON keys, and the outer catch
                    // handles any other exception raised while handling the reply.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonResultData);
                        // The server's msg is shown before tokenresult is checked, so the user
                        // sees it in every outcome.
                        startToast(jsonObject.getString("msg"));
                        if (!jsonObject.getBoolean("tokenresult")) {
                            //被踢--强制返回登录界面
                            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                        } else {
                            // The dialog closes only on success; on failure it stays open with the
                            // text kept so the user can send again.
                            if (jsonObject.getBoolean("success"))
                                alertDialog.dismiss();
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
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    /**
     * 获取发布二手书信息
     */

    private void getOrderInfo() {

        params = Utils.getMapAddTokenString();
        params.put("bookid", String.valueOf(bookid));

        // An empty loading text is passed for this request, unlike the "正在举报..." text used for the
        // report.
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/service/usedbook/usedbookdetail", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String jsonResultData) {
                try {
                    NLog.i(TAG, " ===获取二手书籍详情=====>" + jsonResultData);
                    // Any exception while parsing or filling views is only printed, which leaves
                    // the screen with its initial content.
                    getHandleData(jsonResultData);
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
     * Holds the last loaded book info; only getHandleData reads it.
     */
    private PublishBooksItmeDetailsInfo.BookinfoBean hii;

    /**
     * 处理返回的Json数据
     *
     * @param jsonResultData
     */
    private void getHandleData(String jsonResultData) {

        iscancelAll = false;
        PublishBooksItmeDetailsInfo orderItmeMapHallInfo = Utils.jsonFromJson(jsonResultData, PublishBooksItmeDetailsInfo.class);
        // A false tokenresult skips filling the views and leaves isAllowOperation unchanged.
        if (orderItmeMapHallInfo.isTokenresult()) {
            // When success is false the views stay empty, but buttons are still enabled further
            // down.
            if (orderItmeMapHallInfo.isSuccess()) {
                //获取二手书籍信息
                hii = orderItmeMapHallInfo.getBookinfo();
                iphone = hii.getPhone();
                Utils.setUserHeadResourceLoader(ivHeadimgId, hii.getHeadimg());//头像
                tvNicknameId.setText(hii.getNickname());//昵称
                // The star rating comes straight from the evaluate value of the reply.
                rbEvaluateId.setRating(hii.getEvaluate());//设置星级
                // With a count of 5 this shows "接单数:5单", and the publish count is formatted the
                // same way.
                tvOrderReceiveId.setText("接单数:" + hii.getOrder_receive() + "单");
                tvOrderPublishId.setText("发单数:" + hii.getOrder_publish() + "单");
                //用户认证 2=已认证
                if (hii.getIs_student() == 2)//用户认证
                    Utils.setFollowDrawables(mContext, tvClassmateId, R.mipmap.user_authentication_icon, 1);
                //平台认证 2=已认证
                if (hii.getIs_platform() == 2)
                    Utils.setFollowDrawables(mContext, tvPlatformId, R.mipmap.platform_authentication_icon, 1);
                //配送认证 2=已认证
                if (hii.getIs_deliver() == 2)
                    Utils.setFollowDrawables(mContext, tvDistributionId, R.mipmap.distribution_authentication_icon, 1);

                tvBooknameId.setText(hii.getBookname());
                // String.valueOf turns the numeric price into text before it is shown.
                tvPriceId.setText(String.valueOf(hii.getPrice()));
                // A stock of 3 shows as "库存: 3本".
                tvStockId1.setText("库存: " + hii.getStock() + "本");
                tvTimeId.setText(hii.getPubtime());
                tvContentId.setText(hii.getContent());


                // Each of the three image slots is handled the same way: a null or empty URL hides
                // the slot with GONE so it takes no space, and any other URL is loaded and the
                // slot shown.
                if (TextUtils.isEmpty(hii.getImg1())) {
                    ivImg1Id.setVisibility(View.GONE);
                } else {
                    Utils.setImageResourceLoaderDisplayer(ivImg1Id, hii.getImg1());
                    ivImg1Id.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(hii.getImg2())) {
                    ivImg2Id.setVisibility(View.GONE);
                } else {
                    Utils.setImageResourceLoaderDisplayer(ivImg2Id, hii.getImg2());
                    ivImg2Id.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(hii.getImg3())) {
                    ivImg3Id.setVisibility(View.GONE);
                } else {
                    Utils.setImageResourceLoaderDisplayer(ivImg3Id, hii.getImg3());
                    ivImg3Id.setVisibility(View.VISIBLE);
                }
            }
            // Set whenever the token is valid, even if success was false, so the buttons work once
            // a reply has arrived.
            isAllowOperation = true;
        } else {
            //被踢--强制返回登录界面
            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
        }
    }


    /**
     * 删除二手书的请求操作
     */
    private void sendRequestDelete(String url) {

        // The delete posts only the token map and bookid to the URL passed in by onClick.
        params = Utils.getMapAddTokenString();
        params.put("bookid", String.valueOf(bookid));

        VolleyRequestData.getInstance().sendPostRequest(mContext, "", url, params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String jsonResultData) {
                treatmentResult(jsonResultData);
            }

            @Override
            public void getPostError(VolleyError error) {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    /**
     * 处理返回的结果
     */

    private void treatmentResult(String jsonResultData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResultData);
            // The msg toast is shown for every parsed reply, whether or not the token or the
            // operation succeeded.
            startToast(jsonObject.getString("msg"));
            if (!jsonObject.getBoolean("tokenresult")) {
                //被踢--强制返回登录界面
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                // The screen closes with code 132 and true only when the delete succeeded;
                // otherwise it stays open.
                if (jsonObject.getBoolean("success"))//操作成功则结束当前的界面
                    getFinish(132, true);
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or lacks msg, tokenresult or success, ends here and only a
            // stack trace is printed.
            e.printStackTrace();
        }
    }

}
