/*
 * Shows the signed-in user's profile, lets the user open an editor for each field or pick a new
 * avatar, and reports on exit whether anything changed. initView requests the profile with the
 * stored token. getPostJsonData fills the text views, caches the dormitory, refreshes the RongIM
 * user cache, and only then sets isAllowOperation, which gates both click handlers. Each editor
 * starts with its own request code; when an editor returns a success extra, onActivityResult
 * reloads the profile and sets isUpdateMyUser, which getFinish passes back. A picked, compressed
 * image is uploaded through uploadImg, and a successful upload also reloads the profile.
 */
package com.melvolor.swxy.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.btnpop.BtnPushPopupWindow;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.data.XUtilsRequestUploadImg;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.interfaceall.XutilsPublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.UserInfosInfo;
import com.melvolor.swxy.utils.Utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class UserInfos extends BaseActivity implements View.OnClickListener, PublicPostDataInterface {
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.iv_user_img_id)
    ImageView ivUserImgId;
    @Bind(R.id.tv_user_name_id)
    TextView tvUserNameId;
    @Bind(R.id.tv_user_usersex_id)
    TextView tvUserUsersexId;
    @Bind(R.id.tv_user_enrollment_year_id)
    TextView tvUserEnrollmentYearId;
    @Bind(R.id.tv_user_school_id)
    TextView tvUserSchoolId;
    @Bind(R.id.tv_user_campus_id)
    TextView tvUserCampusId;
    @Bind(R.id.tv_user_dormitory_id)
    TextView tvUserDormitoryId;
    /**
     * Popup content inflated once in initView and returned each time by
     * PopupWindow.generateCustomView, so the popup reuses this one view.
     */
    View root;
    private final String TAG = getClass().getSimpleName();
    private Map<String, String> params=null;
    private Map<String, String> map;
    /**
     * Becomes true after any successful edit or avatar upload, and nothing shown sets it back to
     * false. Both exit paths pass it to getFinish.
     */
    private boolean isUpdateMyUser=false;
    private PopupWindow pw;
    /**
     * Starts as an empty bean so pi is not null before the first profile arrives; each successful
     * load replaces it.
     */
    private UserInfosInfo.PersonalInfoBean pi=new UserInfosInfo.PersonalInfoBean();
    private String userImgPath;
    private Uri uritempFile;
    private Uri imageUri;

    @Override
    protected int getLayoutView() {
        return R.layout.userinfo_activity;
    }

    /**
     * The popup buttons are wired before the first request, and getUserInfo runs last so its
     * callback finds every bound view ready.
     */
    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("个人信息");
        // Inflated with no parent because the view is only attached later, by the popup.
        root = View.inflate(mContext, R.layout.popup_avatar_mode_selection, null);
        root.findViewById(R.id.tv_camera_id).setOnClickListener(new MyOnClickListener());
        root.findViewById(R.id.tv_album_id).setOnClickListener(new MyOnClickListener());
        root.findViewById(R.id.tv_cancel_id).setOnClickListener(new MyOnClickListener());
        getUserInfo();
    }
    /**
     * Handles the popup's three buttons while isAllowOperation is set; only tv_cancel_id has an
     * action, which dismisses pw.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(isAllowOperation) {
                switch (v.getId()) {
                    case R.id.tv_cancel_id:
                        pw.dismiss();
                        break;
                    default:
                        break;
                }
            }
        }
    }
    @Override
    protected void initLayout(Bundle savedInstanceState) {

    }
    /**
     * Each row sends its current value to an editor screen through a fresh Bundle and starts it
     * with a distinct request code: 101 nickname, 102 sex, 103 dormitory, 104 enrollment year, 106
     * campus, 107 school. onActivityResult uses these codes to match the results.
     */
    @OnClick({R.id.iv_return_id,R.id.line_user_img_id,R.id.line_update_username_id,R.id.line_usersex_id,R.id.line_dormitory_id,R.id.line_enrollment_year_id,R.id.line_school_id,R.id.line_user_campus_id})
    @Override
    public void onClick(View v) {
        if(isAllowOperation) {
            Bundle bl = Utils.getBundle();
            switch (v.getId()) {
                case R.id.iv_return_id:
                    // The return icon finishes with code 100 and the change flag, the same call
                    // the back key makes.
                    getFinish(100, isUpdateMyUser);
                    break;
                case R.id.line_user_img_id:
                    // iscancelAll is set before the picker opens. It is cleared again only when a
                    // load succeeds or the upload response arrives.
                    iscancelAll = true;
                    Utils.getPictureSelector(this, true);
                    break;
                case R.id.line_update_username_id:
                    bl.putString("nickname", pi.getNickname());
                    Utils.startActivity(mActivity, UpdateUserNickname.class, 101, bl);
                    break;
                case R.id.line_usersex_id:
                    bl.putString("sex", pi.getSex());
                    Utils.startActivity(mActivity, UpdateUserSex.class, 102, bl);
                    break;
                case R.id.line_enrollment_year_id:

                    bl.putInt("schoolyear", pi.getSchoolyear());
                    Utils.startActivity(mActivity, UpdateUserEnrollmentYear.class, 104, bl);
                    break;
                case R.id.line_school_id:
                    // The school picker gets issubmit instead of the current school; its result
                    // comes back under 107.
                    bl.putBoolean("issubmit", true);
                    Utils.startActivity(mActivity, UserChoiceSchool.class, 107, bl);
                    break;
                case R.id.line_user_campus_id:
                    bl.putInt("schoolid", pi.getSchoolid());
                    Utils.startActivity(mActivity, UserCampus.class, 106, bl);
                    break;
                case R.id.line_dormitory_id:
                    bl.putString("dormitory", pi.getDormitory());
                    Utils.startActivity(mActivity, UpdateUserDormitory.class, 103, bl);
                    break;
            }
        }
    }
    /**
     * A new token map is built for each call. Passing this as the callback routes the reply to
     * getPostJsonData or getPostError.
     */
    private void getUserInfo() {
        try {
            params=Utils.getMapAddTokenString();
            VolleyRequestData.getInstance().sendPostRequest(mContext, "获取信息...", "https://203.0.113.10/4dschool/index.php/home/personal/personinfo",params,this);
        }catch (Exception e){}
    }

    /**
     * The reply is checked in two stages. A failed tokenresult opens the forced-return dialog. A
     * valid token with success false shows the server's msg. Only a full success updates pi, the
     * views and the caches.
     */
    @Override
    public void getPostJsonData(String jsonData) {
        try {
            NLog.d(TAG, "getJsonData: =========>" + jsonData);
            UserInfosInfo uis= new UserInfosInfo();
            uis=Utils.jsonFromJson(jsonData,UserInfosInfo.class);
            if (uis.isTokenresult()) {
                if(uis.isSuccess()){
                    iscancelAll=false;
                    pi = uis.getPersonalInfo();
                    Utils.setUserHeadResourceLoader(ivUserImgId,pi.getHeadimg());
                    tvUserNameId.setText(pi.getNickname());
                    tvUserUsersexId.setText(pi.getSex());
                    // schoolyear is an int, so it is turned into text before display.
                    tvUserEnrollmentYearId.setText(String.valueOf(pi.getSchoolyear()));
                    tvUserSchoolId.setText(String.valueOf(pi.getSchoolname()));
                    tvUserCampusId.setText(String.valueOf(pi.getAreaname()));
                    // Null or empty dormitory is shown as an empty string, and the same value is
                    // stored under the "dormitory" key on the next line.
                    tvUserDormitoryId.setText(TextUtils.isEmpty(pi.getDormitory())?"":String.valueOf(pi.getDormitory()));
                    Utils.setEditorKeyValue("dormitory", TextUtils.isEmpty(pi.getDormitory())?"":String.valueOf(pi.getDormitory()));
                    // A null headimg passes a null Uri instead of calling Uri.parse on null.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(pi.getRongid(),pi.getNickname(), pi.getHeadimg() == null ? null : Uri.parse(pi.getHeadimg())));
                    // Set last, so taps are ignored until one load has fully succeeded.
                    isAllowOperation = true;
                }else {
                    startToast(uis.getMsg());
                }
            } else {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            }
        } catch (Exception e) {}
    }

    @Override
    public void getPostError(VolleyError error) {
        // Every transport failure of the profile request ends here with the same toast; pi and the
        // views keep their previous values.
        startToast("请求失败~~");
    }

    /**
     * Gives BtnPushPopupWindow the shared root view as its content; the Void type means no data is
     * passed when the view is built.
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
     * pw is created on first use and reused afterwards, so every showing displays the same root
     * view.
     */
    private void showPopupWindow() {
        if (pw == null)
            pw = new PopupWindow(mContext);
        pw.show(mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The editor request codes below are checked whatever resultCode is, because they rely on
        // the "success" extra instead.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 101)
                getIntentData(data);
            if (requestCode == 102)
                getIntentData(data);
            if (requestCode == 103)
                getIntentData(data);
            if (requestCode == 104)
                getIntentData(data);
            if (requestCode == 106)
                getIntentData(data);
            // Handles code 107 inline with the same null and success checks as getIntentData, with
            // the same effect.
            if (requestCode ==107)
                if(data != null)
                    if(data.getBooleanExtra("success", false)){
                        isUpdateMyUser=true;
                        iscancelAll=true;
                        getUserInfo();
                    }
            // Only the picker code 188 is further limited to RESULT_OK.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 188:
                        // 图片选择结果回调
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // Only the first selected entry is used, and it is uploaded only if it was
                        // compressed; otherwise just the count is logged. An empty list makes
                        // get(0) throw, and the surrounding catch absorbs it.
                        if(selectList.get(0).isCompressed()){
                            userImgPath=selectList.get(0).getCompressPath();
                            NLog.i(TAG, "uploadImg: =path==========>" +selectList.get(0).getCompressPath());
                            uploadImg(selectList.get(0).getCompressPath());
                        }
                        NLog.i(TAG, "onActivityResult:" + selectList.size());
                        break;
                }
            }
        } catch (Exception e) {}
    }
    /**
     * Does nothing for a null intent or a missing or false "success" extra. Otherwise it marks the
     * profile as changed and reloads it.
     */
    private void getIntentData(Intent data){
        if(data != null)
            if(data.getBooleanExtra("success", false)){
                isUpdateMyUser=true;
                iscancelAll=true;
                getUserInfo();
            }
    }
    /**
     * Sends telephone and token from stored editor values, plus the image as a file part, to the
     * update endpoint; the reply is handled in the anonymous callback.
     */
    private void uploadImg(String path){
        try {
            NLog.i(TAG, "uploadImg: =path==========>"+path);
            RequestParams xParams =new RequestParams("https://203.0.113.10/4dschool/index.php/home/personal/personinfoupdate");
            xParams.addBodyParameter("telephone", Utils.getEditorValue("telephone"));
            xParams.addBodyParameter("token",Utils.getEditorValue("token"));
            xParams.addBodyParameter("headimg", new File(path));
            XUtilsRequestUploadImg.getInstance().requestPost(mContext, "更换头像...",xParams,new XutilsPublicPostDataInterface() {
                @Override
                public void getXPostJsonData(String jsonData) {
                    NLog.i(TAG, "======更换头像========>" +jsonData);
                    try {
                        JSONObject j=new JSONObject(jsonData);
                        // An invalid token only opens the forced-return dialog: no msg is shown
                        // and iscancelAll stays set.
                        if(!j.getBoolean("tokenresult")){
                            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                        }else {
                            // With a valid token, msg is shown and iscancelAll is cleared whatever
                            // the outcome, but only a success marks the change and reloads the
                            // profile.
                            startToast(j.getString("msg"));
                            iscancelAll = false;
                            if(j.getBoolean("success")){
                                isUpdateMyUser=true;
                                getUserInfo();
                            }
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON or lacks a key is only printed; the user
                        // sees no message.
                        e.printStackTrace();
                    }
                }
                @Override
                public void getXPostError(Throwable ex) {
                    startToast("请求链接异常,请注意网络!");
                }
            });
        }catch (Exception e){}
    }
    /**
     * The back key reports the change flag through getFinish just as the return icon does, then
     * still returns super.onKeyDown's result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            getFinish(100, isUpdateMyUser);
        }
        return super.onKeyDown(keyCode, event);
    }
}
