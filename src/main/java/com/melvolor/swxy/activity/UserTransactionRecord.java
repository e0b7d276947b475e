/*
 * Wallet transaction history screen: a pull-to-refresh, load-more list filled page by page from
 * the server. initLayout sets up the list and its adapter over pIList and makes the first request;
 * onRefresh resets page to zero and clears the list, while onLoadMore increments page before
 * requesting. Each reply is parsed into UserTransactionRecordInfo and its records are appended to
 * pIList, which the adapter reads, so the shared page counter and list must stay in step. An empty
 * list after a reply with a valid token shows the no-records hint.
 */
package com.melvolor.swxy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.melvolor.swxy.model.UserTransactionRecordInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @类名称: UserTransactionRecord .java
 * @类的功能描述: 交易记录
 */
public class UserTransactionRecord extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.head_title_id)
    RelativeLayout headTitleId;
    @Bind(R.id.xl_record_id)
    XListView xlRecordId;
    @Bind(R.id.tv_no_hint_id)
    TextView tvNoHintId;
    private static final String TAG = UserTransactionRecord.class.getSimpleName();
    private Map<String, String> params;
    /**
     * Adapter over pIList; it renders whatever that list holds, so the list is changed first and
     * notifyDataSetChanged called after.
     */
    private MyBaseAdapter mydapterlist;
    /**
     * Zero-based page index sent with each request; moved back by one when a request fails while
     * above zero.
     */
    private int page = 0;
    /**
     * Accumulates records across pages; cleared only by getRefresh.
     */
    private List<UserTransactionRecordInfo.PersonalInfoBean> pIList = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.user_transaction_record_activity;
    }

    @Override
    protected void initView() {

        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("钱包记录");

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        initXList();
    }

    /**
     * 初始化列表
     */
    private void initXList() {
        xlRecordId.setPullLoadEnable(true);
        xlRecordId.setPullRefreshEnable(true);

        xlRecordId.setXListViewListener(this);
        xlRecordId.setOnItemClickListener(this);
        // Each row shows the operator, the operation type concatenated with the amount with no
        // separator, and the operation time.
        mydapterlist = new MyBaseAdapter<UserTransactionRecordInfo.PersonalInfoBean>(mContext, pIList, R.layout.user_transaction_record_itme) {
            @Override
            public void convert(ViewHolder holder, UserTransactionRecordInfo.PersonalInfoBean pIB, int position) {

                holder.setText(R.id.tv_typename_id, pIB.getOperator());
                holder.setText(R.id.tv_money_id, pIB.getOperationtype() + pIB.getMoney());
                holder.setText(R.id.tv_operationtime_id, pIB.getOperationtime());
            }
        };
        xlRecordId.setAdapter(mydapterlist);

        getRecordInfo();
    }

    /**
     * 获取列表数据
     */
    private void getRecordInfo() {

        // Stops any running refresh or load-more animation and stamps the refresh time when the
        // request is sent, not when it completes.
        onLoad();
        params = Utils.getMapAddTokenString();

        params.put("page", String.valueOf(page));
        // Pages hold ten rows; page and rows are both sent as strings.
        params.put("rows", String.valueOf(10));

        VolleyRequestData.getInstance().sendPostRequest(mContext, "交易记录...", "https://203.0.113.10/4dschool/index.php/home/wallet/detail", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String results) {
                handleRecordData(results);
            }

            @Override
            public void getPostError(VolleyError error) {
                startToast("请求链接异常,请注意网络!");
                // Undoes the increment made by onLoadMore so the next attempt asks for the same
                // page again; the guard keeps page from going below zero after a failed refresh.
                if (page > 0)
                    page--;
            }
        });
    }

    private void handleRecordData(String results) {
        NLog.i(TAG, "=============交易记录=============>" + results);

        UserTransactionRecordInfo utri = Utils.jsonFromJson(results, UserTransactionRecordInfo.class);

        if (!utri.isTokenresult()) {
            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
        } else {
            // Successful pages are appended, not replaced; after a refresh the list holds only the
            // new page because getRefresh cleared it first.
            if (utri.isSuccess()) {
                pIList.addAll(utri.getPersonalInfo());
            } else {
                startToast(utri.getMsg());
            }
            // The hint depends on the whole accumulated list, so an empty later page keeps earlier
            // records visible and the hint hidden.
            if (pIList.size() == 0) {
                tvNoHintId.setVisibility(View.VISIBLE);
            } else {
                tvNoHintId.setVisibility(View.GONE);
            }

            mydapterlist.notifyDataSetChanged();
        }
    }


    @OnClick(R.id.iv_return_id)
    public void onClick() {
        removeActivity(mActivity);//关闭界面
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        getRefresh();
    }

    /**
     * Clearing and notifying before the request empties the visible list at once; resetting page
     * to 0 restarts paging from the first page.
     */
    private void getRefresh() {
        page = 0;
        pIList.clear();
        mydapterlist.notifyDataSetChanged();
        getRecordInfo();

    }

    @Override
    public void onLoadMore() {
        // Example: after the first page (0), a load-more requests page 1; if that request fails,
        // getPostError sets page back to 0.
        page++;
        getRecordInfo();
    }

    private void onLoad() {
        xlRecordId.stopRefresh();
        xlRecordId.stopLoadMore();
        xlRecordId.setRefreshTime(Utils.getCurrent_time("HH:mm:ss"));
    }
}
