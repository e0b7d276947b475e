/*
 * Loads the service phone list with one public GET request and shows it in a ListView. Tapping a
 * row opens the dialer with that row's number. initLayout has to run after initView, because it
 * attaches the adapter and click listener to lvCustomerServiceId, which initView looks up. The
 * reply refills sList in place; the adapter holds that same list, so notifyDataSetChanged is
 * enough to redraw it.
 */
package com.melvolor.swxy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.base.MyBaseAdapter;
import com.melvolor.swxy.base.ViewHolder;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.httprequest.HTTPAPI;
import com.melvolor.swxy.interfaceall.PublicGetDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.CustomerServiceInfo;
import com.melvolor.swxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系客服:客服电话列表,点击拨号
 */
public class CustomerService extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = CustomerService.class.getSimpleName();
    private ImageView ivReturnId;
    private TextView tvTitleId;
    private ListView lvCustomerServiceId;
    private MyBaseAdapter mydapterlist;
    /**
     * Shared with the adapter. It is cleared and refilled rather than replaced, so the adapter
     * always sees the current rows.
     */
    private List<CustomerServiceInfo.ServicephoneBean> sList = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initView() {
        ivReturnId = mFindViewById(R.id.iv_return_id);
        tvTitleId = mFindViewById(R.id.tv_title_id);
        lvCustomerServiceId = mFindViewById(R.id.lv_customer_service_id);
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("联系客服");
        ivReturnId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeActivity(mActivity);
            }
        });
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // Each row shows the service name and the phone number of one ServicephoneBean.
        mydapterlist = new MyBaseAdapter<CustomerServiceInfo.ServicephoneBean>(mContext, sList, R.layout.item_customer_service) {
            @Override
            public void convert(ViewHolder holder, CustomerServiceInfo.ServicephoneBean sb, int position) {
                holder.setText(R.id.tv_servicename_id, sb.getServicename());
                holder.setText(R.id.tv_servicetelephone_id, sb.getServicetelephone());
            }
        };
        lvCustomerServiceId.setAdapter(mydapterlist);
        lvCustomerServiceId.setOnItemClickListener(this);
        // The request is sent only after the adapter and the click listener are in place, so even
        // a fast reply has a list to fill.
        getServicePhone();
    }

    //客服电话(公共接口,不校验令牌)
    private void getServicePhone() {
        VolleyRequestData.getInstance().sendGetRequest(mContext, HTTPAPI.HTTP_HOME_INDEX_SERVICEPHONE, new PublicGetDataInterface() {
            @Override
            public void getGetJsonData(String response) {
                try {
                    NLog.i(TAG, " ====客服电话================>" + response);
                    CustomerServiceInfo csi = Utils.jsonFromJson(response, CustomerServiceInfo.class);
                    if (csi.isSuccess()) {
                        iscancelAll = false;
                        sList.clear();
                        sList.addAll(csi.getServicephone());
                        mydapterlist.notifyDataSetChanged();
                    } else {
                        // An unsuccessful result shows the server's own message as a toast and
                        // leaves the list as it was.
                        startToast(csi.getMsg());
                    }
                } catch (Exception e) {
                    // Any failure while parsing or copying the reply, including a null result or a
                    // null phone list, is only printed; the list keeps its earlier rows.
                    e.printStackTrace();
                }
            }

            @Override
            public void getGettError(VolleyError error) {
                // A network failure shows a toast and leaves sList unchanged.
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This ListView has no header, so position indexes sList directly. ACTION_DIAL opens the
        // dialer with the number filled in and does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sList.get(position).getServicetelephone())));
    }
}
