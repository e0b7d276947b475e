/*
 * Resets a password in three steps: the user enters a phone number, requests a verification code
 * for it, then submits the phone, a new password and the code. onClick handles the four clickable
 * views, and judge and judgePhone validate the inputs into the forget* fields before any request
 * is sent. Both requests go through VolleyRequestData with this activity as the callback and share
 * one params map. isCode records which request was sent last, so getPostJsonData closes the screen
 * only after a successful reset, not after a code request.
 */
package com.melvolor.swxy.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

public class UserForgetPwd extends BaseActivity implements PublicPostDataInterface {

    public final String TAG = getClass().getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.et_forget_phone_id)
    EditText etForgetPhoneId;
    @Bind(R.id.et_forget_pwd_id)
    EditText etForgetPwdId;
    @Bind(R.id.et_forget_code_id)
    EditText etForgetCodeId;
    @Bind(R.id.tv_forget_getcode_id)
    TextView tvForgetGetcodeId;
    @Bind(R.id.tv_forget_update_id)
    TextView tvForgetUpdateId;
    @Bind(R.id.iv_hide_show_pwd_id)
    ImageView ivHideShowPwdId;
    /**
     * Both requests reuse this one map. Keys are overwritten but never removed, so values put by
     * an earlier reset attempt stay in the map.
     */
    private Map<String, String> params = Utils.getHashMapString();
    /**
     * This one flag serves both requests, so its value when a response arrives decides whether the
     * screen closes.
     */
    private boolean isCode = true;//当前请求是否为获取验证码
    /**
     * True means the next tap on the eye icon reveals the password; each tap flips it.
     */
    boolean isChecked = true;
    /**
     * These are filled by judgePhone and judge from the text fields, then reused as request
     * values.
     */
    String forgetPhoneId;
    String forgetPwdId;
    String forgetCodeId;

    @Override
    protected int getLayoutView() {
        return R.layout.user_forget_pwd_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("忘记密码");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
    }


    /**
     * Reads the password and code first, then checks in order: phone (via judgePhone), new
     * password, code. It stops at the first failure, which has already shown its toast, and
     * returns true only when all pass. Only "" counts as empty, so a value of spaces passes.
     */
    private boolean judge() {
        boolean b = false;
        forgetPwdId = etForgetPwdId.getText().toString();
        forgetCodeId = etForgetCodeId.getText().toString();
        if (judgePhone()) {
            if ("".equals(forgetPwdId)) {
                startToast("请输入新密码~~");
            } else if ("".equals(forgetCodeId)) {
                startToast("请输入验证码~~");
            } else
                b = true;
        }
        return b;
    }

    private boolean judgePhone() {
        boolean b = false;
        //手机号
        forgetPhoneId = etForgetPhoneId.getText().toString();
        // Emptiness is checked before format, so an empty field gets the enter-phone prompt
        // instead of the format error.
        if ("".equals(forgetPhoneId)) {
            startToast("请输入手机号~~");
        } else if (!Utils.isMobileNO(forgetPhoneId)) {
            startToast("账号格式不正确~~");
        } else
            b = true;
        return b;
    }


    @OnClick({R.id.iv_return_id, R.id.tv_forget_update_id/*修改密码*/,
            R.id.tv_forget_getcode_id, R.id.iv_hide_show_pwd_id})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_id:
                removeActivity(mActivity);
                break;
            case R.id.tv_forget_update_id:
                // When judge returns false nothing is sent; the reason was already toasted.
                if (judge()) {
                    //修改密码
                    isCode = false;
                    params.put("telephone", forgetPhoneId);
                    params.put("password", forgetPwdId);
                    params.put("usertempcode", forgetCodeId);
                    VolleyRequestData.getInstance().sendPostRequest(mContext, "正在修改...", "https://203.0.113.10/4dschool/index.php/home/forget/forget", params, this);
                }
                break;
            case R.id.iv_hide_show_pwd_id://显示/隐藏密码
                // Example: with isChecked true, a tap shows the open-eye icon and plain text, and
                // isChecked becomes false; the next tap masks the text again.
                if (isChecked) {
                    ivHideShowPwdId.setImageResource(R.mipmap.show_pwd_img);
                    etForgetPwdId.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etForgetPwdId.setSelection(etForgetPwdId.getText().length());//将光标移至文字末尾
                } else {
                    ivHideShowPwdId.setImageResource(R.mipmap.hide_pwd_img);
                    etForgetPwdId.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etForgetPwdId.setSelection(etForgetPwdId.getText().length());
                }
                // Flipped after the branch, so each tap takes the opposite path from the last one.
                isChecked = !isChecked;
                break;
            case R.id.tv_forget_getcode_id:
                //获取验证码
                if (judgePhone()) {
                    isCode = true;

                    CountDownTimerUtils timerUtils = CountDownTimerUtils.getInstance();
                    // Arguments are 60000 ms in total with 1000 ms ticks on the get-code button.
                    // The timer starts before the request, so it runs even if the request fails.
                    timerUtils.setParameter(tvForgetGetcodeId, 60 * 1000, 1000);
                    timerUtils.getStart();

                    // Only telephone is set here; any password and code from an earlier reset
                    // attempt stay in params.
                    params.put("telephone", forgetPhoneId);
                    VolleyRequestData.getInstance().sendPostRequest(mContext, "正在获取...", "https://203.0.113.10/4dschool/index.php/home/regist/getcode", params, this);
                }
                break;

        }
    }

    @Override
    public void getPostJsonData(String json) {
        NLog.d(TAG, "获取结果=" + json);
        try {
            JSONObject object = new JSONObject(json);
            // msg is toasted for every reply that parses, whether it reports success or failure.
            startToast(object.getString("msg"));
            // A success reply after a code request leaves the screen open; after a reset request
            // it closes. A missing msg or success key throws JSONException and falls through to
            // the network toast.
            if (object.getBoolean("success") && !isCode) {
                removeActivity(mActivity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            startToast("请求链接异常,请注意网络!");
        }
    }

    @Override
    public void getPostError(VolleyError error) {
        // Shows the same toast as a parse failure and leaves isCode unchanged.
        startToast("请求链接异常,请注意网络!");
    }
}
