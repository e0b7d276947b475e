/*
 * Shows a paged, filterable list of the user's help orders. init builds a list header with status
 * tabs and a search box, attaches an adapter over hIList and sends the first request. Each request
 * is built from the shared page, helptitle and helpstatus fields, and getHandleData appends the
 * parsed response to hIList. Tab clicks, clearing or returning from search, pull-to-refresh and a
 * successful return from the details screen all go through getRefresh, which resets the page and
 * empties the list before it requests again. Load-more only advances the page, and row taps open
 * MyHelpItemDetails for the chosen helpid.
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
import com.melvolor.swxy.model.MyHelpInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @类名: MyHelp
 * @包名: com.melvolor.swxy.activity
 * @描述: 我的帮帮
 */
public class MyHelp extends BaseActivity implements XListView.IXListViewListener
        , AdapterView.OnItemClickListener {
    private static final String TAG = MyHelp.class.getSimpleName();

    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.liv_my_help_id)
    XListView livMyHelpId;
    //顶部条件选择
    View myHeadChoiceCondition;
    RadioGroup rgTabId;
    TextView etSearchId;
    ImageView ivEmptyConditionId;
    RadioButton rbWholeId;
    RadioButton rbWaitingListId;
    RadioButton rbReceivedOrderId;
    RadioButton rbCompletedId;
    RadioButton rbExpiredId;
    RadioButton rbEndId;


    /**
     * Adapter over hIList; every change to hIList is followed by notifyDataSetChanged on it, as
     * getHandleData and getRefresh do.
     */
    MyBaseAdapter mydapterlist;

    private List<MyHelpInfo.HelpInfoBean> hIList = new ArrayList<>(); //我的帮帮基本信息
    /**
     * Zero-based page index sent with each request; onLoadMore increments it and getRefresh sets
     * it back to 0, e.g. two load-mores after a refresh request page 2.
     */
    private int page = 0;
    private Map<String, String> params;
    /**
     * Null or empty means no title filter; the request carries helptitle only when it has text.
     */
    private String helptitle = null; //问题的名称
    /**
     * -1 means all statuses and is left out of the request; the header tabs set 1 to 5, and the
     * value also picks the empty-list hint.
     */
    private int helpstatus = -1; //问题的状态

    @Override
    protected int getLayoutView() {
        return R.layout.my_help_activity;
    }

    /**
     * @方法: initView
     * @描述: 初始化视图
     */
    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("我的帮帮");
    }


    /**
     * @方法: initLayout
     * @描述: 初始化布局
     * 参数： savedInstanceState
     */
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // Sets up the list and sends the first request for page 0 with no filters.
        init();
    }

    /**
     * @方法: getMyHelpOrder()
     * @描述: 获取我的帮帮订单
     */
    private void getMyHelpOrder() {
        try {
            // Stops any running refresh or load-more indicator and stamps the refresh time as the
            // request is sent, not when it answers.
            onLoad();
            // Parameter map from Utils with the token; page and rows are always added, the two
            // filters only when set.
            params = Utils.getMapAddTokenString();
            params.put("page", String.valueOf(page));
            params.put("rows", String.valueOf(MyConstant.ROWS));
            if (!TextUtils.isEmpty(helptitle)){
                params.put("helptitle", helptitle);
            }
            if (helpstatus != -1){
                params.put("helpstatus", String.valueOf(helpstatus));
            }

            // A successful response is parsed in getHandleData; a network error only shows a toast
            // and leaves hIList as it was.
            VolleyRequestData.getInstance().sendPostRequest(mContext, "",
                    "https://203.0.113.10/4dschool/index.php/help/helporder/mypubhelplist", params
                    , new PublicPostDataInterface() {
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

    /**
     * @描述: 我的帮帮数据的处理
     * @参数 response
     */
    private void getHandleData(String response) {
        try {
            // Clears the flag that getRefresh raised before this request.
            iscancelAll = false;
            NLog.i(TAG, "====我的帮帮=========>" + response);
            MyHelpInfo mhi = Utils.jsonFromJson(response, MyHelpInfo.class);
            // A failed token check opens the forced-return dialog and skips the list update
            // entirely.
            if (!mhi.isTokenresult()) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                if (mhi.isSuccess()) {
                    // Appends rather than replaces, so pages accumulate; only getRefresh clears
                    // the list for a new query.
                    hIList.addAll(mhi.getHelpInfo());
                } else {
                    startToast(mhi.getMsg());
                }
                // If the list is still empty after a response, for example a tab with no matching
                // orders, the hint is chosen by the current helpstatus, so helpstatus 3 gives the
                // completed-empty message.
                if (hIList.size() == 0) {
                    String txt = "";
                    switch (helpstatus){
                        case -1: //全部
                            txt = "暂无数据";
                            break;
                        case 1: //未接单
                            txt = "暂无未接单";
                            break;
                        case 2: //进行中
                            txt = "暂无进行中";
                            break;
                        case 3: //已完成
                            txt = "暂无已完成";
                            break;
                        case 4: //已结束
                            txt = "暂无已结束";
                            break;
                        case 5: //已过期
                            txt = "暂无已过期";
                            break;
                    }
                    // A helpstatus outside -1 and 1 to 5 leaves txt empty.
                    tvNoHintId.setText(txt);
                    tvNoHintId.setVisibility(View.VISIBLE);
                }else {
                    tvNoHintId.setVisibility(View.GONE);
                }
                mydapterlist.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception while parsing the response or updating the views shows the same toast
            // as a network error.
            startToast("请求链接异常,请注意网络!");
        }
    }


    /**
     * Bound by MyHelp$$ViewBinder like the fields above, though declared down here.
     */
    @Bind(R.id.tv_no_hint_id)
    TextView tvNoHintId;

    /**
     * @方法:init()
     * @描述: 实例化相关数据
     */
    private void init() {
        // Both pull gestures are enabled; through the listener set next they call onRefresh and
        // onLoadMore.
        livMyHelpId.setPullLoadEnable(true);
        livMyHelpId.setPullRefreshEnable(true);
        livMyHelpId.setXListViewListener(this);
        livMyHelpId.setOnItemClickListener(this);

        //头部条件选择
        myHeadChoiceCondition = View.inflate(mContext, R.layout.my_head_choice_condition, null);
        // The header is inflated without a parent, so its children are looked up on it directly.
        rgTabId = (RadioGroup) myHeadChoiceCondition.findViewById(R.id.rg_tab_id);
        etSearchId = (TextView) myHeadChoiceCondition.findViewById(R.id.et_search_id);
        ivEmptyConditionId = (ImageView) myHeadChoiceCondition.findViewById(R.id.iv_empty_condition_id);
        rbWholeId = (RadioButton) myHeadChoiceCondition.findViewById(R.id.rb_whole_id);
        // The whole tab starts selected, which matches the initial helpstatus of -1.
        Utils.setTabSelected(rbWholeId,rgTabId, mActivity);
        rbWholeId.setChecked(true);
        rbWaitingListId = (RadioButton) myHeadChoiceCondition.findViewById(R.id.rb_waiting_list_id);
        rbReceivedOrderId = (RadioButton) myHeadChoiceCondition.findViewById(R.id.rb_received_order_id);
        rbCompletedId = (RadioButton) myHeadChoiceCondition.findViewById(R.id.rb_completed_id);
        rbEndId = (RadioButton) myHeadChoiceCondition.findViewById(R.id.rb_end_id);
        rbExpiredId = (RadioButton) myHeadChoiceCondition.findViewById(R.id.rb_expired_id);

        // Each control gets its own MyOnClickListener instance; they share state only through the
        // activity's fields.
        rbWholeId.setOnClickListener(new MyOnClickListener());
        rbWaitingListId.setOnClickListener(new MyOnClickListener());
        rbReceivedOrderId.setOnClickListener(new MyOnClickListener());
        rbCompletedId.setOnClickListener(new MyOnClickListener());
        rbExpiredId.setOnClickListener(new MyOnClickListener());
        rbEndId.setOnClickListener(new MyOnClickListener());
        etSearchId.setOnClickListener(new MyOnClickListener());
        ivEmptyConditionId.setOnClickListener(new MyOnClickListener());

        // Added after the pull-refresh header, which is why onItemClick subtracts 2 from the
        // position.
        livMyHelpId.addHeaderView(myHeadChoiceCondition, null, true);

        // convert fills one row from a HelpInfoBean; the status label uses the same 1 to 5 codes
        // as the tabs, and any other value leaves the label empty.
        mydapterlist = new MyBaseAdapter<MyHelpInfo.HelpInfoBean>(mContext, hIList, R.layout.my_help_liv_item) {
            @Override
            public void convert(ViewHolder holder, MyHelpInfo.HelpInfoBean hib, int position) {
                holder.setText(R.id.tv_helptitle_id, hib.getHelptitle());
                holder.setText(R.id.tv_type_name_id, hib.getHelptypename());
                holder.setImageResource(R.id.iv_headimg_id, hib.getHeadimg());
                holder.setRatingBar(R.id.rb_evaluate_id, hib.getEvaluate());
                holder.setText(R.id.tv_areaname_id, hib.getAreaname());
                holder.setText(R.id.tv_viewcount_id, hib.getViewcount() + "浏览");
                holder.setText(R.id.tv_helpcash_id, String.valueOf(hib.getHelpcash()));
                holder.setText(R.id.tv_helpdeadline_id, hib.getHelpdeadline());
                holder.setText(R.id.tv_helpdestination_id, hib.getHelpdestination());
                String txt = "";
                switch (hib.getHelpstatus()){
                    case 1: //未接单
                        txt = "未接单";
                        break;
                    case 2: //进行中
                        txt = "进行中";
                        break;
                    case 3: //已完成
                        txt = "已完成";
                        break;
                    case 4: //已结束
                        txt = "已结束";
                        break;
                    case 5: //已过期
                        txt = "已过期";
                        break;
                }
                holder.setText(R.id.tv_rush_order_id, txt);
            }
        };
        livMyHelpId.setAdapter(mydapterlist);
        // First load: page 0 with no title or status filter.
        getMyHelpOrder();
    }

    /**
     * @方法:onClick(View view)
     * @描述: 单击事件
     */
    @OnClick({R.id.iv_return_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                removeActivity(mActivity);
                break;
        }
    }

    /**
     * @方法: onItemClick(AdapterView<?> parent, View view, int position, long id)
     * @描述: item条目单击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position = position - 2; //减去刷新头和条件选择头部
        // With both headers, list position 2 gives index 0; a header tap at position 0 or 1 gives
        // a negative index and is ignored, as is any position past the last item.
        if (position < 0 || position >= hIList.size()) {
            return;
        }
        Bundle bl = Utils.getBundle();
        bl.putInt("helpid",hIList.get(position).getHelpid());
        // Request code 117 makes onActivityResult refresh the list when the details screen reports
        // success.
        Utils.startActivity(mActivity, MyHelpItemDetails.class, 117, bl);
    }

    /**
     * @方法: conditionalSearch(String searchtext)
     * @描述: 条件搜索
     */
    public void conditionalSearch(String searchtext) {
        helptitle = searchtext; //搜搜的关键字
        // Shows the keyword in the search box and reveals the clear icon, then reloads from page 0
        // with the new title filter while keeping the current helpstatus.
        etSearchId.setText(searchtext);
        ivEmptyConditionId.setVisibility(View.VISIBLE);
        getRefresh();
    }


    /**
     * Handles taps on the tabs, the search box and the clear icon; every branch except the search
     * box changes a filter and falls through to getRefresh.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rb_whole_id: //全部
                    // Each tab sets helpstatus to the code that getHandleData and the row labels
                    // use.
                    helpstatus = -1;
                    Utils.setTabSelected(rbWholeId, rgTabId ,mActivity);
                    break;
                case R.id.rb_waiting_list_id: //待接单
                    helpstatus = 1;
                    Utils.setTabSelected(rbWaitingListId, rgTabId ,mActivity);
                    break;
                case R.id.rb_received_order_id: //已接单
                    Utils.setTabSelected(rbReceivedOrderId, rgTabId ,mActivity);
                    helpstatus = 2;
                    break;
                case R.id.rb_completed_id: //已完成
                    Utils.setTabSelected(rbCompletedId, rgTabId ,mActivity);
                    helpstatus = 3;
                    break;
                case R.id.rb_end_id: //已结束
                    Utils.setTabSelected(rbEndId, rgTabId ,mActivity);
                    helpstatus = 4;
                    break;
                case R.id.rb_expired_id: //已过期
                    Utils.setTabSelected(rbExpiredId, rgTabId ,mActivity);
                    helpstatus = 5;
                    break;
                case R.id.et_search_id: //条件搜索
                    // Opens the search screen with typeId 3 and returns without refreshing; the
                    // keyword comes back through onActivityResult with request code 108.
                    Bundle bl = Utils.getBundle();
                    bl.putInt("typeId",3);
                    Utils.startActivity(mActivity,UserTitleSearch.class, 108,bl);
                    return;
                case R.id.iv_empty_condition_id:
                    // Drops the title filter and restores the search box placeholder before the
                    // refresh below.
                    helptitle = null;
                    ivEmptyConditionId.setVisibility(View.GONE);
                    etSearchId.setText("搜索");
                    break;
            }
            getRefresh();
        }
    }


    /**
     * @方法: onActivityResult(int requestCode, int resultCode, Intent data)
     * @描述: onActivityResult
     * 参数： requestCode      resultCode          data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result applies its keyword only when it reports success and its bundle carries
        // typeId 3.
        if (requestCode == 108 && data != null) {
            if (data.getBooleanExtra("success", false)) {
                Bundle bl = data.getBundleExtra("bundle");
                if (bl != null && bl.getInt("typeId") == 3) {
                    conditionalSearch(bl.getString("searchName"));
                    NLog.i(TAG, "onActivityResult: =我的帮帮==接收=====>" + bl.getString("searchName"));
                }
            }
        }
        // Request code 117 is the details screen; getIntentData checks for null data itself.
        if (requestCode == 117) {
            getIntentData(data);
        }
    }

    @Override
    public void onRefresh() {
        getRefresh();
    }

    private void getRefresh(){
        iscancelAll = true; //取消所有请求标记
        // The page and list are reset and the adapter notified before the request, so the next
        // response fills an empty list starting at page 0.
        page = 0;
        hIList.clear();
        mydapterlist.notifyDataSetChanged();
        getMyHelpOrder();
    }

    @Override
    public void onLoadMore() {
        // Advances the page without clearing, so the next response is appended after the rows
        // already shown.
        page++;
        getMyHelpOrder();
    }


    private void onLoad() {
        livMyHelpId.stopRefresh();
        livMyHelpId.stopLoadMore();
        // Shows the current time as hours, minutes and seconds in the refresh header.
        livMyHelpId.setRefreshTime(Utils.getCurrent_time("HH:mm:ss"));
    }

    /**
     * @方法: getIntentData(Intent data)
     * @描述: 接受帮帮的意图返回数据
     * 参数： data
     */
    private void getIntentData(Intent data) {
        if (data != null) {
            if (data.getBooleanExtra("success", false)) { // 操作成功后刷新列表
                getRefresh();
            }
        }
    }

}
