/*
 * Collects phone, password, school and verification code for a new account and posts them to the
 * server. The get-code button checks the phone, starts a countdown on itself and requests a code;
 * the register button checks all fields and posts the full form. Both requests share params and
 * use this activity as the callback, and isCode, set just before each request, tells
 * getPostJsonData which one answered. The school field opens a picker under request code 107, and
 * onActivityResult copies the chosen name and id back.
 */
package com.melvolor.swxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.utils.CountDownTimerUtils;
import com.melvolor.swxy.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：用户注册界面
 */
public class UserRegister extends BaseActivity implements PublicPostDataInterface {

    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.et_register_phone_id)
    EditText etRegisterPhoneId;
    @Bind(R.id.et_register_pwd_id)
    EditText etRegisterPwdId;
    @Bind(R.id.et_register_confirm_pwd_id)
    EditText etRegisterConfirmPwdId;
    @Bind(R.id.et_register_school_id)
    EditText etRegisterSchoolId;
    @Bind(R.id.et_register_code_id)
    EditText etRegisterCodeId;
    @Bind(R.id.tv_register_getcode_id)
    TextView tvRegisterGetcodeId;
    public final String TAG = getClass().getSimpleName();
    String registerCodeId;
    String registerConfirmPwdId;
    String registerPhoneId;
    String registerPwdId;
    String registerSchoolId;
    /**
     * One map shared by both requests; the register request overwrites telephone and adds its own
     * keys, and entries stay in the map between requests.
     */
    private Map<String, String> params = Utils.getHashMapString();
    /**
     * True while the last request sent was for a code and false for registration; only false lets
     * a successful reply close the screen.
     */
    private boolean isCode = true;
    /**
     * Stays -1 until the picker returns a school id, and is sent as text in the schoolid entry.
     */
    private int schoolId = -1;

    @Override
    protected int getLayoutView() {
        return R.layout.user_register_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("注册");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {

    }

    @OnClick({R.id.iv_return_id, R.id.et_register_school_id, R.id.tv_register_getcode_id, R.id.tv_register_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id://关闭界面
                removeActivity(mActivity);
                break;
            case R.id.tv_register_id://注册
                if (judge()) {
                    isCode = false;
                    params.put("telephone", registerPhoneId);
                    params.put("password", registerPwdId);
                    params.put("twopassword", registerConfirmPwdId);
                    params.put("schoolid", String.valueOf(schoolId));
                    params.put("usertempcode", registerCodeId);
                    VolleyRequestData.getInstance().sendPostRequest(mContext, "正在注册...", "https://203.0.113.10/4dschool/index.php/home/regist/regist", params, this);
                }
                break;
            case R.id.et_register_school_id://选择学校
                Bundle bl = Utils.getBundle();
                bl.putBoolean("issubmit", false);
                // 107 is the request code that onActivityResult checks for.
                Utils.startActivity(mActivity, UserChoiceSchool.class, 107, bl);
                break;
            case R.id.tv_register_getcode_id:// 获取验证码
                if (judgePhone()) {
                    isCode = true;
                    CountDownTimerUtils timerUtils = CountDownTimerUtils.getInstance();
                    // The timer is set up with the code button, 60000L and 1000L, and started
                    // before the request is sent, so it runs even if the request later fails.
                    timerUtils.setParameter(tvRegisterGetcodeId, 60000L, 1000L);
                    timerUtils.getStart();//启动定时器
                    params.put("telephone", registerPhoneId);
                    VolleyRequestData.getInstance().sendPostRequest(mContext, "正在获取...", "https://203.0.113.10/4dschool/index.php/home/regist/getcode", params, this);
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first problem with one toast: phone, password,
     * confirmation, school text, code, then equality; e.g. password "abc" with confirmation "abd"
     * passes every empty check, then returns false with the mismatch toast.
     */
    private boolean judge() {
        boolean judge = false;
        registerPwdId = etRegisterPwdId.getText().toString();
        registerCodeId = etRegisterCodeId.getText().toString();
        registerConfirmPwdId = etRegisterConfirmPwdId.getText().toString();
        registerSchoolId = etRegisterSchoolId.getText().toString();
        if (judgePhone()) {
            if ("".equals(registerPwdId)) {
                startToast("请输入密码~~");
            } else if ("".equals(registerConfirmPwdId)) {
                startToast("请输入确认密码~~");
            } else if ("".equals(registerSchoolId)) {
                startToast("请选择学校~~");
            } else if ("".equals(registerCodeId)) {
                startToast("请输入验证码~~");
            } else {
                judge = true;
                if (!registerConfirmPwdId.equals(registerPwdId)) {
                    judge = false;
                    startToast("两次密码不一致~~");
                }
            }
        }
        return judge;
    }

    /**
     * Stores the raw field text in registerPhoneId, which both request branches then send; empty
     * text and text that fails Utils.isMobileNO each get their own toast.
     */
    private boolean judgePhone() {
        boolean judge = false;
        registerPhoneId = etRegisterPhoneId.getText().toString();
        if ("".equals(registerPhoneId)) {
            startToast("请输入手机号~~");
        } else if (!Utils.isMobileNO(registerPhoneId)) {
            startToast("账号格式不正确~~");
        } else {
            judge = true;
        }
        return judge;
    }

    @Override
    public void getPostJsonData(String resultjson) {
        NLog.d(TAG, "获取结果=" + resultjson);
        try {
            JSONObject jsonObject = new JSONObject(resultjson);
            // The server's "msg" is shown for every parsed reply, whether it reports success or
            // not.
            startToast(jsonObject.getString("msg"));
            if (jsonObject.getBoolean("success")) {
                // A successful code request keeps the form open; only a successful registration
                // closes it.
                if (!isCode) {
                    finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPostError(VolleyError error) {
        startToast("请求链接异常,请注意网络!");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the school picker's request code is handled; any other result goes to super alone.
        if (requestCode == 107)
            getIntentData(data);
    }

    /*
     * 选择学校结果
     */
    private void getIntentData(Intent data) {
        if (data != null) {
            boolean success = data.getBooleanExtra("success", false);
            if (success) {
                Bundle bl = data.getBundleExtra("bundle");
                if (bl != null) {
                    String schoolName = bl.getString("schoolName");
                    // getInt returns 0 when the bundle has no schoolId key, so the -1 default is
                    // replaced either way once a success bundle arrives.
                    schoolId = bl.getInt("schoolId");
                    NLog.i(TAG, "==id===" + schoolId + "==name===>" + schoolName);
                    etRegisterSchoolId.setText(schoolName);
                }
            }
        }
    }

}
