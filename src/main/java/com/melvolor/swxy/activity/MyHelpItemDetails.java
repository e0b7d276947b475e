/*
 * Shows one help request the user published and lets them act on it. The request id comes from the
 * launching intent. init builds a list whose header holds the request's own fields and whose rows
 * are the applicants, then posts for the details. getHandleData fills the header, stores the
 * status and turns on actions. From then on the status drives both the bottom button (end,
 * complete or delete) and each row's agree control. Every action posts to the server and hands the
 * reply to treatmentResult, and the rating bar supplies the score sent on completion.
 */
package com.melvolor.swxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melvolor.swxy.model.MyHelpItemDetailsInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;
import com.melvolor.swxy.view.orderstatus.TimeLineView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的帮帮详情
 */
public class MyHelpItemDetails extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener, RatingBar.OnRatingBarChangeListener {

    private static final String TAG = MyHelpItemDetails.class.getSimpleName();
    /**
     * Shared by all requests: each request method reassigns it from Utils.getMapAddTokenString()
     * before adding its own keys.
     */
    private Map<String, String> params;
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.liv_my_help_item_id)
    XListView livMyHelpItemId;
    @Bind(R.id.line_evaluate_id)
    LinearLayout lineEvaluateId;
    @Bind(R.id.tv_rush_order_id)
    TextView tvRushOrderId;
    @Bind(R.id.rb_evaluatess_id)
    RatingBar rbEvaluatesId;

    View myHelpItemDetailedHead;
    private ImageView headimgId;
    private TextView tvNicknameId;
    private RatingBar rbEvaluateId;
    private TextView tvOrderReceiveId;
    private TextView tvOrderPublishId;
    private TextView tvClassmateId;
    private TextView tvPlatformId;
    private TextView tvDistributionId;
    private TimeLineView timeLineViewOrderId;
    private TextView tvPublishtimeId;
    private TextView tvHelpdeadlineId;
    private TextView tvHelpprepayId;
    private TextView tvHelpcashid;
    private TextView tvHelpcontentId;
    /**
     * Stays -1 only when the intent carries no bundle; a bundle without the key yields 0 from
     * Bundle.getInt. Either value is still posted to the server.
     */
    private int helpid = -1;
    MyBaseAdapter mydapterlist;
    /**
     * Applicant rows for the adapter, filled from the details reply and indexed by row position
     * when contacting an applicant.
     */
    private List<MyHelpItemDetailsInfo.ApplylistBean> appList = new ArrayList<>();
    /**
     * Status as last read from the server, 1 until a reply arrives. It is read on every click and
     * every time a row is bound, so it must be set before the list is refreshed.
     */
    private int helpstatus=1;
    /**
     * Score posted by completeHelp; onRatingChanged overwrites it whenever rbEvaluatesId changes.
     */
    private float helpevaluate=5f;
    @Override
    protected int getLayoutView() {
        return R.layout.my_help_item_details;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("我的帮帮详情");
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle bl = mIntent.getBundleExtra("bundle");
            if (bl != null) {
                helpid = bl.getInt("helpid");
                NLog.i(TAG, "initView: =====我的=帮帮详情======id========>" + helpid);
            }
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
      init();
    }

    private void init() {
        // Registered before the details request goes out, so the later setRating calls in
        // getHandleData also reach helpevaluate.
        rbEvaluatesId.setOnRatingBarChangeListener(this);
        // The header is inflated without a parent and added to the list below, so its child views
        // are looked up on the inflated view, not on the activity.
        myHelpItemDetailedHead = View.inflate(mContext, R.layout.my_help_item_detailed_head, null);
        headimgId = (ImageView) myHelpItemDetailedHead.findViewById(R.id.iv_headimg_id);
        tvNicknameId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_nickname_id);
        rbEvaluateId = (RatingBar) myHelpItemDetailedHead.findViewById(R.id.rb_evaluate_id);
        tvOrderReceiveId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_order_receive_id);
        tvOrderPublishId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_order_publish_id);
        tvClassmateId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_classmate_id);
        tvPlatformId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_platform_id);
        tvDistributionId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_distribution_id);
        timeLineViewOrderId = (TimeLineView) myHelpItemDetailedHead.findViewById(R.id.timeLineView_order_id);
        tvPublishtimeId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_publishtime_id);
        tvHelpdeadlineId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_helpdeadline_id);
        tvHelpprepayId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_helpprepay_id);
        tvHelpcashid = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_helpcash_id);
        tvHelpcontentId = (TextView) myHelpItemDetailedHead.findViewById(R.id.tv_helpcontent_id);
        // Paging and pull-to-refresh are off, which is why the onRefresh and onLoadMore callbacks
        // registered next can stay empty.
        livMyHelpItemId.setPullLoadEnable(false);
        livMyHelpItemId.setPullRefreshEnable(false);
        livMyHelpItemId.setXListViewListener(this);
        livMyHelpItemId.setOnItemClickListener(this);
        // Added before setAdapter; on older platform levels ListView accepts header views only
        // before an adapter is set.
        livMyHelpItemId.addHeaderView(myHelpItemDetailedHead, null, true);
        // Binds one applicant row from appList. Rows are recycled, so each badge is first cleared
        // and then shown only when its flag equals 2.
        mydapterlist = new MyBaseAdapter<MyHelpItemDetailsInfo.ApplylistBean>(mContext, appList, R.layout.my_help_liv_details_item) {
            @Override
            public void convert(ViewHolder holder, MyHelpItemDetailsInfo.ApplylistBean applyBean, int position) {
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
                // Both views get a MyOnClickListener. Its click reads the view's tag as an int:
                // the index into appList for contact, the apply id for agree.
                holder.setText(R.id.tv_contact_id,String.valueOf(position), new MyOnClickListener());
                holder.setText(R.id.tv_agree_id,String.valueOf(applyBean.getApplyid()), new MyOnClickListener());

                // A status of 1 or lower shows the operation area and passes true for agree.
                // Status 2 shows the area and passes false. Any higher status hides the area.
                // Example: after a reply with helpstatus 3 and notifyDataSetChanged, every row
                // hides rl_operation_id.
                if (helpstatus<=2){
                    if (helpstatus==1) {
                        holder.setTextView(R.id.tv_agree_id,true);
                    }else{
                        holder.setTextView(R.id.tv_agree_id,false);
                    }
                    holder.setRelativeLayout(R.id.rl_operation_id, true);
                }else{
                    holder.setRelativeLayout(R.id.rl_operation_id, false);
                }
                NLog.i(TAG, "convert: =====helpstatus============>"+helpstatus);
            }
        };
        livMyHelpItemId.setAdapter(mydapterlist);
        getMyOrderDetails();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        NLog.i(TAG, "======rating===>" + rating);
        // fromUser is ignored, so programmatic setRating calls overwrite the score just as user
        // touches do.
        helpevaluate=rating;
    }

    /**
     * Row click handler. It does nothing until isAllowOperation is set, which this file does only
     * after the details loaded successfully.
     */
    class MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (isAllowOperation){
                switch (v.getId()){
                    case R.id.tv_contact_id://联系申请人，tag 为列表位置
                        int position = Integer.parseInt(v.getTag().toString());
                        // The row position selects the applicant, whose chat id, nickname and
                        // avatar are passed to MainActivity to open a private chat. The position
                        // must be a valid index into appList.
                        MainActivity.startPrivateChat(appList.get(position).getRongid(),appList.get(position).getNickname(),appList.get(position).getHeadimg(),mActivity);
                        break;
                    case R.id.tv_agree_id://同意
                        // Agreeing posts only while the request is in status 1; in every other
                        // status the click is ignored.
                        switch (helpstatus){
                            case 1:
                                doapply(Integer.parseInt(v.getTag().toString()));
                           break;
                        }

                        break;
                }
            }
        }
    }

    //同意申请
    private void doapply(int applyid) {
        // Posts the apply id together with the token parameters. The reply goes to
        // treatmentResult, and a network error only shows a toast.
        params = Utils.getMapAddTokenString();
        params.put("applyid", String.valueOf(applyid));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/help/helporder/doapply", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String response) {
                treatmentResult(response);
            }

            @Override
            public void getPostError(VolleyError error) {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }
    //详情
    private void getMyOrderDetails() {
        // Called once, from init, so appList is filled a single time per activity.
        params = Utils.getMapAddTokenString();
        params.put("helpid", String.valueOf(helpid));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/help/helporder/mypubhelp", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String response) {
                getHandleData(response);
            }

            @Override
            public void getPostError(VolleyError error) {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    private void getHandleData(String response) {
        try {
            // The inherited iscancelAll flag is cleared for every reply handled here, before
            // parsing starts.
            iscancelAll = false;
            NLog.i(TAG, "====我的帮帮详情=========>" + response);
            // Any exception from parsing or from filling the views below, such as a malformed
            // reply, is caught at the end and shown as the network toast.
            MyHelpItemDetailsInfo mhid = Utils.jsonFromJson(response, MyHelpItemDetailsInfo.class);
            // A false token result opens the forced return dialog and leaves the screen unchanged;
            // a false success result does nothing visible.
            if (!mhid.isTokenresult()) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                if (mhid.isSuccess()) {
                    MyHelpItemDetailsInfo.HelpInfoBean hi = mhid.getHelpInfo();
                    // The timeline step is the raw status value.
                    timeLineViewOrderId.setStep(hi.getHelpstatus());
                    NLog.i(TAG, "getOrderStatus: =======getHelpstatus=========>" + hi.getHelpstatus());
                    Utils.setUserHeadResourceLoader(headimgId, hi.getHeadimg());
                    // Stored before the list refresh below so that rows render for the new status.
                    helpstatus=hi.getHelpstatus();
                    // A stored score of 0 displays as one star. Because the listener is already
                    // registered, each rating change here also updates helpevaluate. Example: with
                    // status 2 and score 0, the rating goes to 1 and then to 5 in the switch, so a
                    // completion sent without touching the bar carries 5.0.
                    if (hi.getHelpevaluate()==0.0){
                        rbEvaluatesId.setRating(1);
                    }else{
                      rbEvaluatesId.setRating(hi.getHelpevaluate());
                    }

                    String txt=null;
                    // Chooses the button label and rating bar mode for each status. Status 1 hides
                    // the evaluation row and lets the user rate. Status 2 resets the rating to 5.
                    // Statuses 3 to 5 make the bar display-only. Any other status leaves txt null,
                    // which clears the button text.
                    switch (hi.getHelpstatus()) {
                        case 1:
                            txt="结束帮帮";
                            lineEvaluateId.setVisibility(View.GONE);
                            rbEvaluatesId.setIsIndicator(false);
                            break;
                        case 2:
                               txt="完成帮帮";
                            rbEvaluatesId.setRating(5);
                            break;
                        case 3:
                            rbEvaluatesId.setIsIndicator(true);
                            txt="删除帮帮";
                            break;
                        case 4:
                            txt="删除帮帮";
                            rbEvaluatesId.setIsIndicator(true);
                            break;
                        case 5:
                            txt="删除帮帮";
                            rbEvaluatesId.setIsIndicator(true);
                            break;
                    }
                    tvRushOrderId.setText(txt);

                    tvNicknameId.setText(hi.getNickname());
                    rbEvaluateId.setRating(hi.getEvaluate());
                    tvOrderReceiveId.setText("接单数:" + hi.getOrder_receive() + "单");
                    tvOrderPublishId.setText("发单数:" + hi.getOrder_publish() + "单");
                    tvPublishtimeId.setText("开始:" + hi.getPublishtime());
                    tvHelpdeadlineId.setText("截止:" + hi.getHelpdeadline());
                    tvHelpprepayId.setText("已付押金:" + hi.getHelpprepay());
                    tvHelpcashid.setText("接单报酬:" + hi.getHelpcash());
                    tvHelpcontentId.setText(hi.getHelpcontent());
                    // The header badges are only ever added, never cleared, since the header is
                    // filled once.
                    if (hi.getIs_student() == 2) {
                        Utils.setFollowDrawables(mContext, tvClassmateId, R.mipmap.user_authentication_icon, 1);
                    }
                    if (hi.getIs_platform() == 2) {
                        Utils.setFollowDrawables(mContext, tvPlatformId, R.mipmap.platform_authentication_icon, 1);
                    }
                    if (hi.getIs_deliver() == 2) {
                        Utils.setFollowDrawables(mContext, tvDistributionId, R.mipmap.distribution_authentication_icon, 1);
                    }
                    /**
                     * 解析列表
                     */
                    appList.addAll(mhid.getApplylist());
                    // The applicants are added to appList, the list handed to the adapter, and the
                    // notify call makes the list rebind its rows using the stored status.
                    mydapterlist.notifyDataSetChanged();
                    // Set last, once everything above is filled, so the bottom button and row
                    // actions respond only to a fully loaded screen.
                    isAllowOperation=true;
                }
            }
        } catch (Exception e) {
            NLog.i(TAG, "====我的帮帮详情===错误======>" + response);
            startToast("请求链接异常,请注意网络!");
        }

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @OnClick({R.id.iv_return_id, R.id.tv_rush_order_id})
    public void onClick(View view) {
      if (isAllowOperation || view.getId() == R.id.iv_return_id){ //详情没加载出来也能返回
        switch (view.getId()) {
            case R.id.iv_return_id:
                removeActivity(mActivity);
                break;
            case R.id.tv_rush_order_id:
                // The status picks the action: 1 ends the request, 2 completes it with
                // helpevaluate, and 3 to 5 delete it. Other values do nothing.
                switch (helpstatus) {
                    case 1:
                        endHelp();
                        break;
                    case 2:
                        completeHelp();
                        break;
                    case 3:
                        deleteHelp();
                        break;
                    case 4:
                        deleteHelp();
                        break;
                    case 5:
                        deleteHelp();
                        break;
                }
                break;
        }
      }
    }

    /**
     * 删除帮帮
     */
    private void deleteHelp() {
        // Deleting and ending differ only by endpoint and both go through sendRequestOperation.
        String url="https://203.0.113.10/4dschool/index.php/help/helporder/deletehelp";
        sendRequestOperation(url);
    }

    /**
     * 结束帮帮
     */
    private void endHelp() {
        String url="https://203.0.113.10/4dschool/index.php/help/helporder/endhelp";
        sendRequestOperation(url);
    }

    /**
     * 完成帮帮
     */
    private void completeHelp() {
        // Like sendRequestOperation but also sends helpevaluate, formatted by
        // String.valueOf(float), e.g. "5.0" for the default score.
        params = Utils.getMapAddTokenString();
        params.put("helpid", String.valueOf(helpid));
        params.put("helpevaluate", String.valueOf(helpevaluate));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/help/helporder/donehelp", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String response) {
               treatmentResult(response);
            }

            @Override
            public void getPostError(VolleyError error) {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    /**
     * Posts only the token parameters and helpid to the given endpoint; endHelp and deleteHelp
     * share it.
     */
    private void sendRequestOperation(String url) {
        params = Utils.getMapAddTokenString();
        params.put("helpid", String.valueOf(helpid));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", url, params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String response) {
                treatmentResult(response);
            }

            @Override
            public void getPostError(VolleyError error) {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    /**
     * Shared reply handler for all actions. The server's msg is toasted first in every case. A
     * false tokenresult then opens the forced return dialog, and a true success calls the
     * inherited getFinish(117, true). A reply that is not JSON, or lacks msg, tokenresult or
     * success, only prints a stack trace and shows no toast.
     */
    private void treatmentResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            startToast(jsonObject.getString("msg"));
            if (!jsonObject.getBoolean("tokenresult")) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                if (jsonObject.getBoolean("success")) {
                    getFinish(117,true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through removeActivity, the same path as the return icon;
        // the event still goes on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            removeActivity(mActivity);
        }
        return super.onKeyDown(keyCode, event);
    }
}
