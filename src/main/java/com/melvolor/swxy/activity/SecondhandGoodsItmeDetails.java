/*
 * Shows one second-hand item's details. It reads the item id from the launching intent, posts it
 * to a details endpoint, and fills the seller and item views from the parsed reply. Every click
 * goes through onClick, which ignores input while isAllowOperation is false, and getHandleData
 * sets it true once a reply with a valid token arrives. The header's right icon opens a report
 * dialog whose confirm button posts through confirmReport. The dial and chat buttons rely on the
 * phone and seller data that getHandleData stores.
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
 * 二手生活用品详情页
 */
public class SecondhandGoodsItmeDetails extends BaseActivity {
    /**
     * Log tag, taken from the class name so messages can be filtered per screen.
     */
    private static final String TAG = SecondhandGoodsItmeDetails.class.getSimpleName();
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
     * Stays -1 when no bundle arrives, in which case no details or report request is ever sent for
     * it.
     */
    private int goodsid = -1;
    /**
     * Shared request map, replaced by a fresh token-bearing map at the start of each request, so
     * the two requests never mix keys.
     */
    private Map<String, String> params;
    /**
     * Null until a successful details reply; the chat branch checks it before use.
     */
    private SecondhandGoodsItmeDetailsInfo.GoodsinfoBean goodsInfo;
    /**
     * Seller phone from the details reply; while null or empty the dial button does nothing.
     */
    private String iphone;

    @Override
    protected int getLayoutView() {
        return R.layout.secondhand_goods_itme_details_actvity;
    }

    @Override
    protected void initView() {
        // Sets up the fixed header, with a back icon, the title text and the report icon on the
        // right.
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("商品详情");
        // Shown by default; getHandleData hides it again when the item belongs to the current
        // user.
        lineRightId.setVisibility(View.VISIBLE);
        ivMaphelpId.setImageResource(R.mipmap.report_order_img);

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // With no intent or no "bundle" extra, no request is made and the screen stays empty.
        Intent intentExtra = getIntent();
        if (intentExtra != null) {
            Bundle bundle = intentExtra.getBundleExtra("bundle");
            if (bundle != null) {
                // Bundle.getInt returns 0 when the key is missing, so a bundle without "goodsid"
                // requests item 0.
                goodsid = bundle.getInt("goodsid");
                NLog.i(TAG, "initLayout: =goodsid========>" + goodsid);
                getOrderInfo();
            }
        }
    }

