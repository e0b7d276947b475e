/*
 * Lets the user change their enrollment year by choosing it from a popup list instead of typing.
 * initLayout shows the year from the intent's "bundle" extra, inflates the popup content once and
 * fills its list with the years 2010 to 2050. Tapping the year label opens the popup, and picking
 * a row copies its year into the label and closes the popup. The 修改 button posts the label text.
 * The shared root view, the lazily created pw and mListData tie these steps together, and a
 * successful JSON reply in getPostJsonData ends the screen with code 104.
 */
package com.melvolor.swxy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melvolor.swxy.model.UpdateUserEYInfo;
import com.melvolor.swxy.utils.MeasureUtil;
import com.melvolor.swxy.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心  -- 入学年份修改界面
 */

public class UpdateUserEnrollmentYear extends BaseActivity implements AdapterView.OnItemClickListener, PublicPostDataInterface {


    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.tv_udapte_user_ey_id)
    TextView tvUdapteUserEYId;
    @Bind(R.id.tv_udapte_id)
    TextView tvUdapteId;

    public final String TAG = getClass().getSimpleName();

    private HashMap<String, String> params = null;
    /**
     * Year from the intent. Bundle.getInt yields 0 when the key is missing, so the label would
     * then show "0".
     */
    private int schoolyear;

    private boolean isUpdateEY = false;
    private int EYId = 0;
    /**
     * Popup content inflated once in initLayout. generateCustomView returns this same instance, so
     * the list and its adapter are set up only once.
     */
    View root;


    /**
     * Backing list for the popup adapter; onItemClick indexes it by the tapped row position.
     */
    private List<UpdateUserEYInfo> mListData = new ArrayList<>();

    private MyBaseAdapter mAdapter;
    private ListView lvUserPopId;
    /**
     * Created on the first showPopupWindow call and reused afterwards; onItemClick and the cancel
     * listener dismiss it.
     */
    private PopupWindow pw;


    @Override
    protected int getLayoutView() {
        return R.layout.user_update_enrollment_year;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("入学年份修改");
        tvUdapteId.setText("修改");
        tvUdapteId.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        //接收初始数据
        Intent it = getIntent();
        if (it != null) {
            Bundle bl = it.getBundleExtra("bundle");
            if (bl != null) {
                schoolyear = bl.getInt("schoolyear");
                tvUdapteUserEYId.setText(String.valueOf(schoolyear));
            }
        }
        //创建popupWindow的View
        root = View.inflate(mContext, R.layout.popup_drop_down_list, null);
        // setDapater needs root already inflated, since it looks up the list, title and cancel
        // views inside it.
        setDapater();
    }

    private void setDapater() {
        // Adds one entry per year, 41 in all. Each entry gets the id year+1 and the year as its
        // name; for example i = 2010 gives id 2011 and name "2010", so row position 0 shows 2010.
        for (int i = 2010; i <= 2050; i++) {
            mListData.add(new UpdateUserEYInfo(i + 1, String.valueOf(i)));
        }
        lvUserPopId = (ListView) root.findViewById(R.id.lv_user_pop_id);
        // This local lookup searches only the popup's view tree, so it sets the popup heading and
        // leaves the activity's tvTitleId unchanged.
        TextView tvTitleId = (TextView) root.findViewById(R.id.tv_title_id);
        tvTitleId.setText("请选择入学年份");
        // Sets the list to full width and to half of the value from MeasureUtil.getHeight.
        lvUserPopId.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MeasureUtil.getHeight(mContext) / 2));
        final View tvCancelId = root.findViewById(R.id.tv_cancel_id);
        tvCancelId.setOnClickListener(new MyOnClickListener());
        lvUserPopId.setOnItemClickListener(this);
        mAdapter = new MyBaseAdapter<UpdateUserEYInfo>(mContext, mListData, R
                .layout.popup_drop_down_list_item) {
            @Override
            public void convert(ViewHolder holder, UpdateUserEYInfo ey, int position) {
                // Each row shows only the entry's year name.
                holder.setText(R.id.tv_name, String.valueOf(ey.getRyName()));
            }
        };
        lvUserPopId.setAdapter(mAdapter);
    }

    @OnClick({R.id.iv_return_id, R.id.tv_udapte_user_ey_id, R.id.tv_udapte_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                getFinish(104, isUpdateEY);
                break;
            case R.id.tv_udapte_id:
                // Sends whatever the label shows, either the year from the intent or the one
                // picked in the popup. An empty label is refused with a toast, and no comparison
                // with the original year is made.
                String userEY = tvUdapteUserEYId.getText().toString();
                if (TextUtils.isEmpty(userEY)) {
                    startToast("请选择入学年份");
                    break;
                }
                params = Utils.getMapAddTokenString();
                params.put("schoolyear", userEY);
                VolleyRequestData.getInstance().sendPostRequest(mContext,
                        "正在修改", "https://203.0.113.10/4dschool/index.php/home/personal/personinfoupdate", params, this);
                break;
            case R.id.tv_udapte_user_ey_id:
                // The label is not editable text; the popup is the only way to change its value.
                showPopupWindow();
                break;
        }
    }

    @Override
    public void getPostJsonData(String response) {
        NLog.d(TAG, "入学年份修改结果====>" + response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            // msg is toasted before any check, so a reply lacking it throws and skips the token
            // and success handling.
            startToast(jsonObject.getString("msg"));
            // A false tokenresult opens the forced-return dialog. Otherwise, success true sets a
            // hint on the label while keeping its text, sets isUpdateEY and ends the screen with
            // code 104.
            if (!jsonObject.getBoolean("tokenresult")) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else if (jsonObject.getBoolean("success")) {
                //修改成功
                //执行退出修改
                tvUdapteUserEYId.setHint("请选择入学年份");
                isUpdateEY = true;
                getFinish(104, isUpdateEY);
            }
        } catch (JSONException e) {
            // Parse failures are only printed; the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void getPostError(VolleyError error) {
        // Request failures only toast; the label and the flag are left as they are.
        startToast("请求链接异常,请注意网络!");
    }

    private void showPopupWindow() {
        // Creates the popup once and keeps it, so later taps show the same window with the same
        // root view.
        if (pw == null) {
            pw = new PopupWindow(mContext);
        }
        pw.show(mActivity);
    }

    //入学年份点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mListData in adapter order, for example position 5 gives "2015". pw is
        // set here because the list lives inside the popup that showPopupWindow created.
        tvUdapteUserEYId.setText(mListData.get(position).getRyName());
        pw.dismiss();
    }

    /**
     * Popup wrapper over BtnPushPopupWindow that carries no data (Void) and displays the shared
     * root view.
     */
    public class PopupWindow extends BtnPushPopupWindow<Void> {

        public PopupWindow(Context mContext) {
            // null is passed as the Void data argument, which generateCustomView does not read.
            super(mContext, null);
        }

        @Override
        protected View generateCustomView(Void data) {
            return root;
        }

    }

    /**
     * Handles the popup's cancel text by closing the popup without touching the label.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_cancel_id:
                    pw.dismiss();
                    break;
            }
        }
    }
}
