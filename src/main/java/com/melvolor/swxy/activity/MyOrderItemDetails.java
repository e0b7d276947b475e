/*
 * Shows the details of one order the user applied to take. The order id comes from the launching
 * intent. A header holding the poster's profile and the order info sits above a list of
 * applicants, and a POST request fetches the details. A successful reply fills the header and the
 * three-step timeline, sets the bottom buttons by order status and appends the applicants. Until
 * then, isAllowOperation keeps every click except the return icon inert. In status 1 the bottom
 * button sends a withdrawal request and closes the screen once the server reports success.
 */
package com.melvolor.swxy.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.base.MyBaseAdapter;
import com.melvolor.swxy.base.ViewHolder;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.MyOrderItemDetailsInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;
import com.melvolor.swxy.view.orderstatus.TimeLineView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 我的接单详情
 */

public class MyOrderItemDetails extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private static final String TAG = MyOrderItemDetails.class.getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.liv_my_order_item_id)
    XListView livMyHelpItemId;
    @Bind(R.id.tv_rush_order_id)
    TextView tvRushOrderId;
    @Bind(R.id.rb_evaluatess_id)
    RatingBar rbEvaluatesId;
    @Bind(R.id.tv_chat_id)
    TextView tvChatId;
    @Bind(R.id.tv_makeacall_id)
    TextView tvMakeacallId;
    /**
     * Stays -1 unless initView finds a bundle; if the bundle exists but lacks the key,
     * Bundle.getInt yields 0.
     */
    private int helpid = -1;
    /**
     * Phone number from the last successful detail reply; null before that, and the dial branch
     * skips an empty value.
     */
    private String iphone;
    private ImageView headimgId;
    private TextView tvNicknameId, tvOrderReceiveId, tvOrderPublishId, tvPublishtimeId, tvHelpdeadlineId, tvHelpprepayId, tvHelpcashid, tvHelpcontentId;
    private TextView tvClassmateId, tvPlatformId, tvDistributionId;
    private RatingBar rbEvaluateId;
    /**
     * Backing list shared with mydapterlist; getHandleData appends to it and then notifies the
     * adapter.
     */
    private List<MyOrderItemDetailsInfo.ApplylistBean> appList = new ArrayList<>();
    /**
     * Order status from the reply, 1 until then; the button switch reads it after it is set, while
     * the adapter's convert only logs it.
     */
    private int helpstatus = 1;
    private TimeLineView timeLineViewOrderId;
    MyBaseAdapter mydapterlist;
    /**
     * Shared by both requests and replaced by a fresh map before each one is sent.
     */
    private Map<String, String> params;
    /**
     * Starts as an empty bean so the chat branch has an object to read; replaced by the reply's
     * help info.
     */
    private MyOrderItemDetailsInfo.HelpInfoBean hi = new MyOrderItemDetailsInfo.HelpInfoBean();

    @Override
    protected int getLayoutView() {
        return R.layout.my_order_item_details;
    }

    /**
     * Reads helpid from the bundle stored under "bundle" in the intent. init builds the detail
     * request from helpid, so the id has to be read before init runs.
     */
    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("我的接单详情");
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle bl = mIntent.getBundleExtra("bundle");
            if (bl != null) {
                helpid = bl.getInt("helpid");
                NLog.i(TAG, "initView: =====我的=接单详情======id========>" + helpid);
            }
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        init();
    }

    /**
     * Inflated once in init and added as the list header; the header fields are found inside it,
     * not in the activity layout.
     */
    View myHelpItemDetailedHead;

    /**
     * 初始化控件
     */
    private void init() {
        // An exception anywhere in this block skips the remaining steps, including the detail
        // request, and shows no message.
        try {
            myHelpItemDetailedHead = View.inflate(mContext, R.layout.my_order_item_detailed_head, null);
            headimgId = (ImageView) myHelpItemDetailedHead.findViewById(R.id.iv_headimg_id);
            tvNicknameId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_nickname_id);
            rbEvaluateId = (RatingBar) myHelpItemDetailedHead.findViewById(R.id.rb_evaluate_id);

            tvOrderReceiveId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_order_receive_id);
            tvOrderPublishId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_order_publish_id);
            tvClassmateId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_classmate_id);
            tvPlatformId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_platform_id);
            tvDistributionId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_distribution_id);


            timeLineViewOrderId = (TimeLineView) myHelpItemDetailedHead.findViewById(R.id.timeLineView_order_id);
            // The labels are pending, in progress and completed. pointStrings(data, 1) starts the
            // timeline at the first step, and getHandleData later moves it with setStep using the
            // order status.
            List<String> data = Utils.getStringList();
            data.add("待接单");
            data.add("进行中");
            data.add("已完成");
            timeLineViewOrderId.builder().pointStrings(data, 1).load();

            tvPublishtimeId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_publishtime_id);
            tvHelpdeadlineId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_helpdeadline_id);
            tvHelpprepayId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_helpprepay_id);
            tvHelpcashid = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_helpcash_id);
            tvHelpcontentId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_helpcontent_id);

            // Pulling is off in both directions, so the empty onRefresh and onLoadMore have
            // nothing to handle.
            livMyHelpItemId.setPullLoadEnable(false);
            livMyHelpItemId.setPullRefreshEnable(false);
            livMyHelpItemId.setXListViewListener(this);
            livMyHelpItemId.setOnItemClickListener(this);
            // The header is added before setAdapter, which follows, as older Android list views
            // require.
            livMyHelpItemId.addHeaderView(myHelpItemDetailedHead, null, true);
            // Each applicant row shows counts such as "接单数:3单" (orders taken) and "发单数:5单" (orders
            // posted). A badge icon is added only when its flag equals 2; for example, is_student
            // 2 shows the student badge, while 1 leaves it cleared.
            mydapterlist = new MyBaseAdapter<MyOrderItemDetailsInfo.ApplylistBean>(mContext, appList, R.layout.my_order_liv_details_item) {
                @Override
                public void convert(ViewHolder holder, MyOrderItemDetailsInfo.ApplylistBean applyBean, int position) {
                    holder.setText(R.id.tv_nickname_id, applyBean.getNickname());
                    holder.setText(R.id.tv_order_receive_id, "接单数:" + applyBean.getOrder_receive() + "单");
                    holder.setText(R.id.tv_order_publish_id, "发单数:" + applyBean.getOrder_publish() + "单");
                    holder.setRatingBar(R.id.rb_evaluate_id, applyBean.getEvaluate());
                    holder.setImageResource(R.id.iv_headimg_id, applyBean.getHeadimg());

                    holder.setFollowDrawables(mContext, R.id.tv_classmate_id, 0, 1); //行会复用,先清掉上一个用户的认证图标
                    if (applyBean.getIs_student() == 2) {
                        holder.setFollowDrawables(mContext, R.id.tv_classmate_id, R.mipmap.user_authentication_icon, 1);
                    }
                    holder.setFollowDrawables(mContext, R.id.tv_platform_id, 0, 1);
                    if (applyBean.getIs_platform() == 2) {
                        holder.setFollowDrawables(mContext, R.id.tv_platform_id, R.mipmap.platform_authentication_icon, 1);
                    }
                    holder.setFollowDrawables(mContext, R.id.tv_distribution_id, 0, 1);
                    if (applyBean.getIs_deliver() == 2) {
                        holder.setFollowDrawables(mContext, R.id.tv_distribution_id, R.mipmap.distribution_authentication_icon, 1);
                    }

                    NLog.i(TAG, "convert: =====helpstatus============>" + helpstatus);
                }
            };
            livMyHelpItemId.setAdapter(mydapterlist);
            // Sent last, once every view the reply writes into has been found.
            getMyOrderDetails();
        } catch (Exception e) {

        }

    }

    /**
     * Posts the token map plus helpid as a string; for example, helpid 57 is sent as "57". The
     * reply goes to getHandleData, and a network error only shows a toast.
     */
    private void getMyOrderDetails() {

        params = Utils.getMapAddTokenString();
        params.put("helpid", String.valueOf(helpid));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/help/helporder/myapplydetail", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String json) {
                getHandleData(json);
            }

            @Override
            public void getPostError(VolleyError error) {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void getHandleData(String json) {
        try {
            iscancelAll = false;
            NLog.i(TAG, "====我的接单详情=========>" + json);
            MyOrderItemDetailsInfo mhid = Utils.jsonFromJson(json, MyOrderItemDetailsInfo.class);
            if (!mhid.isTokenresult()) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                return;
            }
            if (mhid.isSuccess()) {
                hi = mhid.getHelpInfo();
                this.iphone = hi.getHelpphone();
                // The timeline step and the bottom-button layout both follow the same helpstatus
                // value from the reply.
                timeLineViewOrderId.setStep(hi.getHelpstatus());//订单状态
                NLog.i(TAG, "getOrderStatus: =======订单状态=========>" + hi.getHelpstatus());
                Utils.setUserHeadResourceLoader(headimgId, hi.getHeadimg());
                this.helpstatus = hi.getHelpstatus();
                tvNicknameId.setText(hi.getNickname());
                rbEvaluateId.setRating(hi.getEvaluate());
                tvOrderReceiveId.setText("接单数:" + hi.getOrder_receive() + "单");
                tvOrderPublishId.setText("发单数:" + hi.getOrder_publish() + "单");
                tvPublishtimeId.setText("开始:" + hi.getPublishtime());
                tvHelpdeadlineId.setText("截止:" + hi.getHelpdeadline());
                tvHelpprepayId.setText("已付押金:" + hi.getHelpprepay());
                tvHelpcashid.setText("接单报酬:" + hi.getHelpcash());
                tvHelpcontentId.setText(hi.getHelpcontent());
                // The head badges are only added here when a flag equals 2; nothing in this method
                // removes them.
                if (hi.getIs_student() == 2) {
                    Utils.setFollowDrawables(mContext, tvClassmateId, R.mipmap.user_authentication_icon, 1);
                }
                if (hi.getIs_platform() == 2) {
                    Utils.setFollowDrawables(mContext, tvPlatformId, R.mipmap.platform_authentication_icon, 1);
                }
                if (hi.getIs_deliver() == 2) {
                    Utils.setFollowDrawables(mContext, tvDistributionId, R.mipmap.distribution_authentication_icon, 1);
                }

                // 按订单状态设置底部按钮
                switch (helpstatus) {
                    // Status 1 keeps the button enabled so it acts as the withdraw button. Status
                    // 2 greys it out and disables it but keeps chat and call visible. Status 3
                    // also hides chat and call and shows the service rating. Any other status
                    // leaves these views as the layout defines them.
                    case 1:
                        tvRushOrderId.setText("取消申请");
                        rbEvaluatesId.setRating(hi.getHelpevaluate());
                        tvChatId.setVisibility(View.VISIBLE);
                        tvMakeacallId.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tvRushOrderId.setText("进行中");
                        rbEvaluatesId.setRating(hi.getHelpevaluate());
                        tvRushOrderId.setBackground(getResources().getDrawable(R.drawable.btn_gray_press_release_selector));
                        tvRushOrderId.setEnabled(false);
                        tvChatId.setVisibility(View.VISIBLE);
                        tvMakeacallId.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tvChatId.setVisibility(View.GONE);
                        tvMakeacallId.setVisibility(View.GONE);
                        tvRushOrderId.setText("已完成");
                        rbEvaluatesId.setRating(hi.getHelpevaluate());
                        rbEvaluatesId.setVisibility(View.VISIBLE);
                        tvRushOrderId.setBackground(getResources().getDrawable(R.drawable.btn_gray_press_release_selector));
                        tvRushOrderId.setEnabled(false);
                        break;
                    default:
                        break;
                }
                // Adds the reply's applicants after whatever appList already holds. This is the
                // only place isAllowOperation becomes true.
                appList.addAll(mhid.getApplylist());
                mydapterlist.notifyDataSetChanged();
                isAllowOperation = true;
            }
        } catch (Exception e) {
            startToast("请求链接异常,请注意网络!");
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Taps on rows, including the header row, do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @OnClick({R.id.tv_makeacall_id, R.id.tv_chat_id, R.id.tv_rush_order_id,R.id.iv_return_id})
    public void onClick(View view) {
        if (isAllowOperation || view.getId() == R.id.iv_return_id) { //详情没加载出来也能返回
            switch (view.getId()) {
                // Dials only for a logged-in user with a non-empty number. ACTION_DIAL opens the
                // dialer with the number filled in rather than placing the call.
                case R.id.tv_makeacall_id:
                    if (isUserLogin()) {
                        if (!TextUtils.isEmpty(iphone)) {
                            startActivity(new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + iphone)));
                        }
                    }
                    break;
                // Opens a private chat using the rong id, nickname and avatar from hi, the bean
                // set by the last successful reply.
                case R.id.tv_chat_id:
                    if (isUserLogin()) {
                        MainActivity.startPrivateChat(hi.getRongid(), hi.getNickname(), hi.getHeadimg(), mActivity);
                    }
                    break;
                // In status 2 and 3 the button is disabled, so this branch is reached from status
                // 1 or from a status the switch leaves untouched.
                case R.id.tv_rush_order_id:
                    withdraw();
                    break;
                case R.id.iv_return_id:
                    // Return passes false as the second argument, while a successful withdrawal
                    // passes true.
                    getFinish(119,false);
                    break;
            }
        }
    }

    /**
     * Sends the token and helpid in a fresh map, as the detail request does, to the withdrawal
     * endpoint; replies go to getHandleDoapplyData.
     */
    private void withdraw() {
        params = Utils.getMapAddTokenString();
        params.put("helpid", String.valueOf(helpid));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/help/helporder/disapply", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String json) {
                getHandleDoapplyData(json);
            }

            @Override
            public void getPostError(VolleyError error) {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }


    /**
     * Shows the server's msg before tokenresult is checked, so the message appears even when the
     * session has expired. A missing msg, tokenresult or success key throws JSONException, which
     * is only printed. On success the screen closes through getFinish(119, true).
     */
    private void getHandleDoapplyData(String json) {
        NLog.i(TAG, "=============>" + json);

        try {
            JSONObject jsonObject = new JSONObject(json);
            String msg = jsonObject.getString("msg");
            startToast(msg);
            boolean tokenresult = jsonObject.getBoolean("tokenresult");
            if (!tokenresult) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                return;
            }
            if (jsonObject.getBoolean("success")) {
                getFinish(119,true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                removeActivity(mActivity);
            }
            break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
