/*
 * Shows the user's own reward postings in a list that supports pull-to-refresh and load-more, with
 * a search header above the rows. Each fetch posts a token, an optional title filter, the page and
 * the row count. It parses the reply into OfferARewardInfo and appends the items to
 * rewardInfoList, which the adapter draws. Refresh, a new search and clearing the search all go
 * through getRefresh, which resets page and list before fetching again; load-more only advances
 * page. The search and detail screens are opened for a result, and their returns start a filtered
 * search or a refresh.
 */
package com.melvolor.swxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.melvolor.swxy.model.OfferARewardInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的悬赏
 */

public class MyXuanShang extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final String TAG = MyXuanShang.class.getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;//返回按钮
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;//标题
    @Bind(R.id.liv_my_xuan_shang_id)
    XListView livMyXuanShangId;//列表
    /**
     * Both views live in the inflated header, not in the bound layout, so they stay null until
     * init has run.
     */
    TextView etSearchId;//搜索
    ImageView ivEmptyConditionId;//清空条件

    MyBaseAdapter mydapterlist;

    View myHeadChoiceCondition;

    @Bind(R.id.tv_no_hint_id)
    TextView tvNoHintId;//暂无数据

    /**
     * Zero-based and sent as "page". For example, a refresh sets it to 0, and two load-mores after
     * that request page 2.
     */
    private int page = 0;//页码;
    /**
     * Null or empty means no filter, and the request then leaves out "title".
     */
    private String title;//搜索关键词;
    /**
     * The same list object is handed to the adapter, so it is changed in place and each change
     * must be followed by notifyDataSetChanged.
     */
    private List<OfferARewardInfo.RewardInfoBean> rewardInfoList = new ArrayList<>();
    private Map<String, String> params;


    @Override
    protected int getLayoutView() {
        return R.layout.my_xuan_shang_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("我的悬赏");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        init();
    }

    /**
     * The header is added before setAdapter, as older ListView versions require. The adapter is
     * also set before the first fetch, because the response handler calls notifyDataSetChanged on
     * it.
     */
    private void init() {
        livMyXuanShangId.setPullLoadEnable(true);
        livMyXuanShangId.setPullRefreshEnable(true);
        livMyXuanShangId.setXListViewListener(this);
        livMyXuanShangId.setOnItemClickListener(this);

        myHeadChoiceCondition = View.inflate(mContext, R.layout.my_xuan_shang_head_choice_condition, null);
        // The header is selectable, so tapping it reaches onItemClick with its own position, which
        // that method skips.
        livMyXuanShangId.addHeaderView(myHeadChoiceCondition, null, true);

        etSearchId = ((TextView) myHeadChoiceCondition.findViewById(R.id.et_search_id));
        ivEmptyConditionId = ((ImageView) myHeadChoiceCondition.findViewById(R.id.iv_empty_condition_id));
        etSearchId.setOnClickListener(new MyOnClickListener());
        ivEmptyConditionId.setOnClickListener(new MyOnClickListener());

        // Rows with no first image show the no_pictures placeholder instead of loading a URL.
        mydapterlist = new MyBaseAdapter<OfferARewardInfo.RewardInfoBean>(mContext, rewardInfoList, R.layout.offer_a_reward_liv_item) {
            @Override
            public void convert(ViewHolder holder, OfferARewardInfo.RewardInfoBean bb, int position) {
                if (!TextUtils.isEmpty(bb.getImg1())) {
                    holder.setImageResourceLoader(R.id.iv_img1_id, bb.getImg1());
                } else {
                    holder.setImageResource(R.id.iv_img1_id, R.mipmap.no_pictures);
                }

                holder.setText(R.id.tv_bookname_id, bb.getTitle());
                holder.setText(R.id.tv_content_id, bb.getContent());
                holder.setText(R.id.tv_price_id, "￥" + bb.getReward());
                holder.setText(R.id.tv_viewcount_id, bb.getDeadline());
            }
        };
        livMyXuanShangId.setAdapter(mydapterlist);
        getReleaseInfo();
    }


    private void getReleaseInfo() {//获取悬赏列表数据
        // Runs before the request is sent, so the refresh and load-more indicators stop as soon as
        // a fetch starts, not when it finishes.
        onLoad();
        params = Utils.getMapAddTokenString();
        if (!TextUtils.isEmpty(title))
            params.put("title", title);
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(MyConstant.ROWS));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/service/reward/myrewardsearch", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String response) {
                getHandleListInfo(response);
            }

            @Override
            public void getPostError(VolleyError error) {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    /**
     * If token validation fails, only the forced-return dialog is shown and the list stays as it
     * is. Otherwise the list is updated on success, or the message is toasted on failure, and the
     * adapter is notified in both cases. Any exception, such as an unparsable reply, is printed
     * and the list is left as it was.
     */
    private void getHandleListInfo(String response) {
        NLog.i(TAG, ": =====悬赏列表数据============>" + response);
        try {
            iscancelAll = false;
            OfferARewardInfo hli = Utils.jsonFromJson(response, OfferARewardInfo.class);
            if (!hli.isTokenresult()) {//token验证结果:true正常，false不正常
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                if (hli.isSuccess()) {//true是成功,false是失败
                    // Appends rather than replaces, so successive pages build up until getRefresh
                    // clears them.
                    rewardInfoList.addAll(hli.getRewardInfo());
                } else
                    startToast(hli.getMsg());//msg可能是错误信息
                mydapterlist.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.iv_return_id, R.id.tv_no_hint_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id://返回上一页
                removeActivity(mActivity);
                break;
            default:
                break;
        }
    }

    /**
     * The chosen title is shown in the search field and the clear icon appears. The list is then
     * refetched from page 0 with the new filter.
     */
    public void conditionalSearch(String title) {//我的悬赏搜索
        this.title = title;
        etSearchId.setText(title);
        ivEmptyConditionId.setVisibility(View.VISIBLE);
        getRefresh();
    }

    @Override
    public void onRefresh() {
        getRefresh();
    }

    /**
     * The list is cleared and the adapter notified before the fetch, so old rows disappear at once
     * instead of mixing with the filtered results.
     */
    public void getRefresh() {
        page = 0;
        iscancelAll = true;
        rewardInfoList.clear();
        mydapterlist.notifyDataSetChanged();
        getReleaseInfo();
    }

    @Override
    public void onLoadMore() {
        page++;
        getReleaseInfo();
    }

    private void onLoad() {
        livMyXuanShangId.stopRefresh();
        livMyXuanShangId.stopLoadMore();
        livMyXuanShangId.setRefreshTime(Utils.getCurrent_time("HH:mm:ss"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.liv_my_xuan_shang_id:
                // Data rows are offset by two, so position 2 maps to index 0 and position 5 to
                // index 3. The detail screen opens under request code 138, and a successful return
                // refreshes this list.
                if (position != 1) {
                    // Two header rows precede the data items
                    Bundle bl = Utils.getBundle();
                    bl.putInt("rewardid", rewardInfoList.get(position - 2).getRewardid());
                    Utils.startActivity(mActivity, MyXuanShangItmeDetails.class, 138, bl);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 108 pairs with the search screen opened from the header. typeId 137
        // confirms the returned search belongs to this screen before it is applied.
        if (requestCode == 108 && data != null && data.getBooleanExtra("success", false)) {//接受回到此页面
            Bundle bl = data.getBundleExtra("bundle");
            if (bl != null && bl.getInt("typeId") == 137) {
                conditionalSearch(bl.getString("searchName"));
                NLog.i(TAG, "onActivityResult: =我的悬赏==接收=====>" + bl.getString("searchName"));
            }
        }
        if (requestCode == 138 && data != null &&  data.getBooleanExtra("success",false)) {//接受回到此页面
            getRefresh();
        }
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The same typeId 137 is sent out here so that it can be checked when the search
                // screen returns.
                case R.id.et_search_id://搜索
                    Bundle bl = Utils.getBundle();
                    bl.putInt("typeId", 137);
                    Utils.startActivity(mActivity, UserTitleSearch.class, 108, bl);
                    break;
                case R.id.iv_empty_condition_id:
                    // Resets the filter, hides the clear icon and restores the placeholder text,
                    // then reloads the whole unfiltered list from page 0.
                    title = null;
                    ivEmptyConditionId.setVisibility(View.GONE);
                    etSearchId.setText("搜索");
                    getRefresh();
                    break;
            }
        }
    }


}
