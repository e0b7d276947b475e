/*
 * Shows the user's three certification states, classmate, platform and delivery, as fetched from
 * the server, and lets the user act on each one. On start authenticationStatus posts a token map;
 * handleAuthenticationStatus parses the reply, and setText turns each numeric status into a label
 * and a clickable or locked view. onClick ignores every tap except the return icon until a valid
 * reply has set isAllowOperation. A classmate application is posted directly by sendApply.
 * Platform and delivery open other screens, and their result, through onActivityResult, triggers a
 * fresh status request.
 */
package com.melvolor.swxy.activity;

import android.content.Intent;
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
import com.melvolor.swxy.model.UserCertificationApplicationInfo;
import com.melvolor.swxy.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:用户认证
 *            状态(是否认证) 0:申请， 1:审核中， 2:认证通过
 */

public class UserCertificationApplication extends BaseActivity{

    /**
     * 日志标签
     */
    private static final String TAG = UserCertificationApplication.class.getSimpleName();

    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.tv_classmate_Id)//同学认证
    TextView tvClassmateId;
    @Bind(R.id.tv_classmate_certification_id)
    TextView tvClassmateCertificationId;//同学认证------状态
    @Bind(R.id.tv_platform_id)//平台认证
            TextView tvPlatformId;
    @Bind(R.id.tv_distribution_id)//配送认证
            TextView tvDistributionId;
    @Bind(R.id.tv_platform_authentication_id)//平台认证------状态
            TextView tvPlatformAuthenticationId;
    @Bind(R.id.tv_distribution_authentication_id)//配送认证------状态
            TextView tvDistributionAuthenticationId;
    @Bind(R.id.line_platform_authentication_id)//平台认证
            LinearLayout linePlatformAuthenticationId;
    @Bind(R.id.line_distribution_authentication_id)//配送认证
            LinearLayout lineDistributionAuthenticationId;
    @Bind(R.id.line_coordination_id)//申请协助认证
            LinearLayout lineCoordinationId;

    /**
     * Shared by both requests: each one replaces it with a fresh token map from Utils before
     * posting.
     */
    private Map<String, String> params;
    /**
     * 是否可点击
     */
    private boolean isAllowOperation = false;

    @Override
    protected int getLayoutView() {
        return R.layout.user_certification_application_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("申请认证");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        authenticationStatus();

    }

    /**
     * 获取认证状态
     */
    private void authenticationStatus() {
        try {

            params = Utils.getMapAddTokenString();
            // A JSON reply goes to handleAuthenticationStatus. A network error only shows a toast
            // and leaves isAllowOperation false, so only the return icon responds.
            VolleyRequestData.getInstance().sendPostRequest(mContext,"", "https://203.0.113.10/4dschool/index.php/home/identify/checkidentify", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String response) {
                    handleAuthenticationStatus(response);

                }

                @Override
                public void getPostError(VolleyError error) {
                    startToast("请求链接异常,请注意网络!");

                }
            });

        } catch (Exception e) {
        }

    }

    /**
     * 处理获取认证状态
     * @param response
     */
    private void handleAuthenticationStatus(String response) {
        try {
        // Cleared once a reply is handled; getIntentData sets it to true just before asking for
        // the status again.
        iscancelAll = false;
        NLog.i(TAG, "getPostJsonData: =====获取认证状态==========>" + response);
        UserCertificationApplicationInfo ucai = Utils.jsonFromJson(response, UserCertificationApplicationInfo.class);//完整json解析
        // A false tokenresult opens the dialog from getStartForcedReturnDialog and leaves
        // isAllowOperation untouched, so the screen stays locked.
        if (!ucai.isTokenresult()) {
            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);

        }else {
            if (ucai.isSuccess()){

                UserCertificationApplicationInfo.IdentifyresultBean ir = ucai.getIdentifyresult();
                // For classmate certification the status TextView is passed as both label and
                // clickable view, because that text view carries the click listener; the other two
                // calls pass their rows.
                setText(tvClassmateCertificationId, tvClassmateCertificationId,ir.getIs_student(),tvClassmateId,R.mipmap.user_authentication_icon);
                setText(tvPlatformAuthenticationId, linePlatformAuthenticationId,ir.getIs_platform(),tvPlatformId,R.mipmap.platform_authentication_icon);
                setText(tvDistributionAuthenticationId, lineDistributionAuthenticationId,ir.getIs_deliver(),tvDistributionId,R.mipmap.distribution_authentication_icon);

            }
            isAllowOperation = true;
        }
        }catch (Exception e) {
            // A reply that fails to parse lands here and shows the network toast; isAllowOperation
            // keeps its previous value.
            startToast("请求链接异常,请注意网络!");
        }
    }

    /**
     * Maps one status code to a label and a click state. 0 shows the apply label and stays
     * clickable; 1 shows under review and 2 shows certified, and both make the view unclickable. 2
     * also passes tvId and imgId to Utils.setFollowDrawables. Any other code leaves the view
     * unchanged. Example: getIs_platform() returning 1 sets the platform label to under review and
     * makes its row unclickable, so taps on it stop reaching onClick.
     */
    private void setText(TextView tv,View ll,int status, TextView tvId,int imgId) {
        try {

            switch (status) {
                case 0://申请
                    tv.setText("申请");
                    ll.setClickable(true);
                    break;
                case 1://审核中
                    tv.setText("审核中");
                    ll.setClickable(false);
                    break;
                case 2://认证通过
                    tv.setText("认证通过");
                    ll.setClickable(false);
                    Utils.setFollowDrawables(mContext,tvId, imgId,1);
                    break;
            }
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.iv_return_id, R.id.tv_classmate_certification_id,R.id.line_platform_authentication_id,R.id.line_distribution_authentication_id,
            R.id.line_coordination_id})
    public void onClick(View view) {
        try {
            // The return icon is exempt from the isAllowOperation gate, so the user can leave even
            // when the status request failed.
            if (isAllowOperation || view.getId() == R.id.iv_return_id) {
                switch (view.getId()) {
                    case R.id.iv_return_id://返回
                        removeActivity(mActivity);
                        break;
                    case R.id.tv_classmate_certification_id://同学认证
                        startToast("同学认证");
                        sendApply();
                        break;
                    case R.id.line_platform_authentication_id://平台认证
                        // 113 and 114 are the request codes that onActivityResult matches to
                        // refresh the status after these screens close.
                        Utils.startActivity(mActivity,UserPlatformAuthentication.class,113);
                        break;
                    case R.id.line_distribution_authentication_id://配送认证
                        Utils.startActivity(mActivity,UserDistributionAuthentication.class,114);
                        break;
                    case R.id.line_coordination_id://申请协助认证
                        // No request code is passed here, so closing the assistance screen does
                        // not trigger a status refresh.
                        Utils.startActivity(mActivity,AssistCertification.class);
                        break;

                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * 提交信息
     */
    private void sendApply() {
        try {
            params = Utils.getMapAddTokenString();

            VolleyRequestData.getInstance().sendPostRequest(mContext, "申请中...", "https://203.0.113.10/4dschool/index.php/home/identify/studentapply", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String response) {
                    NLog.i(TAG, "getPostJsonData: =====申请协助认证==========>" + response);

                    try {
                        JSONObject j = new JSONObject(response);

                        // The token check comes first. msg is shown only when the token is valid,
                        // and a successful application fetches the status again so the classmate
                        // label can change, e.g. from apply to under review if the server now
                        // reports 1.
                        if (!j.getBoolean("tokenresult")) {
                            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                        }else {
                            startToast(j.getString("msg"));
                            if (j.getBoolean("success")){

                            authenticationStatus();
                            }
                        }
                    }  catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void getPostError(VolleyError error) {
                    startToast("请求链接异常,请注意网络!");

                }
            });

        } catch (Exception e) {
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

        // Both request codes share the same handling; any other code is ignored.
        if (requestCode == 113){
            getIntentData(data);
        }
        if (requestCode == 114){
            getIntentData(data);
        }
        }catch (Exception e){}

    }

    private void getIntentData(Intent data) {
        // If a screen closes without returning an Intent, or its Intent lacks a true success
        // extra, the displayed statuses stay as they are.
        if (data != null){
             boolean istrue = data.getBooleanExtra("success",false);
            if (istrue){
                iscancelAll = true;
                authenticationStatus();
            }
        }
    }
}
