/*
 * Lets the user change their sex and sends the new value to the server. initLayout shows the
 * current value from the launching intent, inflates a drop-down view and fills its list with three
 * choices. Tapping the sex text shows that view in a lazily built popup, and picking a row writes
 * the choice back into the text. Tapping update checks the choice and posts it. The reply either
 * opens a forced-return dialog, when the token is rejected, or, on success, finishes with code 102
 * and the updated flag.
 */
package com.melvolor.swxy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.melvolor.swxy.btnpop.BtnPushPopupWindow;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.UserSex;
import com.melvolor.swxy.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：修改用户性别
 */
public class UpdateUserSex extends BaseActivity implements AdapterView.OnItemClickListener, PublicPostDataInterface {

    public final String TAG = this.getClass().getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.tv_udapte_user_sex_id)
    TextView tvUdapteUserSexId;
    @Bind(R.id.tv_udapte_id)
    TextView tvUdapteId;
    /**
     * Original sex from the intent bundle. It is set only when that bundle exists, and the update
     * check compares the chosen value against it.
     */
    private String sex;
    private HashMap<String, String> params = null;
    /**
     * Passed to getFinish with code 102. It turns true only after the server reports success.
     */
    private boolean isUpdateSex = false;
    /**
     * Built on the first showPopupWindow call and reused after that. onItemClick and the cancel
     * listener dismiss it; both fire only from inside the shown popup.
     */
    private PopupWindow pw = null;
    private View popupTypeView;
    private ListView lvUserPopId;
    private MyBaseAdapter mAdapter;
    /**
     * Inflated once in initLayout and returned by PopupWindow.generateCustomView, so the list and
     * buttons wired in setDapater are the ones shown.
     */
    View root;
    private int sexId = 0;
    private List<UserSex> mListData = new ArrayList<>();
    /**
     * Row i gets id i + 1, so the ids are 1, 2 and 3.
     */
    private String[] sexName = {"男", "女", "保密"};

    @Override
    protected int getLayoutView() {
        return R.layout.user_update_sex;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("性别修改");
        tvUdapteId.setText("修改");
        tvUdapteId.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                sex = bundle.getString("sex");
                tvUdapteUserSexId.setText(sex);
            }
        }
        // root must exist before setDapater runs, because setDapater looks up the list and cancel
        // views inside it.
        root = View.inflate(mContext, R.layout.popup_drop_down_list, null);
        setDapater();
    }

    private void setDapater() {
        // Example: i = 0 gives UserSex(1, "男"), and i = 2 gives UserSex(3, "保密").
        for (int i = 0; i < sexName.length; i++) {
            mListData.add(new UserSex(i + 1, sexName[i]));
        }
        lvUserPopId = (ListView) root.findViewById(R.id.lv_user_pop_id);
        root.findViewById(R.id.tv_cancel_id).setOnClickListener(new MyOnClickListener());
        ((TextView) root.findViewById(R.id.tv_title_id)).setText("请选择性别");
        lvUserPopId.setOnItemClickListener(this);
        mAdapter = new MyBaseAdapter<UserSex>(mContext, mListData, R.layout.popup_drop_down_list_item) {
            @Override
            public void convert(ViewHolder helper, UserSex item, int position) {
                helper.setText(R.id.tv_name, String.valueOf(item.getSexName()));
            }
        };
        lvUserPopId.setAdapter(mAdapter);
    }

    @OnClick({R.id.iv_return_id, R.id.tv_udapte_user_sex_id, R.id.tv_udapte_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                getFinish(102, isUpdateSex);
                break;
            case R.id.tv_udapte_user_sex_id:
                showPopupWindow();
                break;
            case R.id.tv_udapte_id:
                // The text view holds the current choice: either the original value or the one
                // picked in the popup.
                String userSex = tvUdapteUserSexId.getText().toString();
                if (TextUtils.isEmpty(userSex)) {
                    startToast("请选择性别");
                } else if (sex.equals(userSex)) {
                    startToast("不能与原始性别相同!");
                } else {
                    // A new map is taken from Utils for each submit, and sex is added to it.
                    params = Utils.getMapAddTokenString();
                    params.put("sex", userSex);
                    // This activity is the callback, so the reply arrives in getPostJsonData or
                    // getPostError.
                    VolleyRequestData.getInstance().sendPostRequest(mContext, "正在修改", "https://203.0.113.10/4dschool/index.php/home/personal/personinfoupdate", params, this);
                }
                break;
        }
    }

    @Override
    public void getPostJsonData(String s) {
        NLog.d(TAG, "性别修改结果====>" + s);
        JSONObject jo = null;
        try {
            jo = new JSONObject(s);
            // The msg toast appears before the token check, so it shows even when the token is
            // rejected. A missing msg key throws here, and nothing after this line runs.
            startToast(jo.getString("msg"));
            if (!jo.getBoolean("tokenresult")) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                if (jo.getBoolean("success")) {
                    // Only the hint changes. The chosen text stays in place until the activity
                    // finishes.
                    tvUdapteUserSexId.setHint("请选择性别");
                    isUpdateSex = true;
                    getFinish(102, isUpdateSex);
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


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i indexes mListData directly, because the adapter was built over that same list.
        tvUdapteUserSexId.setText(mListData.get(i).getSexName());
        pw.dismiss();
    }


    /**
     * Nested popup type that shadows android.widget.PopupWindow inside this class. It passes null
     * data, and its custom view is always the shared root.
     */
    public class PopupWindow extends BtnPushPopupWindow<Void> {

        public PopupWindow(Context context) {
            super(context, null);
        }

        @Override
        protected View generateCustomView(Void data) {
            return root;
        }

    }

    /**
     * 显示popllWIndow
     */
    private void showPopupWindow() {
        if (pw == null) {
            pw = new PopupWindow(mContext);
        }
        pw.show(mActivity);
    }

    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the cancel id is handled, by dismissing the popup.
            switch (v.getId()) {
                case R.id.tv_cancel_id:
                    pw.dismiss();
                    break;
            }

        }
    }
}
