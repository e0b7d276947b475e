/*
 * Shows one second-hand daily-use item and lets the user dial its seller, delete it or report it.
 * initLayout reads goodsid from the intent's "bundle" extra and, only when that bundle exists,
 * posts it with a token map to the detail service. getHandleData then parses the reply, fills the
 * views and stores the phone number the dial button needs. onClick routes the four bound views:
 * back, dial, delete (sendRequestDelete then treatmentResult) and report (a dialog whose confirm
 * calls confirmReport). All requests send goodsid, and each reply with tokenresult false opens the
 * forced-return dialog instead of acting.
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
import com.melvolor.swxy.model.SecondhandGoodsItmeDetailsInfo;
import com.melvolor.swxy.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校园二手生活用品详情
 */
public class ArticlesForDailyUseItmeDetails extends BaseActivity {

    private static final String TAG=ArticlesForDailyUseItmeDetails.class.getSimpleName();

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
     * Rebuilt from Utils.getMapAddTokenString on each request and then given goodsid, plus content
     * for reports, so values never carry over between calls.
     */
    private Map<String, String> params;
    //校园二手商品详情信息
    private SecondhandGoodsItmeDetailsInfo.GoodsinfoBean hii;
    //商品ID号
    private int goodsid = -1;
    //联系电话
    private String iphone;
    /**
     * Holds the current report dialog so the cancel button and a successful report can dismiss it;
     * it is replaced each time the report icon is tapped.
     */
    private AlertDialog alertDialog;

    @Override
    protected int getLayoutView() {
        return R.layout.articles_for_daily_use_itme_details_actvity;
    }

