/*
 * Shows the user's taken help orders in a pull-to-refresh list, with status tabs and a title
 * search placed in a list header, loading the orders page by page from a server. Tab clicks, a
 * search result, clearing the search, pull-to-refresh and a successful return from the detail
 * screen all go through getRefresh, which resets page to 0, empties hIList and fetches again.
 * Load-more only raises page and fetches. Each request carries the current helptitle and
 * helpstatus filters, and getHandleData appends the returned rows and picks an empty-state hint
 * from helpstatus.
 */
package com.melvolor.swxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.melvolor.swxy.config.MyConstant;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.MyOrderInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的接单
 */
public class MyOrder extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final String TAG = MyOrder.class.getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.liv_my_order_id)
    XListView livMyorderId;//我的接单
    @Bind(R.id.tv_no_hint_id)
    TextView tvNoHintId;//提示语

    /**
     * Holds rows from every page loaded so far; the adapter reads this same list, so each change
     * must be followed by notifyDataSetChanged.
     */
    private List<MyOrderInfo.HelpInfoBean> hIList = new ArrayList<>();
    MyBaseAdapter mydapterlist;
    private Map<String, String> params;
    /**
     * Zero-based page index sent with each request; onLoadMore raises it and getRefresh resets it
     * to 0.
     */
    private int page = 0;

    /**
     * Title filter; when null or empty it is left out of the request.
     */
    private String helptitle = null;
    /**
     * Status filter: -1 means all, and no helpstatus parameter is sent; 1, 2 and 3 match the tabs
     * and the status texts below.
     */
    private int helpstatus = -1;

    @Override
    protected int getLayoutView() {
        return R.layout.my_order_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("我的接单");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        init();
    }

    TextView etSearchId;
    RadioGroup rgTabId;
    ImageView ivEmptyConditionId;
    RadioButton rbWholeId, rbWaitingListId, rbReceivedOrderId, rbCompletedId;

    View myHeadChoiceCondition;

    /**
     * xlistview相关
     */
    private void init() {
        // Both pull-to-refresh and load-more are enabled, and this activity receives onRefresh and
        // onLoadMore.
        livMyorderId.setPullLoadEnable(true);
        livMyorderId.setPullRefreshEnable(true);
        livMyorderId.setXListViewListener(this);
        livMyorderId.setOnItemClickListener(this);//监听
        //头部条件与搜索选择
        myHeadChoiceCondition = View.inflate(mContext, R.layout.my_order_head_choice_condition, null);
        etSearchId = (TextView) myHeadChoiceCondition.findViewById(R.id.et_search_id);
        rgTabId = (RadioGroup) myHeadChoiceCondition.findViewById(R.id.rg_tab_id);
        ivEmptyConditionId = (ImageView) myHeadChoiceCondition.findViewById(R.id.iv_empty_condition_id);
        rbWholeId = (RadioButton) myHeadChoiceCondition.findViewById(R.id.rb_whole_id);
        rbWaitingListId = (RadioButton) myHeadChoiceCondition.findViewById(R.id.rb_waiting_list_id);
        rbReceivedOrderId = (RadioButton) myHeadChoiceCondition.findViewById(R.id.rb_received_order_id);
        rbCompletedId = (RadioButton) myHeadChoiceCondition.findViewById(R.id.rb_completed_id);

        // Each control gets its own MyOnClickListener, and one switch on the view id decides the
        // action.
        rbWholeId.setOnClickListener(new MyOnClickListener());//全部
        rbWaitingListId.setOnClickListener(new MyOnClickListener());//申请中
        rbReceivedOrderId.setOnClickListener(new MyOnClickListener());//申请成功
        rbCompletedId.setOnClickListener(new MyOnClickListener());//申请失败
        etSearchId.setOnClickListener(new MyOnClickListener());
        ivEmptyConditionId.setOnClickListener(new MyOnClickListener());

        //设置默认值为全部
        Utils.setTabSelected(rbWholeId, rgTabId, mActivity);
        rbWholeId.setChecked(true);

        // The header is added before setAdapter, which older ListView versions require; it is
        // passed as selectable, so taps on it also reach onItemClick.
        livMyorderId.addHeaderView(myHeadChoiceCondition, null, true);

        //我的接单listview
        mydapterlist = new MyBaseAdapter<MyOrderInfo.HelpInfoBean>(mContext, hIList, R.layout.my_order_liv_item) {
            @Override
            public void convert(ViewHolder holder, MyOrderInfo.HelpInfoBean hib, int position) {
                holder.setText(R.id.tv_helptitle_id,
                        hib.getHelptitle());
                holder.setText(R.id.tv_type_name_id,
                        hib.getHelptypename());
                holder.setImageResource(R.id.iv_headimg_id,
                        hib.getHeadimg());
                holder.setRatingBar(R.id.rb_evaluate_id, hib.getEvaluate());
                holder.setText(R.id.tv_areaname_id,
                        hib.getAreaname());
                holder.setText(R.id.tv_viewcount_id,
                        hib.getViewcount()+ "浏览");
                holder.setText(R.id.tv_helpcash_id,
                        String.valueOf(hib.getHelpcash()));
                holder.setText(R.id.tv_helpdeadline_id,
                        hib.getHelpdeadline());
                holder.setText(R.id.tv_helpdestination_id,
                        hib.getHelpdestination());
                //状态1=申请中，2=申请成功，3=申请失败
                String txt = "";
                switch (hib.getStatus()) {
                    case 1://申请中
                        txt = "申请中";
                        break;
                    case 2://申请成功
                        txt = "申请成功";
                        break;
                    case 3://申请失败
                        txt = "申请失败";
                        break;
                }
                holder.setText(R.id.tv_rush_order_id, txt);
            }
        };
        livMyorderId.setAdapter(mydapterlist);

        // The first page is fetched as soon as setup finishes, with no filters applied.
        getMyOrders();
    }

    private void getMyOrders() {
        try {
            // Calling onLoad first stops any running refresh or load-more indicator before the new
            // request is sent.
            onLoad();
            params = Utils.getMapAddTokenString();
            // For example, a second load-more after a refresh sends page=2, with rows taken from
            // MyConstant.ROWS.
            params.put("page", String.valueOf(page));
            params.put("rows", String.valueOf(MyConstant.ROWS));
            if (!TextUtils.isEmpty(helptitle))
                params.put("helptitle", helptitle);
            if (helpstatus != -1)
                params.put("helpstatus", String.valueOf(helpstatus));
            // A successful response goes to getHandleData; a network error only shows a toast and
            // leaves the list as it was.
            VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/help/helporder/myapphelplist", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String response) {
                    getHandleData(response);
                }

                @Override
                public void getPostError(VolleyError error) {
                    startToast("请求链接异常,请注意网络!");
                }
            });

        } catch (Exception e) {
        }
    }

    private void getHandleData(String response) {
        try {
            // Set back to false here after getRefresh sets it to true before its request.
            iscancelAll = false;
            NLog.i(TAG, "====我的接单=========>" + response);
            MyOrderInfo moi = Utils.jsonFromJson(response, MyOrderInfo.class);
            // When the token check fails, only a forced-return dialog is shown, so the list, hint
            // and adapter are left as they were.
            if (!moi.isTokenresult()) {//token失效
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {//正常
                if (moi.isSuccess()) {//数据正常
                    // Rows are appended, so a load-more adds to earlier pages; only getRefresh
                    // empties the list.
                    hIList.addAll(moi.getHelpInfo());

                } else {
                    startToast(moi.getMsg());
                }
                // The check runs on the whole accumulated list, so an empty later page keeps the
                // hint hidden while earlier rows exist. For example, helpstatus 2 with no rows at
                // all shows 暂无申请成功.
                if (hIList.size() == 0) {//显示提示 没有数据
                    String txt = "";
                    switch (helpstatus) {
                        case -1:
                            txt = "暂无数据";
                            break;
                        case 1:
                            txt = "暂无申请中";
                            break;
                        case 2:
                            txt = "暂无申请成功";
                            break;
                        case 3:
                            txt = "暂无申请失败";
                            break;
                    }
                    tvNoHintId.setText(txt);
                    tvNoHintId.setVisibility(View.VISIBLE);
                } else
                    tvNoHintId.setVisibility(View.GONE);

                //更新页面
                mydapterlist.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception thrown while parsing the response or updating the views ends here as a
            // network toast.
            startToast("请求链接异常,请注意网络!");
        }
    }

    @OnClick({R.id.iv_return_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id://返回
                removeActivity(mActivity);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first order row sits at list position 2, so subtracting 2 maps it to hIList index 0;
        // for example, position 3 opens hIList.get(1). Positions before that or past the end of
        // the list are ignored.
        int positions = position -2;
        //点击头部或底部时不跳转
        if (positions < 0 || positions >= hIList.size())
            return;
        NLog.i(TAG, hIList.get(positions).getHelptitle() + "====position===========>" + position);
        Bundle bl = Utils.getBundle();
        bl.putInt("helpid", hIList.get(positions).getHelpid());
        // Request code 119 lets onActivityResult refresh the list when the detail screen reports
        // success.
        Utils.startActivity(mActivity, MyOrderItemDetails.class, 119, bl);
    }

    /**
     * 条件搜索查询
     */
    public void conditionalSearch(String title) {
        // Stores the title as the filter, shows it in the header and reveals the clear icon, then
        // reloads from page 0.
        helptitle = title;
        etSearchId.setText(title);
        ivEmptyConditionId.setVisibility(View.VISIBLE);
        getRefresh();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 108 comes from the search screen opened in the header; only results tagged typeId 3
        // are taken as a title search for this list.
        if (requestCode == 108 && data != null && data.getBooleanExtra("success", false)) {
            Bundle bl = data.getBundleExtra("bundle");
            if (bl != null) {
                if (bl.getInt("typeId") == 3) {//我的帮帮接收
                    conditionalSearch(bl.getString("searchName"));
                    NLog.i(TAG, "onActivityResult: =我的帮帮==接收=====>" + bl.getString("searchName"));
                }
            }
        }


        // Code 119 comes from the detail screen; a success flag triggers a refetch from the first
        // page.
        if (requestCode == 119 && data != null && data.getBooleanExtra("success", false)) {
            getRefresh();
        }


    }

    @Override
    public void onRefresh() {
        getRefresh();
    }

    private void getRefresh() {
        // Clearing the list and notifying the adapter before the request removes the old rows at
        // once instead of when the response arrives.
        page = 0;
        iscancelAll = true;
        hIList.clear();
        mydapterlist.notifyDataSetChanged();
        getMyOrders();
    }

    @Override
    public void onLoadMore() {
        // page is raised before fetching, so the request asks for the next page; after the first
        // load this sends page 1.
        page++;
        getMyOrders();
    }

    private void onLoad() {
        livMyorderId.stopRefresh();
        livMyorderId.stopLoadMore();
        // The refresh-time label shows the current time formatted as HH:mm:ss.
        livMyorderId.setRefreshTime(Utils.getCurrent_time("HH:mm:ss"));
    }

    /**
     * 按钮的点击事件
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Search returns without refreshing because its result arrives later through
            // onActivityResult; every other case falls through to getRefresh.
            switch (v.getId()) {
                case R.id.et_search_id://搜索
                    Bundle bl = Utils.getBundle();
                    bl.putInt("typeId", 3);
                    Utils.startActivity(mActivity, UserTitleSearch.class, 108, bl);
                    return;
                case R.id.rb_whole_id:
                    // Each tab sets its helpstatus value and highlights itself before the shared
                    // refresh.
                    helpstatus = -1;
                    Utils.setTabSelected(rbWholeId, rgTabId, mActivity);
                    break;
                case R.id.rb_waiting_list_id:
                    helpstatus = 1;
                    Utils.setTabSelected(rbWaitingListId, rgTabId, mActivity);
                    break;
                case R.id.rb_received_order_id:
                    helpstatus = 2;
                    Utils.setTabSelected(rbReceivedOrderId, rgTabId, mActivity);
                    break;
                case R.id.rb_completed_id:
                    helpstatus = 3;
                    Utils.setTabSelected(rbCompletedId, rgTabId, mActivity);
                    break;
                case R.id.iv_empty_condition_id://清除
                    // Clearing drops the title filter, hides the clear icon and restores the
                    // placeholder text, while the selected status tab is kept.
                    helptitle = null;
                    ivEmptyConditionId.setVisibility(View.GONE);
                    etSearchId.setText("搜索");
                    break;
            }
            getRefresh();
        }
    }
}