    @OnClick({R.id.tv_makeacall_id, R.id.tv_chat_id, R.id.iv_return_id, R.id.iv_maphelp_id})
    public void onClick(View view) {
        // This gate also covers the back icon, so no branch runs until a token-valid details reply
        // has arrived.
        if (isAllowOperation) {
            switch (view.getId()) {
                case R.id.tv_makeacall_id:
                    if (isUserLogin()) {
                        // TextUtils.isEmpty treats null as empty, which covers the case where the
                        // details have not loaded.
                        if (!TextUtils.isEmpty(iphone)) {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still has to place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + iphone));
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.tv_chat_id:
                    // Chat needs both a login and loaded details, because the seller's chat id,
                    // nickname and avatar all come from goodsInfo.
                    if (isUserLogin() && goodsInfo != null) {
                        MainActivity.startPrivateChat(goodsInfo.getRongid(), goodsInfo.getNickname(), goodsInfo.getHeadimg(), mActivity);
                    }
                    break;
                case R.id.iv_return_id:
                    removeActivity(mActivity);
                    break;
                case R.id.iv_maphelp_id:
                    if (isUserLogin()) {
                        // Inflates a new report layout on every click, so earlier text never
                        // carries into a new dialog.
                        View dialog = View.inflate(mContext, R.layout.user_report_dialog, null);
                        TextView tvCancelId = (TextView) dialog.findViewById(R.id.tv_cancel_id);
                        TextView tvDetermineId = (TextView) dialog.findViewById(R.id.tv_determine_id);
                        final EditText etReportContentId = (EditText) dialog.findViewById(R.id.et_report_content_id);
                        tvCancelId.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // alertDialog is assigned below before show(), so it is always set
                                // by the time this button can be tapped.
                                alertDialog.dismiss();
                            }
                        });
                        tvDetermineId.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String reportContentId = etReportContentId.getText().toString();
                                // An empty report only shows a toast and keeps the dialog open, so
                                // no request is sent.
                                if (TextUtils.isEmpty(reportContentId)) {
                                    startToast("请输入举报内容!");
                                } else {
                                    // Raised before the report request; only a successful reply
                                    // clears it again.
                                    iscancelAll = true;
                                    confirmReport(reportContentId);
                                }
                            }
                        });
                        // The dialog is built without its own buttons; the layout's cancel and
                        // confirm views handle closing.
                        alertDialog = SelectBoxDialog.getInstance().startDialogNoConfirmAndCancel(mContext, dialog);
                        alertDialog.show();
                    }
                    break;
            }
        }
    }

    /**
     * Holds the latest report dialog so the cancel button and a successful reply can dismiss it.
     */
    private AlertDialog alertDialog;

    //进行举报
    private void confirmReport(String txt) {
        // Sends the item id together with the typed report text in the token-bearing map.
        params = Utils.getMapAddTokenString();
        params.put("goodsid", String.valueOf(goodsid));
        params.put("content", txt);
        VolleyRequestData.getInstance().sendPostRequest(mContext, "正在举报...", "https://203.0.113.10/4dschool/index.php/home/inform/usedgoodsinform", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    try {
                        // The server's message is toasted before any other check, whatever the
                        // outcome.
                        startToast(jsonObject.getString("msg"));
                        boolean tokenresult = jsonObject.getBoolean("tokenresult");
                        // A false tokenresult opens the forced-return dialog and leaves the report
                        // dialog open.
                        if (tokenresult == false) {
                            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                        } else {
                            // On failure the dialog stays open with its text, so the user can
                            // retry; iscancelAll then stays true.
                            if (jsonObject.getBoolean("success")) {
                                alertDialog.dismiss();
                                iscancelAll = false;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON fails in the outer try, so nothing is
                    // dismissed.
                    e.printStackTrace();
                }
            }

			@Override
			public void getPostError(VolleyError error) {
                // Network errors only toast, leaving the report dialog and its text in place.
                startToast("请求链接异常,请注意网络!");
			}
		});
	}


	//获取二手商品详情
	private void getOrderInfo() {
		params = Utils.getMapAddTokenString();
		params.put("goodsid", String.valueOf(goodsid));
		// An empty progress message is passed for this request, while the report request shows its
		// own text.
		VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/service/usedgoods/usedgoodsdetail", params, new PublicPostDataInterface() {
			@Override
			public void getPostJsonData(String result) {
				try {
					NLog.i(TAG, " ===获取二手生活用品详情=====>" + result);
					// Any exception thrown while parsing or filling views is caught here, so the
					// screen can stop half filled.
					getHandleData(result);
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


	private void getHandleData(String result) {
		// Cleared for every reply, before the token check.
		iscancelAll = false;
		SecondhandGoodsItmeDetailsInfo info = Utils.jsonFromJson(result, SecondhandGoodsItmeDetailsInfo.class);
		boolean tokenresult = info.isTokenresult();
		// With a rejected token only the forced-return dialog appears, and isAllowOperation is
		// left unchanged.
		if (tokenresult == false) {
			SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
		} else {
			if (info.isSuccess()) {
				goodsInfo = info.getGoodsinfo();
				iphone = goodsInfo.getPhone();
				String telephone = Utils.getEditorValue("telephone");
				// The stored "telephone" value is compared with the seller's rongid; on a match,
				// both the details and header-icon containers are hidden.
				if (telephone.equals(goodsInfo.getRongid())) {
					detailsId.setVisibility(View.GONE);
					lineRightId.setVisibility(View.GONE);
				}else{
					detailsId.setVisibility(View.VISIBLE);
					lineRightId.setVisibility(View.VISIBLE);
				}
				Utils.setUserHeadResourceLoader(ivHeadimgId, goodsInfo.getHeadimg());
				tvNicknameId.setText(goodsInfo.getNickname());
				rbEvaluateId.setRating(goodsInfo.getEvaluate());
				// With 5 received orders the label reads the prefix, then "5", then the suffix
				// "单".
				tvOrderReceiveId.setText("接单数:" + goodsInfo.getOrder_receive() + "单");
				tvOrderPublishId.setText("发单数:" + goodsInfo.getOrder_publish() + "单");
				// The icon is added only when the value equals 2; no other branch removes an icon
				// already set.
				if (goodsInfo.getIs_student() == 2) {
					Utils.setFollowDrawables(mContext, tvClassmateId, R.mipmap.user_authentication_icon, 1);
				}
				if (goodsInfo.getIs_platform() == 2) {
					Utils.setFollowDrawables(mContext, tvPlatformId, R.mipmap.platform_authentication_icon, 1);
				}
				if (goodsInfo.getIs_deliver() == 2) {
					Utils.setFollowDrawables(mContext, tvDistributionId, R.mipmap.distribution_authentication_icon, 1);
				}
				tvBooknameId.setText(goodsInfo.getGoodsname());
				tvPriceId.setText(String.valueOf(goodsInfo.getPrice()));
				tvTimeId.setText(goodsInfo.getPubtime());
				tvContentId.setText(goodsInfo.getContent());
				// An empty or null URL hides that slot, so a listing with one image shows only the
				// first view.
				if (TextUtils.isEmpty(goodsInfo.getImg1())) {
					ivImg1Id.setVisibility(View.GONE);
				} else {
					Utils.setImageResourceLoaderDisplayer(ivImg1Id, goodsInfo.getImg1());
					ivImg1Id.setVisibility(View.VISIBLE);
				}
				if (TextUtils.isEmpty(goodsInfo.getImg2())) {
					ivImg2Id.setVisibility(View.GONE);
				} else {
					Utils.setImageResourceLoaderDisplayer(ivImg2Id, goodsInfo.getImg2());
					ivImg2Id.setVisibility(View.VISIBLE);
				}
				if (TextUtils.isEmpty(goodsInfo.getImg3())) {
					ivImg3Id.setVisibility(View.GONE);
				} else {
					Utils.setImageResourceLoaderDisplayer(ivImg3Id, goodsInfo.getImg3());
					ivImg3Id.setVisibility(View.VISIBLE);
				}
			}
			// Set whenever the token is valid, even if success was false, so clicks work on an
			// unfilled screen.
			isAllowOperation = true;
		}
	}
}
