/*
 * Lets the user pick a campus and saves it. initLayout reads schoolid, wires the list adapter,
 * then posts schoolid to fetch the area list, which is appended to aiList and shown. Tapping a row
 * posts that row's areaid to the update endpoint. A rejected token opens a forced-return dialog,
 * and success finishes with code 106 and the updated flag. The back button finishes with the
 * flag's current value.
 */
package com.melvolor.swxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.melvolor.swxy.model.UserCampusInfo;
import com.melvolor.swxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：修改用户信息的校区
 */
public class UserCampus extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.lv_campus_id)
    ListView lvCampusId;
    private MyBaseAdapter mAdapter;
    /**
     * Logs appear under UserChoiceSchool's simple name.
     */
    private static final String TAG = UserChoiceSchool.class.getSimpleName();
    private Map<String, String> params;
    private boolean isUpdateCampus = false;
    /**
     * Stays -1 only without a bundle. With a bundle that lacks the key, Bundle.getInt yields 0.
     */
    private int schoolid = -1;
    private List<UserCampusInfo.AreaInfoBean> aiList = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.update_user_campus;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("校区修改");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                schoolid = bundle.getInt("schoolid");
            }
        }
        // setDapater must run first, because the fetch callback calls
        // mAdapter.notifyDataSetChanged.
        setDapater();
        getAreaInfo();
    }

    private void getAreaInfo() {
        try {
            params = Utils.getMapAddTokenString();
            params.put("schoolid", String.valueOf(schoolid));
            // The empty string is passed as the progress message argument.
            VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/home/index/areainfo", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String s) {
                    Log.i(TAG, " ===获取学校校区=====>" + s);
                    UserCampusInfo userCampusInfo = Utils.jsonFromJson(s, UserCampusInfo.class);
                    if (!userCampusInfo.isTokenresult()) {
                        SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                    } else {
                        // Clears the iscancelAll flag inherited from BaseActivity once the token
                        // is accepted.
                        iscancelAll = false;
                        boolean success = userCampusInfo.isSuccess();
                        if (success) {
                            // Rows are appended, not replaced, so a second fetch would add to the
                            // existing entries.
                            aiList.addAll(userCampusInfo.getAreaInfo());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void getPostError(VolleyError volleyError) {
                    startToast("请求链接异常,请注意网络!");
                }
            });
        } catch (Exception e) {

        }

    }

    private void setDapater() {
        lvCampusId.setOnItemClickListener(this);
        mAdapter = new MyBaseAdapter<UserCampusInfo.AreaInfoBean>(mContext, aiList, R.layout.popup_drop_down_list_item) {
            @Override
            public void convert(ViewHolder viewHolder, UserCampusInfo.AreaInfoBean item, int position) {
                viewHolder.setText(R.id.tv_name, item.getAreaname());
            }
        };
        lvCampusId.setAdapter(mAdapter);
    }

    @OnClick(R.id.iv_return_id)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                getFinish(106, isUpdateCampus);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // i matches the aiList index, because the adapter wraps that list.
            int areaid = aiList.get(i).getAreaid();
            params = Utils.getMapAddTokenString();
            params.put("areaid", String.valueOf(areaid));
            VolleyRequestData.getInstance().sendPostRequest(mContext, "正在修改...", "https://203.0.113.10/4dschool/index.php/home/personal/personinfoupdate", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String s) {
                    NLog.i(TAG, "=====修改选择校区=======>" + s);
                    JSONObject jo = null;
                    try {
                        jo = new JSONObject(s);
                        if (!jo.getBoolean("tokenresult")) {
                            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                        } else {
                            // Unlike the area fetch, the msg toast here comes only after the token
                            // is accepted.
                            startToast(jo.getString("msg"));
                            if (jo.getBoolean("success")) {
                                isUpdateCampus = true;
                                // Finishing right after success means the user never sees the list
                                // again with the new choice.
                                getFinish(106, isUpdateCampus);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void getPostError(VolleyError volleyError) {

                    startToast("请求链接异常,请注意网络!");

                }
            });
        } catch (Exception e) {

        }
    }
}
