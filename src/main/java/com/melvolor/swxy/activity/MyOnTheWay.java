/*
 * Shows the user's own on-the-way posts as a paged, pull-to-refresh list, filtered by a status tab
 * and an optional title search. init builds the header with tabs and a search box, attaches an
 * adapter over hIList, and makes the first request. getMyOrders posts page, rows and the current
 * filters, and getHandleData appends the results and toggles the empty hint. Tab clicks,
 * pull-to-refresh, search results and success results from the detail screen all go through
 * getRefresh, which resets page and list before requesting. onLoadMore only advances page. The
 * state shared across these steps is page, otwtitle, otwstatus and hIList.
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
import com.melvolor.swxy.model.MyOnTheWayInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyOnTheWay extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {


    private static final String TAG = MyOnTheWay.class.getSimpleName();

    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.liv_my_incidentally_id)
    XListView livMyIncidentallyId;
    @Bind(R.id.tv_no_hint_id)
    TextView tvNoHintId;
    View myHeadChoiceCondition;
    TextView etSearchId;
    ImageView ivEmptyConditionId;
    RadioGroup rgTabId;
    RadioButton rbWholeId;
    RadioButton rbWaitingListId;
    RadioButton rbReceivedOrderId;
    RadioButton rbCompletedId;
    MyBaseAdapter mydapterlist;
    /**
     * The adapter holds this same list object, so it is only changed in place with clear and
     * addAll, followed by notifyDataSetChanged.
     */
    private List<MyOnTheWayInfo.OtwInfoBean> hIList = new ArrayList<>();
    /**
     * Zero-based page sent to the server; getRefresh sets it to 0 and onLoadMore adds 1.
     */
    private int page = 0;
    private Map<String, String> params;
    /**
     * null or empty means no title filter, so the otwtitle parameter is left out of the request.
     */
    private String otwtitle = null;
    /**
     * -1 means all statuses and is never sent; 1, 2 and 3 match the three other tabs and the
     * status codes the adapter turns into labels.
     */
    private int otwstatus = -1;
    @Override
    protected int getLayoutView() {
        return R.layout.my_on_the_way_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("我的顺路带");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        try {
            livMyIncidentallyId.setPullLoadEnable(true);
            livMyIncidentallyId.setPullRefreshEnable(true);
            livMyIncidentallyId.setXListViewListener(this);
            livMyIncidentallyId.setOnItemClickListener(this);

            myHeadChoiceCondition = View.inflate(mContext, R.layout.my_on_the_way_head_choice_condition, null);
            // The header is added as a selectable row, so it takes up list positions that
            // onItemClick has to skip.
            livMyIncidentallyId.addHeaderView(myHeadChoiceCondition, null, true);

            etSearchId = (TextView) myHeadChoiceCondition.findViewById(R.id.et_search_id);
            ivEmptyConditionId = (ImageView) myHeadChoiceCondition.findViewById(R.id.iv_empty_condition_id);

            rgTabId = (RadioGroup) myHeadChoiceCondition.findViewById(R.id.rg_tab_id);

            rbWholeId = (RadioButton) myHeadChoiceCondition.findViewById(R.id.rb_whole_id);
            rbWaitingListId = (RadioButton) myHeadChoiceCondition.findViewById(R.id.rb_waiting_list_id);
            rbReceivedOrderId = (RadioButton) myHeadChoiceCondition.findViewById(R.id.rb_received_order_id);
            rbCompletedId = (RadioButton) myHeadChoiceCondition.findViewById(R.id.rb_completed_id);

            // Starting on the whole tab matches the initial otwstatus of -1.
            Utils.setTabSelected(rbWholeId,rgTabId,mActivity);

            // One listener class serves all six header controls; every click except the search box
            // ends in a refresh.
            rbWholeId.setOnClickListener(new MyOnClickListener());
            rbWaitingListId.setOnClickListener(new MyOnClickListener());
            rbReceivedOrderId.setOnClickListener(new MyOnClickListener());
            rbCompletedId.setOnClickListener(new MyOnClickListener());
            etSearchId.setOnClickListener(new MyOnClickListener());
            ivEmptyConditionId.setOnClickListener(new MyOnClickListener());
            mydapterlist = new MyBaseAdapter<MyOnTheWayInfo.OtwInfoBean>(mContext, hIList, R.layout.my_on_the_way_liv_item) {
                @Override
                public void convert(ViewHolder holder, MyOnTheWayInfo.OtwInfoBean hib, int position) {
                    holder.setText(R.id.tv_otwtitle_id, hib.getOtwtitle());
                    holder.setImageResource(R.id.iv_headimg_id, hib.getHeadimg());
                    holder.setRatingBar(R.id.rb_evaluate_id, hib.getEvaluate());
                    holder.setText(R.id.tv_areaname_id, hib.getAreaname());
                    holder.setText(R.id.tv_viewcount_id, hib.getViewcount() + "浏览");
                    holder.setText(R.id.tv_helpcash_id, String.valueOf(hib.getOtwpay()));
                    holder.setText(R.id.tv_helpdeadline_id, hib.getOtwstarttime());
                    holder.setText(R.id.tv_helpdestination_id, hib.getOtworigin());
                    String txt = "";
                    // A status outside 1 to 3 leaves the row's label empty.
                    switch (hib.getOtwstatus()){
                        case 1:
                            txt = "进行中";
                            break;
                        case 2:
                            txt = "已结束";
                            break;
                        case 3:
                            txt = "已过期";
                            break;
                    }
                    holder.setText(R.id.tv_rush_order_id, txt);
                }
            };
            livMyIncidentallyId.setAdapter(mydapterlist);
            // The first load uses page 0 with no title or status filter.
            getMyOrders();
        } catch (Exception e) {
        }
    }

    private void getMyOrders() {
        try{
            // Stops any running refresh or load-more indicator as the request is sent, not when
            // the response arrives.
            onLoad();
            // A new token-bearing map is built on each call, so a cleared filter does not linger.
            // For example, tab 2 plus a search for "abc" sends page, rows, otwtitle=abc and
            // otwstatus=2.
            params = Utils.getMapAddTokenString();
            params.put("page", String.valueOf(page));
            params.put("rows", String.valueOf(MyConstant.ROWS));
            if (!TextUtils.isEmpty(otwtitle))params.put("otwtitle", otwtitle);
            if (otwstatus != -1)params.put("otwstatus", String.valueOf(otwstatus));
            VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/help/ontheway/mypubotwlist", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String json) {
                    getHandleData(json);
                }

                @Override
                public void getPostError(VolleyError error) {
                    startToast("请求链接异常,请注意网络!");
                }
            });
        }catch (Exception e){}
    }

    private void getHandleData(String json) {
        try{
            iscancelAll = false;
            NLog.i(TAG,"====我的顺路带=========>"+json);
            MyOnTheWayInfo moi = Utils.jsonFromJson(json,MyOnTheWayInfo.class);

            // The token check comes first: if the token is rejected, the forced-return dialog
            // opens and neither the list nor the hint is updated.
            if(!moi.isTokenresult()){
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                return;
            }
            // Results are appended, so load-more pages accumulate; getRefresh has already emptied
            // the list for a fresh load. On failure the server message is shown, and the hint
            // below still reflects whatever the list holds.
            if (moi.isSuccess()){
                hIList.addAll(moi.getOtwInfo());
            }else{
                startToast(moi.getMsg());
            }
            String txt = "暂无数据";
            // The empty hint depends on the current tab; for example, otwstatus 2 with no rows
            // shows "暂无已结束".
            if (hIList.size() == 0){
                switch (otwstatus){
                    case -1:
                        txt = "暂无数据";
                        break;
                    case 1:
                        txt = "暂无进行中";
                        break;
                    case 2:
                        txt = "暂无已结束";
                        break;
                    case 3:
                        txt = "暂无已过期";
                        break;
                }
                tvNoHintId.setText(txt);
                tvNoHintId.setVisibility(View.VISIBLE);
            }else{
                tvNoHintId.setVisibility(View.GONE);
            }
            mydapterlist.notifyDataSetChanged();
        }catch (Exception e){
            startToast("请求链接异常,请注意网络!");
        }
    }


    @OnClick(R.id.iv_return_id)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                // Closes this screen through the base class.
                removeActivity(mActivity);
                break;
        }
    }

    @Override
    public void onRefresh() {
        getRefresh();
    }

    private void getRefresh(){
        // Going back to page 0 and emptying the list first clears stale rows from view before the
        // new response arrives.
        page = 0;
        iscancelAll = true;
        hIList.clear();
        mydapterlist.notifyDataSetChanged();
        getMyOrders();
    }

    @Override
    public void onLoadMore() {
        // The next page's rows are appended to the current list by getHandleData.
        page += 1;
        getMyOrders();
    }

    private void onLoad() {
        livMyIncidentallyId.stopRefresh();
        livMyIncidentallyId.stopLoadMore();
        // The list's last-refresh label shows the current clock time as HH:mm:ss.
        livMyIncidentallyId.setRefreshTime(Utils.getCurrent_time("HH:mm:ss"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has two header rows before the first item; taps on them or the footer open nothing
        if (position - 2 < 0 || position - 2 >= hIList.size()) return;
        Bundle bl = Utils.getBundle();
        // The tapped item's otwid is passed as "otwId". Request code 120 lets onActivityResult
        // reload the list when the detail screen returns success.
        bl.putInt("otwId",hIList.get(position-2).getOtwid());
        Utils.startActivity(mActivity, MyIncidentallyItemDetailed.class,120,bl);
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try{
                switch (v.getId()) {
                    case R.id.et_search_id:
                        // The search screen is opened with typeId 4 and request code 108.
                        // Returning here skips the refresh, because the chosen term comes back
                        // through onActivityResult.
                        Bundle bl = Utils.getBundle();
                        bl.putInt("typeId",4);
                        Utils.startActivity(mActivity, UserTitleSearch.class,108,bl);
                        return;
                    case R.id.iv_empty_condition_id:
                        // Clearing the title hides the clear icon and restores the placeholder
                        // text, then falls through to the refresh below.
                        otwtitle = null;
                        ivEmptyConditionId.setVisibility(View.GONE);
                        etSearchId.setText("搜索");
                        break;
                    case R.id.rb_whole_id:
                        otwstatus = -1;
                        Utils.setTabSelected(rbWholeId,rgTabId,mActivity);
                        break;
                    case R.id.rb_waiting_list_id:
                        otwstatus = 1;
                        Utils.setTabSelected(rbWaitingListId,rgTabId,mActivity);
                        break;
                    case R.id.rb_received_order_id:
                        otwstatus = 2;
                        Utils.setTabSelected(rbReceivedOrderId,rgTabId,mActivity);
                        break;
                    case R.id.rb_completed_id:
                        otwstatus = 3;
                        Utils.setTabSelected(rbCompletedId,rgTabId,mActivity);
                        break;
                }
                // Every case that breaks out of the switch ends here, so a new filter always
                // reloads from page 0.
                getRefresh();
            }catch (Exception e){}
        }
    }

    /**
     * Applies a title filter: it records the term, shows it in the search box, reveals the clear
     * icon, and reloads from the first page.
     */
    public void conditionalSearch(String searchName) {
        otwtitle = searchName;
        etSearchId.setText(searchName);
        ivEmptyConditionId.setVisibility(View.VISIBLE);
        getRefresh();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result is applied only when the screen reports success and the bundle carries
        // typeId 4; a missing bundle is ignored.
        if (requestCode==108 && data != null) {
            if(data.getBooleanExtra("success",false)){
                Bundle bl = data.getBundleExtra("bundle");
                if(bl == null)return;
                if(bl.getInt("typeId")==4){
                    conditionalSearch(bl.getString("searchName"));
                    NLog.i(TAG, "onActivityResult: =我的顺路带==接收=====>"+bl.getString("searchName"));
                }
            }
        }
        // A success result from the detail screen opened with code 120 reloads the list so that
        // changes made there appear.
        if (requestCode==120 && data != null) {
            if(data.getBooleanExtra("success",false)){
                getRefresh();
            }
        }
    }
}
