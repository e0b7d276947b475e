/*
 * Settings screen that shows a titled header with a return icon and offers two actions, changing
 * the payment password and logging out. Clicks from the three bound views arrive in onClick, which
 * opens the password screen, closes this activity, or asks for confirmation before calling logout.
 * logout posts the token map to the server and hands the reply text to getHandleDoapplyData, which
 * toasts the server's message and then may open one of two forced-return dialogs depending on the
 * token and success flags.
 */
package com.melvolor.swxy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * @类名称: UserSetUp .java
 * @类的功能描述: 用户设置
 */
public class UserSetUp extends BaseActivity {

    private static final String TAG = UserSetUp.class.getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.line_change_payment_pwd_id)
    LinearLayout lineChangePaymentPwdId;
    @Bind(R.id.tv_logout_login_id)
    TextView tvLogoutLoginId;
    /**
     * Parameters of the latest logout request; rebuilt from Utils.getMapAddTokenString on each
     * call.
     */
    private Map<String, String> params;

    @Override
    protected int getLayoutView() {
        return R.layout.user_setup_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("设置");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {

    }


    @OnClick({R.id.tv_logout_login_id, R.id.iv_return_id, R.id.line_change_payment_pwd_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_change_payment_pwd_id:
                Utils.startActivity(mActivity, UserForgetPay.class);

                break;
            case R.id.tv_logout_login_id:
                // The logout request is only sent after the user confirms in the choice dialog;
                // the prompt includes the app name from resources.
                SelectBoxDialog.getInstance().showChoiceDialog(mContext, "确定退出 " + getString(R.string.app_name) + " 应用?", new SelectBoxDialog.DialogCallBack() {
                    @Override
                    public void exectEvent() {
                        logout();
                    }
                });
                break;
            case R.id.iv_return_id:
                removeActivity(mActivity);
                break;
        }

    }

    /**
     * 注销登陆
     */
    private void logout() {

        params = Utils.getMapAddTokenString();
        VolleyRequestData.getInstance().sendPostRequest(mContext, "注销登录...", "https://203.0.113.10/4dschool/index.php/home/login/logout", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String results) {
                NLog.i(TAG, "=退出登录=========>" + results);
                getHandleDoapplyData(results);
            }

            @Override
            public void getPostError(VolleyError error) {
                // On a network failure only a toast is shown; no dialog opens and the screen stays
                // as it was.
                startToast("请求链接异常,请注意网络!");
            }
        });

    }


    /**
     * Reads msg, tokenresult and success from the reply. Example: tokenresult false opens the
     * start forced-return dialog whatever success says; tokenresult true with success true opens
     * the forced-return login dialog; tokenresult true with success false leaves only the toast.
     */
    private void getHandleDoapplyData(String results) {
        NLog.i(TAG, "=============>" + results);
        try {
            JSONObject jsonObject = new JSONObject(results);
            startToast(jsonObject.getString("msg"));
            if (!jsonObject.getBoolean("tokenresult")) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                if(jsonObject.getBoolean("success")){
                    SelectBoxDialog.getInstance().getForcedReturnLogin(mContext);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
