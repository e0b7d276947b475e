/*
 * Lets a logged-in user change the pay password by entering the old one and the new one twice. A
 * tap on the update text runs judge, which copies the three inputs into fields. Only when judge
 * passes is a POST with oldpwd and newpwd sent through the Volley helper, with this activity as
 * the callback. getPostJsonData closes the screen on success, and network failures arrive in
 * getPostError.
 */
package com.melvolor.swxy.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改支付密码
 */

public class UserForgetPay extends BaseActivity implements PublicPostDataInterface {
    public final String TAG = getClass().getSimpleName();//activity name

    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.et_used_pwd_id)
    EditText etUsedPwdId;
    @Bind(R.id.et_new_pwd_id)
    EditText etNewPwdId;
    @Bind(R.id.et_confirm_new_id)
    EditText etConfirmNewId;

    /**
     * Filled by judge from the inputs and read by the click handler right after, so they hold the
     * values from the last validation.
     */
    String usedPwdId;
    String newPwdId;
    String confirmNewId;

    private Map<String, String> params = Utils.getHashMapString();

    @Override
    protected int getLayoutView() {
        return R.layout.user_forget_pay_activity;
    }

    @Override
    protected void initView() {
        //设置标题
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("修改支付密码");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {

    }

    /**
     * Checks run in order and stop at the first failure with its toast. The match check comes
     * before the length check, so "abc12" and "abc123" report a mismatch, while "abc12" entered
     * twice fails only on length, since 5 is under 6. Only the new password's length is checked.
     */
    private boolean judge(){
        usedPwdId = etUsedPwdId.getText().toString();
        newPwdId = etNewPwdId.getText().toString();
        confirmNewId = etConfirmNewId.getText().toString();

        if(TextUtils.isEmpty(usedPwdId)){
            startToast("请输入旧密码!");
            return false;
        }else if(TextUtils.isEmpty(newPwdId)){
            startToast("请输入新密码!");
            return false;
        }else if(TextUtils.isEmpty(confirmNewId)){
            startToast("请输入确认新密码!");
            return false;
        }else if(!confirmNewId.equals(newPwdId)){
            startToast("两次密码不一致!");
            return false;
        }else if(newPwdId.length()<6){
            startToast("密码长度不能低于6位哦!");
            return false;
        }
        return true;
    }

    @OnClick({R.id.tv_forget_update_id, R.id.iv_return_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_update_id:
                if(judge()){
                    // params is reassigned to the map from Utils.getMapAddTokenString() before the
                    // two passwords are put in.
                    params = Utils.getMapAddTokenString();
                    params.put("oldpwd",usedPwdId);
                    params.put("newpwd",newPwdId);
                    VolleyRequestData.getInstance().sendPostRequest(mContext,"正在修改...",
                            "https://203.0.113.10/4dschool/index.php/home/forget/setpaypwd",
                            params,this);
                }
                break;
            case R.id.iv_return_id:
                removeActivity(mActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void getPostJsonData(String response) {
        NLog.d(TAG,"获取结果="+response);
        try {
            // msg is toasted first for every parsed reply; then a false tokenresult opens the
            // forced-return dialog and a true success closes the screen. A missing key throws
            // JSONException, which is only printed.
            JSONObject jsonObject = new JSONObject(response);
            startToast(jsonObject.getString("msg"));
           //判断token是否有效
            if (!jsonObject.getBoolean("tokenresult")) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                if(jsonObject.getBoolean("success")){
                    removeActivity(mActivity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPostError(VolleyError error) {
        // Any Volley error shows one fixed network message, and the inputs keep their text.
        startToast("请求链接异常,请注意网络!");
    }
}
