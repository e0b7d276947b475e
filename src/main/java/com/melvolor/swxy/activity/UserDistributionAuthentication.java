/*
 * Collects a delivery applicant's name, ID number, phone and three photos of a student card,
 * checks them locally and posts them as a multipart upload. Tapping one of the three image slots
 * records the active slot in isTypeImg and opens the picture selector. onActivityResult later
 * writes the chosen compressed image path into the matching path_Url field and preview. The submit
 * tap runs etJudge, which fills the distribution fields, and only on success does
 * applyAuthentication read those fields and the stored paths. The agreement checkbox toggles
 * whether submit is clickable, and the server reply either forces a token dialog or finishes the
 * screen with 114.
 */
package com.melvolor.swxy.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.btnpop.BtnPushPopupWindow;
import com.melvolor.swxy.data.XUtilsRequestUploadImg;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.XutilsPublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.utils.Utils;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 配送认证
 * @Package com.melvolor.swxy.activity
 */

public class UserDistributionAuthentication extends BaseActivity {
    private static final String TAG = UserDistributionAuthentication.class.getSimpleName();


    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.et_distributiontitle_id)
    EditText etDistributiontitleId;
    @Bind(R.id.et_distributionid_id)
    EditText etDistributionidId;
    @Bind(R.id.et_distributionphone_id)
    EditText etDistributionphoneId;
    @Bind(R.id.et_distributiondeposit_id)
    EditText etDistributiondepositId;
    @Bind(R.id.iv_id1_id)
    ImageView ivId1Id;
    @Bind(R.id.iv_id2_id)
    ImageView ivId2Id;
    @Bind(R.id.iv_id3_id)
    ImageView ivId3Id;
    @Bind(R.id.tv_submit_id)
    TextView tvSubmitId;

    @Bind(R.id.cb_agreement_id)
    CheckBox cbAgreementId;

    /**
     * The picker popup is created lazily by showPopupWindow and then reused. The camera, album and
     * cancel handlers dismiss it, so they rely on it having been created first.
     */
    private PopupWindow pw;
    /**
     * Inflated once in initLayout and returned by the popup's generateCustomView, so the same view
     * and its three listeners are reused on every show.
     */
    private View root;
    private Uri uritempFile;
    /**
     * Set by the camera action and read back in onActivityResult for request code 1; if it is null
     * there, nothing is cropped.
     */
    private Uri imageUri; // 拍照图片地址
    private String userImgPath;

    /**
     * 0, 1 or 2 selects which image slot (front, back, hand-held) the next picker result fills.
     * The default 0 sends a result that arrives with no prior tap to the front slot.
     */
    private int isTypeImg = 0;
    /**
     * Each path stays null until a compressed image is picked for its slot, and etJudge refuses to
     * submit while any of the three is empty.
     */
    private String path_Url1 = null;
    private String path_Url2 = null;
    private String path_Url3 = null;

    private RequestParams xParams = null;//XUtils请求XP路径及参数封装

    /**
     * Filled by etJudge from the inputs and read by applyAuthentication, so they hold the text as
     * of the last validation.
     */
    private String distributiontitleId;
    private String distributionidId;
    private String distributionphoneId;
    private String distributiondepositId;

    @Override
    protected int getLayoutView() {
        return R.layout.user_distribution_authentication_activity;
    }

    @Override
    protected void initView() {
        //设置标题
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("配送认证");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        root = View.inflate(mContext, R.layout.popup_avatar_mode_selection, null);
        root.findViewById(R.id.tv_camera_id).setOnClickListener(new MyOnClickListener());
        root.findViewById(R.id.tv_album_id).setOnClickListener(new MyOnClickListener());
        root.findViewById(R.id.tv_cancel_id).setOnClickListener(new MyOnClickListener());

        // Runs on each tap, so the checkbox's new state decides the submit button. Unchecked gives
        // the gray selector and makes it unclickable; checked restores the normal selector and
        // clickability.
        cbAgreementId.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                boolean ischeck = ((CheckBox) v).isChecked();//isChecked判断是否选中
                if (!ischeck) {
                    tvSubmitId.setBackground(getResources().getDrawable(R.drawable.btn_gray_press_release_selector));//设置背景色
                    tvSubmitId.setClickable(false);//设置用户不可点击
                } else {
                    tvSubmitId.setBackground(getResources().getDrawable(R.drawable.btn_press_release_selector));//设置背景色
                    tvSubmitId.setClickable(true);//设置用户可点击
                }
            }
        });
    }

    @OnClick({R.id.tv_submit_id, R.id.iv_return_id, R.id.iv_id1_id,
            R.id.iv_id2_id,
            R.id.iv_id3_id})
    public void onClick(View view) {
        // One handler serves all five ids bound in the ViewBinder, and it dispatches by view id.
        switch (view.getId()) {
            case R.id.tv_submit_id://提交
                if (etJudge()) {
                    applyAuthentication();
                }
                break;
            case R.id.iv_return_id://返回
                // 114 and the flag go to the base class getFinish; the flag is false here and true
                // after a successful apply.
                getFinish(114, false);
                break;
            case R.id.iv_id1_id://正面学生证照片
                // The slot is set before the selector opens because the result only comes back
                // later in onActivityResult and is routed by this value. For example, tapping
                // iv_id3_id sets 2, so the picked image lands in ivId3Id and path_Url3.
                isTypeImg = 0;
                Utils.getPictureSelector(mActivity,false);
                break;
            case R.id.iv_id2_id://反面学生证照片
                isTypeImg = 1;
                Utils.getPictureSelector(mActivity,false);
                break;
            case R.id.iv_id3_id://手持学生证照片
                isTypeImg = 2;
                Utils.getPictureSelector(mActivity,false);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when every check passes. Checks run in order, and the first failure shows
     * its toast and stops, so the user sees one message at a time. For example, a filled name with
     * an empty ID field yields only the ID prompt, even if the phone and photos are also missing.
     */
    private boolean etJudge() {
        distributiontitleId = etDistributiontitleId.getText().toString();//姓名
        distributionidId = etDistributionidId.getText().toString();//身份证号
        distributionphoneId = etDistributionphoneId.getText().toString();//电话

        if (TextUtils.isEmpty(distributiontitleId)) {
            startToast("请输入姓名!");
            return false;
        } else if (TextUtils.isEmpty(distributionidId)) {
            startToast("请输入身份证号!");
            return false;
        } else {
            // IDCardValidate returns an error text: an empty result counts as valid, otherwise
            // that text itself becomes the toast.
            String idCardError = Utils.IDCardValidate(distributionidId);
            if (!TextUtils.isEmpty(idCardError)) {
                startToast(idCardError);
                return false;
            } else if (TextUtils.isEmpty(distributionphoneId)) {
                startToast("请输入联系电话!");
                return false;
            } else if (!Utils.isMobileNO(distributionphoneId)) {
                startToast("联系电话格式不正确!");
                return false;
            } else if (TextUtils.isEmpty(path_Url1)) {
                startToast("请上传正面学生证照片!");
                return false;
            } else if (TextUtils.isEmpty(path_Url2)) {
                startToast("请上传反面学生证照片!");
                return false;
            } else if (TextUtils.isEmpty(path_Url3)) {
                startToast("请上传手持学生证照片!");
                return false;
            }
        }
        return true;
    }

    /**
     * 申请认证 xutils3 send Data
     */
    private void applyAuthentication() {
        // Builds a multipart request from the stored login telephone and token, the validated text
        // fields and the three picked images as File bodies. It must only run after etJudge
        // returned true, so the paths and text fields are set.
        xParams = new RequestParams("https://203.0.113.10/4dschool/index.php/home/identify/deliverapply");
        xParams.addBodyParameter("telephone", Utils.getEditorValue("telephone"));
        xParams.addBodyParameter("token", Utils.getEditorValue("token"));
        xParams.addBodyParameter("name", distributiontitleId);
        xParams.addBodyParameter("identitycard", distributionidId);
        xParams.addBodyParameter("phone", distributionphoneId);
        xParams.addBodyParameter("imgfront", new File(path_Url1));
        xParams.addBodyParameter("imgback", new File(path_Url2));
        xParams.addBodyParameter("imghand", new File(path_Url3));
        // The upload helper shows the progress text while posting and reports back through one of
        // the two callbacks below.
        XUtilsRequestUploadImg.getInstance().requestPost(mContext, "正在申请...", xParams, new XutilsPublicPostDataInterface() {
            @Override//重写接口 处理返回json数据
            public void getXPostJsonData(String response) {
                NLog.i(TAG, "======申请配送认证========>" + response);
                try {
                    // A malformed body or a missing key throws JSONException, which is only
                    // printed, so the user gets no toast in that case.
                    JSONObject j = new JSONObject(response);
                    //Token验证
                    if (!j.getBoolean("tokenresult")) {
                        // A false tokenresult shows the forced-return dialog instead of the server
                        // message.
                        SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                    } else {
                        // Otherwise msg is always toasted, and the screen finishes with 114 and
                        // true only when success is also true. A failed apply leaves the form
                        // filled for another try.
                        startToast(j.getString("msg"));
                        if (j.getBoolean("success")) {
                            getFinish(114, true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getXPostError(Throwable ex) {//error是错误信息
                // Any transport error ends here with a fixed network message, and the form keeps
                // its values.
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    /**
     * Handles the three buttons inside root, each dismissing pw first. Camera stores the returned
     * Uri in imageUri for the later result; album keeps nothing here, since its image arrives in
     * the result Intent.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_camera_id:

                    pw.dismiss();
                    //响应点击事件拍照
                    imageUri = Utils.getOpenCamera(mActivity);
                    break;
                case R.id.tv_album_id:
                    pw.dismiss();
                    Utils.getOpenAlbum(mActivity);
                    break;
                case R.id.tv_cancel_id:
                    pw.dismiss();
                    break;
            }
        }
    }

    /**
     * 选择图片来源的弹窗
     */
    public class PopupWindow extends BtnPushPopupWindow<Void> {

        /**
         * Passes null data; generateCustomView ignores its argument and returns the shared root
         * view.
         */
        public PopupWindow(Context context) {
            super(context, null);

        }

        @Override
        protected View generateCustomView(Void data) {
            return root;
        }
    }

    /**
     * Creates the popup on first use and reuses it afterwards, which is what gives the
     * MyOnClickListener handlers a non-null pw.
     */
    private void showPopupWindow() {
        if (pw == null) {
            pw = new PopupWindow(mContext);
        }
        pw.show(mActivity);
    }

    /*
     * 处理拍照、相册及图片选择的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 starts a crop of the camera image only when the result is OK and imageUri
        // was set.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {// 如果是调用相机拍照时
            if (resultCode == RESULT_OK) {
                if (imageUri == null) {//检查照片是否存在
                    return;
                }
                uritempFile = Utils.startPhotoZoom(imageUri, mActivity);
            }
        }
        // Request code 2 crops the Uri from the returned Intent, regardless of resultCode. A null
        // Intent returns early and skips the switch below.
        if (requestCode == 2) {
            if (data == null) {
                return;
            }
            uritempFile = Utils.startPhotoZoom(data.getData(), mActivity);
        }
        // The switch handles only 188, where PictureSelector parses the chosen media from the
        // Intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.get(0).isCompressed()) {
                        String path = selectList.get(0).getCompressPath();
                        NLog.i(TAG, "uploadImg: =path==========>" + selectList.get(0).getCompressPath());
                        // Routes by the slot recorded when the image was tapped; a value outside 0
                        // to 2 stores nothing.
                        switch (isTypeImg) {
                            case 0:
                                Utils.setImageResourceLoaderDisplayer(ivId1Id, "file://" + path);
                                path_Url1 = path;
                                break;
                            case 1:
                                Utils.setImageResourceLoaderDisplayer(ivId2Id, "file://" + path);
                                path_Url2 = path;
                                break;
                            case 2:
                                Utils.setImageResourceLoaderDisplayer(ivId3Id, "file://" + path);
                                path_Url3 = path;
                                break;

                        }
                    }
                    NLog.i(TAG, "onActivityResult:" + selectList.size());
                    break;
            }
        }
    }
}
