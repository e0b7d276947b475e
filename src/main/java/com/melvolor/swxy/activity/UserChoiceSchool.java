/*
 * Lists schools page by page from the server, filtered by the name typed in the search box, and
 * returns the school the user taps. getSchoolData builds each request from page and the current
 * search text; getHandleData appends the results to sLIst and notifies the adapter.
 * Pull-to-refresh, the search button and load-more move page between requests. Depending on the
 * issubmit flag read at start, a tap either posts the new school id to the server and stores it
 * locally, or hands the name and id straight back through getFinish. Return and the back key call
 * getFinish with isTrue false.
 */
package com.melvolor.swxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.melvolor.swxy.model.UserChoiceSchoolInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 选择学校
 */

public class UserChoiceSchool extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {


    /**
     * 日志标签
     */
    private static final String TAG = UserChoiceSchool.class.getSimpleName();

    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.et_search_id)
    EditText etSearchId;
    @Bind(R.id.xlv_school_id)
    XListView xlvSchoolId;
    @Bind(R.id.iv_no_data_img_id)
    ImageView iVNoDataImgId;
    @Bind(R.id.tv_definite_search_id)
    TextView tvDefiniteSearchId;

    /**
     * 实体类集合
     */
    private List<UserChoiceSchoolInfo.SchoolInfoBean> sLIst = new ArrayList<>();

    /**
     * 适配器
     */
    private MyBaseAdapter sListAdapter;

    /**
     * 查询的 页数
     */
    private int page = 0;


    /**
     * Rebuilt for each request; onItemClick replaces it with a token map, so list and update
     * requests never share entries.
     */
    private Map<String, String> params;

    /**
     *点击查询 的内容
     */
    private String searchName;

    /**
     *是否点击条目
     */
    private boolean isTrue = false;

    /**
     * 是否修改学校
     */
    private boolean isSubmit = false;

    @Override
    protected int getLayoutView() {
        return R.layout.user_choice_school_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("选择学校");
        xlvSchoolId.setPullLoadEnable(true);
        xlvSchoolId.setPullRefreshEnable(true);
        xlvSchoolId.setXListViewListener(this);
        xlvSchoolId.setOnItemClickListener(this);

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        Intent it = getIntent();
        if (it != null) {
            Bundle bl = it.getBundleExtra("bundle");
            if (bl != null){
                isSubmit = bl.getBoolean("issubmit", false);

            }
        }
        // The adapter must exist before getSchoolData, because getHandleData calls
        // notifyDataSetChanged on it.
        setLsitAdapter();
        getSchoolData();


    }

    /**
     * 设置适配器
     */
    private void setLsitAdapter() {
        sListAdapter = new MyBaseAdapter<UserChoiceSchoolInfo.SchoolInfoBean>(mContext, sLIst, R.layout.user_choice_school_itme) {
            @Override
            public void convert(ViewHolder holder, UserChoiceSchoolInfo.SchoolInfoBean school, int position) {

                holder.setText(R.id.tv_name_id, school.getSchoolname());

            }
        };
        xlvSchoolId.setAdapter(sListAdapter);

    }

    /**
     * 获取学校数据
     */
    private void getSchoolData() {
        // The refresh and load-more indicators are stopped when a request is sent, not when its
        // reply arrives.
        onLoad();
        params = Utils.getHashMapString();
        Log.i(TAG, "getSchoolData: ===========page==========>" + page);

        // isNoValue also stores the box's current text in searchName, so each request, load-more
        // included, uses whatever is typed at that moment. An empty box sends no schoolname at
        // all.
        if (isNoValue()) {
            params.put("schoolname", searchName);
        }
        // Example: after a refresh and two load-mores, page is 2, so the request asks for page 2
        // with MyConstant.ROWS rows.
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(MyConstant.ROWS));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/home/index/schoolinfo", params, new PublicPostDataInterface() {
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

    /**
     * 处理获取到的数据
     *
     * @param response
     */
    private void getHandleData(String response) {
        iscancelAll = false;
        UserChoiceSchoolInfo usc = Utils.jsonFromJson(response, UserChoiceSchoolInfo.class);
        // Results are appended, so earlier pages stay in the list. A failed reply instead calls
        // is_False_LoadEnable_RefreshEnable on the list; getRefreshData calls
        // is_True_LoadEnable_RefreshEnable before reloading.
        if (usc.isSuccess()) {
            sLIst.addAll(usc.getSchoolInfo());

        } else {
            is_False_LoadEnable_RefreshEnable(xlvSchoolId);
        }

        // The empty-state image depends on the whole list, not just this page: after a failed
        // later page, earlier rows stay visible and the image stays hidden.
        if (sLIst.size() == 0) {
            iVNoDataImgId.setVisibility(View.VISIBLE);

        } else {
            iVNoDataImgId.setVisibility(View.GONE);
        }

        sListAdapter.notifyDataSetChanged();

    }

    /**
     * 点击查询 要查的学校名字
     */
    private boolean isNoValue() {
        searchName = etSearchId.getText().toString();
        return (!TextUtils.isEmpty(searchName));
    }


    @OnClick({R.id.tv_definite_search_id, R.id.iv_return_id})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_definite_search_id://查询
                getRefreshData();
                break;
            case R.id.iv_return_id://返回
                isTrue = false;
                getFinish(107, isTrue);
                break;
        }

    }

    /**
     * 刷新清除原有数据
     */
    private void getRefreshData() {
        // Reset order: page and sLIst go back to the start and is_True_LoadEnable_RefreshEnable is
        // called before the first page is requested again.
        page = 0;
        sLIst.clear();
        is_True_LoadEnable_RefreshEnable(xlvSchoolId);//资源回位
        getSchoolData();

    }

    /**
     * 加载更多
     */
    private void getLoadMoreData() {
        page++;
        getSchoolData();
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
     * 加载完成
     */
    private void onLoad() {
        xlvSchoolId.stopRefresh();
        xlvSchoolId.stopLoadMore();
        xlvSchoolId.setRefreshTime(Utils.getCurrent_time("HH:mm:ss"));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        isTrue = true;
        // The tapped position is shifted down by one before indexing sLIst; e.g. position 1 reads
        // sLIst.get(0).
        final int positions = position - 1;
        final String schoolName = sLIst.get(positions).getSchoolname();
        final int schoolId =  sLIst.get(positions).getSchoolid();
        // In update mode the screen stays open until the server confirms. Otherwise the choice is
        // returned at once, without a request.
        if (isSubmit){//修改学校

            params = Utils.getMapAddTokenString();//参数添加token
            params.put("schoolid", String.valueOf(schoolId));

            VolleyRequestData.getInstance().sendPostRequest(mContext, "正在修改...", "https://203.0.113.10/4dschool/index.php/home/personal/personinfoupdate", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String response) {
                    NLog.i(TAG,"=====修改选择学校=======>"+response);
                    try {
                    JSONObject j = new JSONObject(response);
                        // msg is shown before the token check, so it appears even when the
                        // getStartForcedReturnDialog dialog follows.
                        startToast(j.getString("msg"));
                        if (!j.getBoolean("tokenresult")){
                            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);

                        }else {
                            if(j.getBoolean("success")){
                                isTrue = true;
                                // The stored schoolid is replaced only after the server reports
                                // success, so the local value follows the server's.
                                Utils.getEditorRemoveValue("schoolid");
                                Utils.setEditorKeyValue("schoolid", String.valueOf(schoolId));
                                getFinish(107, isTrue);

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void getPostError(VolleyError error) {
                    startToast("修改学校信息失败!");

                }
            });

        }else {//选择学校
            Bundle bl = new Bundle();
            bl.putString("schoolName", schoolName);
            bl.putInt("schoolId",schoolId);
            getFinish(107, isTrue,bl);

        }


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls getFinish with isTrue false, like the return icon, and the key is then still
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isTrue = false;
            getFinish(107, isTrue);

        }

        return super.onKeyDown(keyCode, event);
    }
}
