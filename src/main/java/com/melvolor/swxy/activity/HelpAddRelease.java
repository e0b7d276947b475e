/*
 * Screen for publishing a help request. initLayout starts a location lookup and fills the title
 * from the launching bundle; getAMapLocation stores the coordinates and stops the lookup. A
 * release click runs verification, which copies the inputs into string fields and sets
 * isInputtingPwd from the amounts. When a payment is due, a password dialog is shown and a correct
 * password triggers the publish request; otherwise sendReleaseHelp posts at once. Both requests
 * share the params field, and isRelease records success for getFinish.
 */
package com.melvolor.swxy.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.android.volley.VolleyError;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIDateTimeSaveListener;
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.CustomMapLocationCallback;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.utils.HighMapLocation;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.utils.WheelTimeUtils;
import com.melvolor.swxy.view.PayPwdEditText;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮帮 发布帮帮
 */
public class HelpAddRelease extends BaseActivity implements CustomMapLocationCallback {
    private static final String TAG = HelpAddRelease.class.getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.et_helptitle_id)
    EditText etHelptitleId;
    @Bind(R.id.et_helpdestination_id)
    EditText etHelpdestinationId;
    @Bind(R.id.et_helpprepay_id)
    EditText etHelpprepayId;
    @Bind(R.id.et_helpcash_id)
    EditText etHelpcashId;
    @Bind(R.id.et_helpphone_id)
    EditText etHelpphoneId;
    @Bind(R.id.et_helpdeadline_id)
    TextView etHelpdeadlineId;
    @Bind(R.id.tv_address_id)
    TextView tvAddressId;
    @Bind(R.id.et_helpcontent_id)
    EditText etHelpcontentId;

    /**
     * Stays -1 when no bundle arrives, and is then sent as "-1".
     */
    private int helptypeid = -1;
    private String helptitleId;//帮帮标题
    private String helpdestinationId;//目的地
    private String helpprepayId;//预付费
    private String helpcashId;//现金
    private String helpphoneId;//联系电话
    private String helpdeadlineId;//截止时间
    /**
     * Latitude and longitude stay 0.0 until the location callback runs, so a publish before the
     * first fix sends "0.0" for both.
     */
    public double getLatitude;//纬度
    public double getLongitude;//经度
    public String getAddress;//地址
    public String  getCity;//城市
    private String helpcontentId;//内容
    /**
     * Set to true only after the server reports a successful publish; it is passed to getFinish
     * both on success and on the return button.
     */
    private boolean isRelease = false;
    /**
     * Reassigned at the start of each request from Utils.getMapAddTokenString, so the password
     * check and the publish each build their own entries.
     */
    private Map<String, String> params;

    /**
     * Recomputed by verification on every release click, before the phone, deadline and content
     * checks, so it holds even when those checks fail.
     */
    private boolean isInputtingPwd;//是否输入支付密码
    private PayPwdEditText payPwd;
    private CheckBox cbShowPwdId;
    private TextView tvEmptyId;
    private View pwdVerification;
    private AlertDialog alertDialog;
    private WheelTimeUtils wt;

    @Override
    protected int getLayoutView() {
        return R.layout.help_add_release;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("发布帮帮");
        wt = WheelTimeUtils.getInstance();
        wt.initContent();
        Utils.setNumberDecimal(etHelpprepayId);
        Utils.setNumberDecimal(etHelpcashId);
        // Phone and destination start from the values stored under "telephone" and "dormitory" and
        // can still be edited.
        etHelpphoneId.setText(Utils.getEditorValue("telephone"));
        etHelpdestinationId.setText(Utils.getEditorValue("dormitory"));
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // The location result comes back later through getAMapLocation, not from these calls.
        HighMapLocation.getInstance().initMap(mContext, this);
        HighMapLocation.getInstance().onStartLocation();
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // With no bundle the title stays empty and verification will reject it until the user
            // types one.
            Bundle bl = mIntent.getBundleExtra("bundle");
            if (bl != null) {
                String txtname = bl.getString("helptypename");
                etHelptitleId.setText("同学帮帮忙,帮我" + txtname);
                helptypeid = bl.getInt("helptypeid");
            }
        }

    }

    @OnClick({R.id.et_helpdeadline_id, R.id.tv_releasehelp_id, R.id.iv_return_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_helpdeadline_id://按钮  结束时间
                // The picker's initial time is one minute after now: 1 * 60 * 1000 adds 60000 ms
                // to the current time.
                DialogUIUtils.showDatePick(mActivity, Gravity.CENTER, "结束时间", System.currentTimeMillis() + 1 * 60 * 1000, 2, 0, new DialogUIDateTimeSaveListener() {
                    @Override
                    public void onSaveSelectedDate(int tag, String selectedDate) {
                        NLog.i(TAG, ": ==选择时间=========>" + selectedDate);
                        // The chosen text goes into the deadline view, where verification reads it
                        // as helpdeadlineId.
                        etHelpdeadlineId.setText(selectedDate);
                    }
                }).show();
                break;
            case R.id.tv_releasehelp_id://按钮  发布帮帮
                // verification must run first because it fills the string fields that
                // sendReleaseHelp and the password branch depend on.
                if (verification()) {
                    if (isInputtingPwd) {
                        // The dialog view is inflated again on every release click, so payPwd,
                        // cbShowPwdId and tvEmptyId always point at the newest dialog.
                        pwdVerification = View.inflate(mActivity, R.layout.pwd_verification_activity, null);
                        payPwd = (PayPwdEditText) pwdVerification.findViewById(R.id.ppe_pwd);
                        cbShowPwdId = (CheckBox) pwdVerification.findViewById(R.id.cb_show_pwd_id);
                        tvEmptyId = (TextView) pwdVerification.findViewById(R.id.tv_empty_id);
                        // Listeners are attached before the dialog is shown, so the first
                        // completed password already reaches verificationPwd.
                        getPayPwdEditText();
                        alertDialog = SelectBoxDialog.getInstance().startDialogNoConfirmAndCancel(mContext, pwdVerification);
                        alertDialog.show();
                    } else {
                        sendReleaseHelp();
                    }
                }
                break;
            case R.id.iv_return_id://返回键
                // isRelease is still false here unless a publish has already succeeded.
                getFinish(109, isRelease);
                break;
        }
    }

    private void sendReleaseHelp() {
        // Every value comes from fields that verification set; the amounts are "0" when their
        // boxes were left empty.
        params = Utils.getMapAddTokenString();//获取token
        params.put("helptitle", helptitleId);
        params.put("helpdestination", helpdestinationId);
        params.put("helpprepay", helpprepayId);
        params.put("helpcash", helpcashId);
        params.put("helpphone", helpphoneId);
        params.put("helpdeadline", helpdeadlineId);
        params.put("helplatitude", String.valueOf(getLatitude));
        params.put("helplongitude", String.valueOf(getLongitude));
        params.put("helpcontent", String.valueOf(helpcontentId));
        params.put("helptypeid", String.valueOf(helptypeid));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "发布悬赏...", "https://203.0.113.10/4dschool/index.php/help/helphome/publish", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String result) {
                NLog.i(TAG, "getPostJsonData: =====帮帮发布========>" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    startToast(jsonObject.getString("msg"));
                    // The token check comes first: when tokenresult is false the forced-return
                    // dialog opens whatever success says. A missing key makes getBoolean throw,
                    // and the JSONException is only printed.
                    if (!jsonObject.getBoolean("tokenresult")) {
                        SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                    } else if (jsonObject.getBoolean("success")) {
                        // The screen closes on success; on failure only the server's msg toast
                        // appears and the form stays open.
                        isRelease = true;//发布成功
                        getFinish(109, isRelease);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getPostError(VolleyError error) {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    /**
     * Checks run in this order: title, destination, amounts, phone, deadline, content. The first
     * failure shows its toast and returns false.
     */
    private boolean verification() {//验证输入的數據是否正確
        helptitleId = etHelptitleId.getText().toString();
        helpdestinationId = etHelpdestinationId.getText().toString();
        helpprepayId = etHelpprepayId.getText().toString();
        helpcashId = etHelpcashId.getText().toString();
        helpdeadlineId = etHelpdeadlineId.getText().toString();
        helpcontentId = etHelpcontentId.getText().toString();
        if (TextUtils.isEmpty(helptitleId)) {
            startToast("请输入发布标题!");
            return false;
        } else if (TextUtils.isEmpty(helpdestinationId)) {
            startToast("请输入目的地!");
            return false;
        } else {
            // Empty amounts become "0" so the sum below and the request get a number. For example,
            // prepay "" and cash "5" give 0 + 5 = 5, which is more than 0, so a password is
            // needed. Both empty give 0, so none is needed.
            if (TextUtils.isEmpty(helpprepayId)) {
                helpprepayId = "0";
            }
            if (TextUtils.isEmpty(helpcashId)) {
                helpcashId = "0";
            }
            if (Double.parseDouble(helpprepayId) + Double.parseDouble(helpcashId) <= 0) {//无需支付，不用输入支付密码
                isInputtingPwd = false;
            } else {
                isInputtingPwd = true;
            }
            if (judgePhone()) {
                if (TextUtils.isEmpty(helpdeadlineId)) {
                    startToast("请选择结束时间!");
                    return false;
                } else if (TextUtils.isEmpty(helpcontentId)) {
                    startToast("请输入发布的帮帮内容!");
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Sets helpphoneId as it checks. An empty string and a string that Utils.isMobileNO rejects
     * each get their own toast.
     */
    private boolean judgePhone() {
        helpphoneId = etHelpphoneId.getText().toString();
        if ("".equals(helpphoneId)) {
            startToast("请输入联系电话!");
            return false;
        } else if (!Utils.isMobileNO(helpphoneId)) {
            startToast("联系电话格式不正确!");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HighMapLocation.getInstance().onStopLocation();
    }

    @Override
    public void getAMapLocation(AMapLocation amapLocation) {
        // The address is shown on screen, and the coordinates are what sendReleaseHelp later
        // sends.
        tvAddressId.setText(amapLocation.getAddress());
        getLatitude = amapLocation.getLatitude();
        getLongitude = amapLocation.getLongitude();
        getAddress = amapLocation.getAddress();
        getCity = amapLocation.getCity();
        NLog.i(TAG, "获取纬度=" + amapLocation.getLatitude() + "=获取经度=" + amapLocation.getLongitude() +
                "=城市信息=" + amapLocation.getCity() + "=地址=" + amapLocation.getAddress() + "=省信息="
                + amapLocation.getProvince());
        Utils.getSpecified_time(amapLocation.getTime(), "yyyy-MM-dd HH:mm:ss");
        // Location stops after the first callback, so only one fix is recorded for each screen
        // instance.
        HighMapLocation.getInstance().onStopLocation();
    }


    /**
     * 支付密码框
     */
    private void getPayPwdEditText() {
        payPwd.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color999999, R.color.color999999, 25);
        // Entering the full password sends it at once to verificationPwd; there is no separate
        // confirm button.
        payPwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String password) {
                verificationPwd(password);
            }
        });
        tvEmptyId.setOnClickListener(new View.OnClickListener() {//清空支付密码
            @Override
            public void onClick(View v) {
                // Clears the password box only when something has been typed.
                if (payPwd.getPwdText().toString().length() != 0) {
                    payPwd.clearText();
                }
            }
        });
        cbShowPwdId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payPwd.setShowPwd(false);
                } else {
                    payPwd.setShowPwd(true);
                }
            }
        });
    }

    /**
     * Checks the payment password with the server. On success it closes the dialog and then
     * publishes. On a wrong password it clears the box for another try, and an expired token opens
     * the forced-return dialog.
     */
    private void verificationPwd(String password) {
        params = Utils.getMapAddTokenString();//获取token
        params.put("paypassword", String.valueOf(password));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "验证密码...", "https://203.0.113.10/4dschool/index.php/home/forget/checkpwd", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String result) {
                NLog.i(TAG, "getPostJsonData: ==验证密码============>" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    startToast(jsonObject.getString("msg"));
                    if (!jsonObject.getBoolean("tokenresult")) {
                        SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                    } else if (jsonObject.getBoolean("success")) {
                        // The dialog is dismissed before publishing, so the publish request's
                        // progress shows on the activity.
                        alertDialog.dismiss();
                        sendReleaseHelp();
                    } else {
                        payPwd.clearText();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getPostError(VolleyError error) {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }
}
