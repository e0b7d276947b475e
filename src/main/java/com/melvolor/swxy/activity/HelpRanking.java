/*
 * Shows a ranking list with three tabs, each loaded from the server. initLayout builds the adapter
 * over tLIst and sends the first request. Each tab click sets toptype, clears tLIst and requests
 * again, and getHandleData appends the parsed entries and tells the adapter to redraw. The adapter
 * reads toptype each time it draws a row, so row labels follow the last chosen tab. Exceptions in
 * each step are caught and dropped without a message.
 */
package com.melvolor.swxy.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.melvolor.swxy.model.HelpRankingInfo;
import com.melvolor.swxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 帮帮排行榜
 */
public class HelpRanking extends BaseActivity {
    private static final String TAG = HelpRanking.class.getSimpleName();
    /**
     * Rebuilt from Utils.getHashMapString for every request, then toptype is added to it.
     */
    private Map<String, String> params;
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.iv_maphelp_id)
    ImageView ivMaphelpId;
    @Bind(R.id.line_right_id)
    LinearLayout lineRightId;
    @Bind(R.id.rb_order_list_id)
    RadioButton rbOrderListId;
    @Bind(R.id.rb_billing_list_id)
    RadioButton rbBillingListId;
    @Bind(R.id.rb_the_total_list_id)
    RadioButton rbTheTotalListId;
    @Bind(R.id.rg_tab_id)
    RadioGroup rgTabId;
    @Bind(R.id.lv_ranking_list_id)
    ListView lvRankingListId;
    private MyBaseAdapter mydapterlist; //列表适配器
    /**
     * Shared by the adapter and getHandleData. Replies are appended, not swapped in, so
     * refreshDate empties it before each new request.
     */
    private List<HelpRankingInfo.TopinfoBean> tLIst = new ArrayList<>(); //列表的集合
    private int toptype = 1; //排行榜类型  1.接单排行榜，2.发单排行榜，3总单排行榜
    private AlertDialog alertDialog; //帮助弹窗
    /**
     * Medal images for the rows at positions 0, 1 and 2, indexed by position in convert.
     */
    private int[] rankingId = {R.mipmap.ranking1, R.mipmap.ranking2, R.mipmap.ranking3};

    @Override
    protected int getLayoutView() {
        return R.layout.help_ranking_activity;
    }

    @Override
    protected void initView() {
        // Checks the first tab to match toptype's starting value of 1, so the first load agrees
        // with the tab on screen.
        rbOrderListId.setChecked(true);
        Utils.setTabSelected(rbOrderListId, rgTabId, mActivity);
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("帮帮排行");
        lineRightId.setVisibility(View.VISIBLE);
        ivMaphelpId.setImageResource(R.mipmap.instruction);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // The adapter is created before the request is sent, so getHandleData has an adapter to
        // notify when the reply arrives.
        init();
        rankingListInfo();
    }

    /**
     * 初始化列表适配器
     */
    private void init() {
        try {
            mydapterlist = new MyBaseAdapter<HelpRankingInfo.TopinfoBean>(mContext, tLIst, R.layout.my_rabking_liv_item) {
                @Override
                public void convert(ViewHolder holder, HelpRankingInfo.TopinfoBean tb, int position) {
                    holder.setText(R.id.tv_nickname_id, tb.getNickname());
                    //接单数
                    String ordercount = "";
                    // The label comes from the current toptype, not from the row's data. With
                    // toptype 2 and an ordercount of 15, the row shows 发单数：15. A toptype outside 1
                    // to 3 leaves the text empty.
                    switch (toptype) {
                        case 1:
                            ordercount = "接单数：" + tb.getOrdercount();
                            break;
                        case 2:
                            ordercount = "发单数：" + tb.getOrdercount();
                            break;
                        case 3:
                            ordercount = "总单数：" + tb.getOrdercount();
                            break;
                    }
                    holder.setText(R.id.tv_ordercount_id, ordercount);
                    //用户头像
                    holder.setImageResource(R.id.iv_headimg_id, tb.getHeadimg());
                    //是否是同学: 2为是
                    holder.setFollowDrawables(mContext, R.id.tv_classmate_id, 0, 1); //行会复用,先清掉上一个用户的认证图标
                    if (tb.getIs_student() == 2) {
                        holder.setFollowDrawables(mContext, R.id.tv_classmate_id, R.mipmap.user_authentication_icon, 1);
                    }
                    //是否是平台: 2为是
                    holder.setFollowDrawables(mContext, R.id.tv_platform_id, 0, 1);
                    if (tb.getIs_platform() == 2) {
                        holder.setFollowDrawables(mContext, R.id.tv_platform_id, R.mipmap.platform_authentication_icon, 1);
                    }
                    //是否是配送: 2为是
                    holder.setFollowDrawables(mContext, R.id.tv_distribution_id, 0, 1);
                    if (tb.getIs_deliver() == 2) {
                        holder.setFollowDrawables(mContext, R.id.tv_distribution_id, R.mipmap.distribution_authentication_icon, 1);
                    }
                    //设置背景图
                    if (position <= 2) {
                        holder.setTextView(R.id.iv_ranking_txt_id, false);
                        holder.setImageResource(R.id.iv_ranking_id, rankingId[position], true);
                    } else {
                        holder.setImageResource(R.id.iv_ranking_id, 0, true);
                        holder.setTextView(R.id.iv_ranking_txt_id, tb.getRanking() + "", true);
                    }
                }
            };
            lvRankingListId.setAdapter(mydapterlist);
        } catch (Exception e) {
        }
    }

    /**
     * 排行榜请求网络
     */
    private void rankingListInfo() {
        try {
            //网络请求变量
            params = Utils.getHashMapString();
            params.put("toptype", String.valueOf(toptype));
            // Each tab switch fires a new request; sending it cancels the previous one still pending
            // (same URL tag), so only the last tab's reply reaches getHandleData.
            VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/help/helphome/helptop", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String strJson) {
                    getHandleData(strJson);
                }

                @Override
                public void getPostError(VolleyError e) {
                    startToast("请求链接异常,请注意网络!");
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 处理网络请求数据
     *
     * @param strJson
     */
    private void getHandleData(String strJson) {
        try {
            //赋值全局网络请求状态码
            iscancelAll = false;
            NLog.i(TAG, "====排行榜=========>" + strJson);
            // A null result makes the next line throw, and the catch below absorbs it, so nothing
            // is redrawn.
            HelpRankingInfo hri = Utils.jsonFromJson(strJson, HelpRankingInfo.class);
            // A failed token check wins over success: the forced-return dialog is shown and the
            // list is not redrawn.
            if (!hri.isTokenresult()) {
                //是否强制返回
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                if (hri.isSuccess()) {
                    tLIst.addAll(hri.getTopinfo());
                } else {
                    startToast(hri.getMsg());
                }
                // This runs after both a success and a server-side failure. On failure it redraws
                // whatever tLIst held, which after refreshDate is nothing.
                mydapterlist.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.iv_return_id, R.id.rb_order_list_id, R.id.rb_billing_list_id, R.id.rb_the_total_list_id, R.id.iv_maphelp_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                // This returns instead of breaking, so leaving the screen does not reach
                // refreshDate below.
                removeActivity(mActivity);
                return;
            case R.id.iv_maphelp_id: //帮助信息
                View listDescriptionView = View.inflate(mContext, R.layout.list_description_view, null);
                // The listener reads the alertDialog field only when clicked. By then the
                // assignment below has run, so it refers to this dialog.
                listDescriptionView.findViewById(R.id.tv_shut_down_id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });
                alertDialog = SelectBoxDialog.getInstance().startDialogNoConfirmAndCancel(mContext, listDescriptionView);
                alertDialog.show();
                // Here break is used, not return, so refreshDate below also runs: the current
                // tab's list is cleared and fetched again after the dialog opens.
                break;
            case R.id.rb_order_list_id:  //接单榜
                Utils.setTabSelected(rbOrderListId, rgTabId, mActivity);
                // toptype must be set before refreshDate runs, because rankingListInfo reads it
                // for the request and convert reads it for the labels.
                toptype = 1;
                break;
            case R.id.rb_billing_list_id: //发单榜
                Utils.setTabSelected(rbBillingListId, rgTabId, mActivity);
                toptype = 2;
                break;
            case R.id.rb_the_total_list_id: //总单榜
                Utils.setTabSelected(rbTheTotalListId, rgTabId, mActivity);
                toptype = 3;
                break;
        }
        refreshDate();
    }

    /**
     * 刷新界面数据
     */
    private void refreshDate() {
        // Clearing first keeps the old tab's rows from mixing with the new reply; the view is
        // redrawn only when getHandleData calls notifyDataSetChanged.
        tLIst.clear();
        rankingListInfo();
    }
}