    @Override
    protected void initView() {
        // Sets only the fixed header; the item's data is filled in later by getHandleData.
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("商品详情");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {

        Intent mIntent = getIntent();
        // Without an intent bundle no request is sent and goodsid keeps -1, which the delete and
        // report requests would then post.
        if (mIntent != null) {
            Bundle bl = mIntent.getBundleExtra("bundle");
            if (bl != null) {
                // Bundle.getInt returns 0 when the key is absent, so a bundle without goodsid
                // requests item 0.
                goodsid = bl.getInt("goodsid");
                NLog.i(TAG, "initLayout: =goodsid========>" + goodsid);
                getOrderInfo();
            }
        }


    }

    /**
     * These ids match the four listeners the ViewBinder installs, so each tap reaches this method
     * through a debounced listener.
     */
    @OnClick({R.id.tv_makeacall_id, R.id.tv_chat_id, R.id.iv_return_id, R.id.iv_maphelp_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:// 返回
                // Back calls getFinish with 136 and false; a successful delete uses the same 136
                // with true.
                getFinish(136, false);
                break;
            case R.id.tv_makeacall_id:// 拨打电话

                // Dialing needs a logged-in user and a phone number; until the detail reply sets
                // iphone, the tap does nothing.
                if (isUserLogin()) {
                    if (!TextUtils.isEmpty(iphone)) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + iphone)));
                    }
                }
                break;
            // This view sends the delete request for goodsid; the outcome is handled in
            // treatmentResult.
            case R.id.tv_chat_id:// 删除商品

                if (isUserLogin()) {
                    sendRequestDelete("https://203.0.113.10/4dschool/index.php/service/usedgoods/deletegoods");
                }
                break;
            case R.id.iv_maphelp_id:// 举报
                if (isUserLogin()) {
                    // The report dialog is built fresh on each tap, so text typed into an earlier
                    // dialog is not kept.
                    View view1 = View.inflate(mContext, R.layout.user_report_dialog, null);
                    TextView tvCancelId = (TextView) view1.findViewById(R.id.tv_cancel_id);
                    TextView tvDetermineId = (TextView) view1.findViewById(R.id.tv_determine_id);
                    final EditText etReportContentId = (EditText) view1.findViewById(R.id.et_report_content_id);

                    tvCancelId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // alertDialog is assigned just before show below, so it refers to this
                            // dialog when cancel is tapped.
                            alertDialog.dismiss();
                        }
                    });
                    tvDetermineId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String reportContentId = etReportContentId.getText().toString();
                            // Empty text only shows a toast and leaves the dialog open for input.
                            if (TextUtils.isEmpty(reportContentId)) {

                                startToast("请输入举报内容!");
                            } else {
                                confirmReport(reportContentId);
                            }
                        }
                    });

                    // 启动弹框
                    alertDialog = SelectBoxDialog.getInstance().startDialogNoConfirmAndCancel(mContext, view1);
                    // Storing the dialog before showing it lets confirmReport close it from its
                    // reply callback.
                    alertDialog.show();
                }


                break;
        }
    }

    /**
     * Posts goodsid and the report text, and the reply decides whether the dialog closes. Example:
     * a reply with msg, tokenresult true and success false shows msg and keeps the dialog open so
     * the user can edit and retry.
     */
    private void confirmReport(String reportContentId) {

        try {

            params = Utils.getMapAddTokenString();
            params.put("goodsid", String.valueOf(goodsid));
            params.put("content", reportContentId);

            VolleyRequestData.getInstance().sendPostRequest(mContext, "正在举报...", "https://203.0.113.10/4dschool/index.php/home/inform/usedgoodsinform", params,

                    new PublicPostDataInterface() {
                        @Override
                        public void getPostJsonData(String s) {

                            try {

                                JSONObject jsonObject = new JSONObject(s);
                                // msg is toasted before the token check, so the server's message
                                // appears on every parsed reply, whatever the outcome.
                                startToast(jsonObject.getString("msg"));

                                Boolean tokenresult = jsonObject.getBoolean("tokenresult");
                                // A rejected token opens the forced-return dialog without
                                // dismissing the report dialog.
                                if (!tokenresult) {
                                    //强制返回登录
                                    SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                                } else {
                                    Boolean isSuccess = jsonObject.getBoolean("success");
                                    if (isSuccess) {
                                        alertDialog.dismiss();
                                    }
                                }

                            } catch (JSONException e) {
                                // A reply missing msg, tokenresult or success throws JSONException
                                // here and is only logged, so the dialog stays open.
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void getPostError(VolleyError volleyError) {

                            // Network failures only show a toast; the dialog and its text stay as
                            // they were.
                            startToast("请求链接异常,请注意网络!");
                        }
                    });

        } catch (Exception e) {

        }

    }


    /**
     * 校园二手生活用品详情
     */
    private void getOrderInfo() {

        try {

            params = Utils.getMapAddTokenString();
            params.put("goodsid", String.valueOf(goodsid));

            VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/service/usedgoods/usedgoodsdetail", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String s) {

                    try {
                        NLog.i(TAG, " ===获取二手生活用品详情=====>" + s);
                        getHandleData(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void getPostError(VolleyError volleyError) {

                    startToast("请求链接异常,请注意网络!");

                }
            });


        } catch (Exception e) {

        }
    }

    /**
     * 获取data数据
     */
    private void getHandleData(String s) {

        try {
            // Parses the whole reply into SecondhandGoodsItmeDetailsInfo; any exception while
            // parsing or filling views lands in the catch below, which shows the same toast as a
            // network error.
            SecondhandGoodsItmeDetailsInfo hi = Utils.jsonFromJson(s, SecondhandGoodsItmeDetailsInfo.class);
            boolean tokenresult = hi.isTokenresult();

            if (!tokenresult) {

                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                boolean success = hi.isSuccess();
                // When success is false nothing on screen changes and no message is shown.
                if (success) {
                    hii = hi.getGoodsinfo();

                    // Stored for the dial button; until this runs, iphone is null and dialing is
                    // skipped.
                    iphone = hii.getPhone();// 电话

                    //头像
                    Utils.setUserHeadResourceLoader(ivHeadimgId, hii.getHeadimg());
                    //昵称
                    tvNicknameId.setText(hii.getNickname());
                    //评价星级
                    rbEvaluateId.setRating(hii.getEvaluate());
                    //接单数
                    tvOrderReceiveId.setText("接单数:" + hii.getOrder_receive() + "单");
                    //发单数
                    tvOrderPublishId.setText("发单数:" + hii.getOrder_publish() + "单");

                    // Only the value 2 adds the badge icon, and any other value leaves the text
                    // view without one; the platform and delivery badges below follow the same
                    // rule.
                    if (hii.getIs_student() == 2) {

                        //学生认证
                        Utils.setFollowDrawables(mContext, tvClassmateId, R.mipmap.user_authentication_icon, 1);
                    }
                    if (hii.getIs_platform() == 2) {

                        //平台认证
                        Utils.setFollowDrawables(mContext, tvPlatformId, R.mipmap.platform_authentication_icon, 1);
                    }
                    if (hii.getIs_deliver() == 2) {

                        //配送员认证
                        Utils.setFollowDrawables(mContext, tvDistributionId, R.mipmap.distribution_authentication_icon, 1);
                    }
                    //商品名称
                    tvBooknameId.setText(hii.getGoodsname());
                    //价格
                    tvPriceId.setText(String.valueOf(hii.getPrice()));

                    //发布时间
                    tvTimeId.setText(hii.getPubtime());
                    //描述内容
                    tvContentId.setText(hii.getContent());
                    // Each image slot is hidden when its URL is null or empty and shown otherwise.
                    // For example, img1 empty and img2 set gives a hidden first slot and a visible
                    // second one.
                    if(TextUtils.isEmpty(hii.getImg1())){
                        ivImg1Id.setVisibility(View.GONE);
                    }else {
                        //商品图片1
                        Utils.setImageResourceLoaderDisplayer(ivImg1Id,hii.getImg1());
                        ivImg1Id.setVisibility(View.VISIBLE);
                    }

                    if(TextUtils.isEmpty(hii.getImg2())){
                        ivImg2Id.setVisibility(View.GONE);
                    }else {
                        //商品图片2
                        Utils.setImageResourceLoaderDisplayer(ivImg2Id,hii.getImg2());
                        ivImg2Id.setVisibility(View.VISIBLE);
                    }

                    if(TextUtils.isEmpty(hii.getImg3())){
                        ivImg3Id.setVisibility(View.GONE);
                    }else {
                        //商品图片3
                        Utils.setImageResourceLoaderDisplayer(ivImg3Id,hii.getImg3());
                        ivImg3Id.setVisibility(View.VISIBLE);
                    }


                }

            }
        } catch (Exception e) {
            startToast("请求链接异常,请注意网络!");
        }

    }


    /**
     * 发送删除商品请求
     */
    private void sendRequestDelete(String url) {

        try {

            // The URL comes from onClick, and the body carries only the token map and goodsid.
            params = Utils.getMapAddTokenString();
            params.put("goodsid", String.valueOf(goodsid));

            VolleyRequestData.getInstance().sendPostRequest(mContext, "", url, params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String s) {

                    treatmentResult(s);
                }

                @Override
                public void getPostError(VolleyError volleyError) {

                    startToast("请求链接异常,请注意网络!");

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 删除商品处理结果
     */
    private void treatmentResult(String s) {
        try {
            // Same reply shape as the report: msg is toasted first, then tokenresult and success
            // are read.
            JSONObject jsonObject = new JSONObject(s);
            startToast(jsonObject.getString("msg"));


            Boolean tokenresult = jsonObject.getBoolean("tokenresult");
            if (!tokenresult) {
                //强制返回登录
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                Boolean isSuccess = jsonObject.getBoolean("success");
                if (isSuccess) {

                    // Only a successful delete leaves the screen, passing true where the back
                    // button passes false; a failure keeps the page open after the toast.
                    getFinish(136, true);
                }
            }
        } catch (JSONException e) {
            // A reply missing one of the three keys is only logged here, and the screen stays as
            // it is.
            e.printStackTrace();
        }
    }


}
