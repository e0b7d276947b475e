/*
 * Lists requests for certification help in a pull-to-refresh list and lets the user help one of
 * them. Setup attaches the list listeners and adapter, then getAssistData posts the page, row
 * count and an optional phone filter. getHandleData parses the reply, appends its apply list to
 * sLIst, and shows or hides the no-data image. A refresh (pull or search button) resets page to 0
 * and clears the list, while load-more raises page. Tapping an item's assist view posts that
 * user's id to the help endpoint and shows the server's message.
 */
package com.melvolor.swxy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.melvolor.swxy.model.AssistCertificationInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:协助认证
 */
public class AssistCertification extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private static final String TAG = AssistCertification.class.getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.et_search_id)
    EditText etSearchId;
    @Bind(R.id.tv_definite_search_id)
    TextView tvDefiniteSearchId;
    @Bind(R.id.xlv_ac_id)
    XListView xlvAcId;
    @Bind(R.id.iv_no_data_img_id)
    ImageView ivNoDataImgId;
    /**
     * Backing list handed to the adapter; replies append to it, and only getRefreshData clears it.
     */
    private List<AssistCertificationInfo.ApplylistBean> sLIst = new ArrayList<>();
    /**
     * Refilled from the search box by isNoValue before each list request.
     */
    private String telephone = null;
    private MyBaseAdapter sListAdapter;
    /**
     * Rebuilt for every request and shared by the list and assist calls, so a later call replaces
     * the earlier map.
     */
    private Map<String, String> params;
    /**
     * Page index sent with each list request: the first load sends 0 and the first load-more sends
     * 1.
     */
    private int page = 0;


    @Override
    protected int getLayoutView() {
        return R.layout.assist_certification_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("协助同学认证");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        initMyView();
    }


    /**
     * The search button runs a full refresh with the box's current text; the return icon closes
     * the screen through removeActivity.
     */
    @OnClick({R.id.tv_definite_search_id, R.id.iv_return_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_definite_search_id: {
                getRefreshData();
                break;
            }
            case R.id.iv_return_id: {
                removeActivity(mActivity);
                break;
            }

        }
    }

    /**
     * 功能描述：初始化 本 Activity View
     */
    private void initMyView() {
        // Enabling both gestures routes pulls to onRefresh and onLoadMore through the listener set
        // next.
        xlvAcId.setPullLoadEnable(true);
        xlvAcId.setPullRefreshEnable(true);
        xlvAcId.setXListViewListener(this);
        xlvAcId.setOnItemClickListener(this);
        // The adapter must exist before the first request, because getHandleData calls
        // notifyDataSetChanged on it.
        setLsitAdapter();
        getAssistData();
    }

    private void setLsitAdapter() {
        // The adapter is given sLIst itself, so changes to that list show after
        // notifyDataSetChanged.
        sListAdapter = new MyBaseAdapter<AssistCertificationInfo.ApplylistBean>(mContext, sLIst, R.layout.user_assist_authentication_itme) {
            @Override
            public void convert(ViewHolder helper, AssistCertificationInfo.ApplylistBean item, int position) {
                helper.setText(R.id.tv_name_id, item.getNickname());
                // The click handler passes the clicked view's tag, as a string, to sendAssist as
                // the user id.
                helper.setText(R.id.tv_assist_id, String.valueOf(item.getUserid()), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendAssist(view.getTag().toString());
                    }
                });
            }
        };
        xlvAcId.setAdapter(sListAdapter);
    }

    /**
     * Builds a new param map with the user id and posts it. If tokenresult is false, the
     * forced-return dialog opens; otherwise the reply's msg is shown as a toast.
     */
    private void sendAssist(String userId) {
        try {
            params = Utils.getMapAddTokenString();
            params.put("userid", userId);
            VolleyRequestData.getInstance().sendPostRequest(mContext, "正在协助...", "https://203.0.113.10/4dschool/index.php/home/identify/helpapply", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String response) {
                    NLog.i(TAG, ": ====正在协助========>" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean tokenresult = jsonObject.getBoolean("tokenresult");
                        if (!tokenresult) {
                            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                        } else {
                            startToast(jsonObject.getString("msg"));
                            if (jsonObject.getBoolean("success")) {
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void getPostError(VolleyError err) {
                    startToast("请求链接异常,请注意网络!");
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Stops both list indicators and stamps the refresh time before the request goes out, then
     * posts the current page.
     */
    private void getAssistData() {
        try {
            onLoad();
            params = Utils.getMapAddTokenString();
            // isNoValue returns true when the search box has text and stores that text in
            // telephone, so the filter is only sent for a non-empty box.
            if (isNoValue())
                params.put("applyphone", telephone);
            params.put("page", String.valueOf(page));
            params.put("rows", String.valueOf(MyConstant.ROWS));
            VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/home/identify/helpapplylist", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String response) {
                    getHandleData(response);
                }

                @Override
                public void getPostError(VolleyError err) {
                    // Undoing the page increment lets the same page be asked for again; the guard
                    // keeps a failed first-page request at 0.
                    startToast("请求链接异常,请注意网络!");
                    if (page > 0)
                        page--;
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * On success the reply's rows are added after the existing ones. On failure the server message
     * is shown and both gestures are turned off. Any exception during parsing ends in the
     * network-error toast instead.
     */
    private void getHandleData(String response) {
        try {
            NLog.i(TAG, "=====协助认证=======>" + response);
            AssistCertificationInfo usc = Utils.jsonFromJson(response, AssistCertificationInfo.class);
            if (usc.isSuccess())
                sLIst.addAll(usc.getApplylist());
            else {
                startToast(usc.getMsg());
                is_False_LoadEnable_RefreshEnable(xlvAcId);
            }

            // Visibility follows the whole list, not this reply: an empty load-more after 20 rows
            // keeps the image hidden, while a failed first page after a refresh shows it.
            if (sLIst.size() == 0) {
                ivNoDataImgId.setVisibility(View.VISIBLE);
            } else {
                ivNoDataImgId.setVisibility(View.GONE);
            }
            sListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            startToast("请求链接异常,请注意网络!");
        }
    }

    private boolean isNoValue() {
        telephone = etSearchId.getText().toString();
        return !TextUtils.isEmpty(telephone);
    }

    /**
     * The order matters: page and list are reset and the adapter told first, so old rows disappear
     * at once. Gestures a failed reply turned off are then re-enabled before the new request goes
     * out.
     */
    private void getRefreshData() {
        page = 0;
        sLIst.clear();
        sListAdapter.notifyDataSetChanged();
        is_True_LoadEnable_RefreshEnable(xlvAcId);
        getAssistData();
    }

    private void getLoadMoreData() {
        // The page number goes up before the request; a network failure steps it back, so the
        // next load-more asks for that page again.
        page++;
        getAssistData();
    }

    @Override
    public void onRefresh() {
        getRefreshData();
    }

    @Override
    public void onLoadMore() {
        getLoadMoreData();
    }

    /**
     * Called at the start of every list request; the refresh label shows the current time as
     * HH:mm:ss.
     */
    private void onLoad() {
        xlvAcId.stopRefresh();
        xlvAcId.stopLoadMore();
        xlvAcId.setRefreshTime(Utils.getCurrent_time("HH:mm:ss"));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
