/*
 * Runs the phone-and-password login screen, with clicks dispatched by view id in onClick. Sign-in
 * validates the input in judge, then posts the phone, password and JPush registration id through
 * VolleyRequestData with this activity as the callback. On success, getPostJsonData saves the
 * returned session values through Utils.setEditorKeyValue, opens MainActivity and exits;
 * getPostError only shows a toast. Other clicks go back, open the forgot-password or register
 * screens, or toggle password visibility, and onKeyDown makes the back key a press-twice-to-exit.
 */
package com.melvolor.swxy.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.UserLoginInfo;
import com.melvolor.swxy.utils.Utils;

import java.util.Map;

public class UserLogin extends BaseActivity implements PublicPostDataInterface {

    public final String TAG = this.getClass().getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.et_userphone_id)
    EditText etUserphoneId;
    @Bind(R.id.et_userpwd_id)
    EditText etUserpwdId;
    @Bind(R.id.tv_sign_in_id)
    TextView tvSignInId;
    @Bind(R.id.tv_forget_pwd_id)
    TextView tvForgetPwdId;
    @Bind(R.id.tv_register_id)
    TextView tvRegisterId;
    @Bind(R.id.iv_hide_show_pwd_id)
    ImageView ivHideShowPwdId;

    /**
     * Filled by judge from the text fields and read when the sign-in params are built, so they
     * hold the current input only after judge has run.
     */
    String userphoneId;
    String userpwdId;

    /**
     * True means the next tap on the eye icon switches the password to plain text; the handler
     * flips it after every tap.
     */
    boolean isChecked = true;
    private Map<String, String> params = Utils.getHashMapString();

    @Override
    protected int getLayoutView() {
        return R.layout.user_login_activity;
    }

    @Override
    protected void initView() {
        tvTitleId.setText("登录");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears: with
     * both fields empty only the account prompt shows, and the phone format is checked only once
     * both fields are non-empty.
     */
    private boolean judge() {
        boolean isStart = true;
        userphoneId = etUserphoneId.getText().toString();
        userpwdId = etUserpwdId.getText().toString();


        if ("".equals(userphoneId)) {
            isStart = false;
            startToast("请输入登录账号~~");
        } else if ("".equals(userpwdId)) {
            isStart = false;
            startToast("请输入登录密码~~");
        } else if (!Utils.isMobileNO(userphoneId)) {
            isStart = false;
            startToast("账号格式不正确~~");
        }

        return isStart;
    }

    @OnClick({R.id.iv_return_id, R.id.tv_sign_in_id, R.id.tv_forget_pwd_id, R.id.tv_register_id, R.id.iv_hide_show_pwd_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                removeActivity(mActivity);
                break;
            case R.id.tv_sign_in_id:
                if (judge()) {
                    // The map is fetched again from Utils.getHashMapString on each sign-in attempt
                    // before the three values are put.
                    params = Utils.getHashMapString();
                    NLog.i(TAG, "onClick: ==getRegistrationID=========>" + JPushInterface.getRegistrationID(mContext));
                    params.put("telephone", userphoneId);
                    params.put("password", userpwdId);
                    params.put("regid", JPushInterface.getRegistrationID(mContext));
                    VolleyRequestData.getInstance().sendPostRequest(mContext, "正在登录...",
                            "https://203.0.113.10/4dschool/index.php/home/login/login", params, this);
                }
                break;
            case R.id.tv_forget_pwd_id:
                Utils.startActivity(mContext, UserForgetPwd.class);
                break;
            case R.id.tv_register_id:
                Utils.startActivity(mContext, UserRegister.class);
                break;
            case R.id.iv_hide_show_pwd_id:
                // Starting from true, the first tap shows the plain-text icon and unmasked text
                // and leaves isChecked false, so the second tap restores the mask.
                if (isChecked) {
                    ivHideShowPwdId.setImageResource(R.mipmap.show_pwd_img);
                    etUserpwdId.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etUserpwdId.setSelection(etUserpwdId.getText().length());//锁定光标在这段文字最后
                } else {
                    ivHideShowPwdId.setImageResource(R.mipmap.hide_pwd_img);
                    etUserpwdId.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etUserpwdId.setSelection(etUserpwdId.getText().length());//锁定光标在这段文字最后
                }
                isChecked = !isChecked;
                break;
        }
    }

    @Override
    public void getPostJsonData(String json) {
        // The response carries the session token, so only its size is logged
        NLog.d(TAG, "登录结果 length=" + (json == null ? 0 : json.length()));
        UserLoginInfo uli = Utils.jsonFromJson(json, UserLoginInfo.class);
        // Any exception while reading the parsed result, for example when uli or its result is
        // null, is caught and printed, and the screen stays open.
        try {
            startToast(uli.getMsg());
            if (uli.isSuccess()) {
                etUserphoneId.setText("");
                etUserpwdId.setText("");
                UserLoginInfo.ResultBean r = uli.getResult();
                Utils.setEditorKeyValue("token", r.getToken());
                Utils.setEditorKeyValue("telephone", r.getTelephone());
                Utils.setEditorKeyValue("rongcode", r.getRongcode());
                // schoolid goes through String.valueOf so it is stored as text like the other four
                // keys.
                Utils.setEditorKeyValue("schoolid", String.valueOf(r.getSchoolid()));
                Utils.setEditorKeyValue("dormitory", r.getDormitory());
                // MainActivity is started before exit() so navigation is requested before this
                // screen closes.
                Utils.startActivity(mContext, MainActivity.class);
                exit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPostError(VolleyError error) {
        // Every network error gets this same toast, whatever its cause, and the inputs are left as
        // entered.
        startToast("请求链接异常,请注意网络!");
    }

    /**
     * Time of the last back press that showed the exit prompt; it starts at 0, so the first press
     * always prompts.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a prompt at 10000 ms followed by a press at 11500 ms gives 1500, so exit()
            // runs; a press at 12500 ms instead gives 2500, which prompts again and resets
            // exitTime.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                exit();
            }
            // The back key is consumed in both branches, so default back handling never runs for
            // it; other keys fall through to super.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
