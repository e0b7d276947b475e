/*
 * Collects a student's platform authentication request, made of six text fields and three
 * student-card photos, and posts it as one multipart request. Tapping one of the three photo views
 * records its slot in isTypeImg and opens the picture picker. onActivityResult then stores the
 * compressed image path in the matching path_Url field and shows it in that view. Submit runs
 * etJudge, which copies the field text into the string fields that applyAuthentication reads, so
 * it must run first. The server reply either forces a return on a bad token, or shows its message
 * and closes the screen on success.
 */
package com.melvolor.swxy.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class UserPlatformAuthentication extends BaseActivity {

    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.head_title_id)
    RelativeLayout headTitleId;
    @Bind(R.id.et_patitle_id)
    EditText etPatitleId;
    @Bind(R.id.et_paschool_id)
    EditText etPaschoolId;
    @Bind(R.id.et_papremajor_id)
    EditText etPapremajorId;
    @Bind(R.id.et_studentid_id)
    EditText etStudentidId;
    @Bind(R.id.et_dormitory_id)
    EditText etPadormitoryId;
    @Bind(R.id.et_pacontent_id)
    EditText etPacontentId;
    @Bind(R.id.iv_id1_id)
    ImageView ivId1Id;
    @Bind(R.id.iv_id2_id)
    ImageView ivId2Id;
    @Bind(R.id.iv_id3_id)
    ImageView ivId3Id;

    /**
     * Snapshot of the inputs, filled by etJudge and read by applyAuthentication; these stay null
     * until the first submit attempt.
     */
    private String patitleId, paschoolId, papremajorId, studentidId, padormitoryId, pacontentId;
    /**
     * Created lazily in showPopupWindow and reused, so later calls show the same popup.
     */
    private PopupWindow pw;
    /**
     * Inflated once in initPopupView and handed to the popup as its content.
     */
    private View root;
    private Uri imageUri;
    private Uri uritempFile;
    private String userImgPath;//本地图片路径
    private List<String> pathList = new ArrayList<>();
    /**
     * Selects which photo slot the next picker result fills: 0, 1 or 2 for ivId1Id, ivId2Id and
     * ivId3Id.
     */
    private int isTypeImg = 0;
    /**
     * Local paths of the compressed photos; they stay null until a result arrives, and etJudge
     * refuses to submit while any is empty.
     */
    private String path_Url1 = null, path_Url2 = null, path_Url3 = null;
    private static final String TAG = UserPlatformAuthentication.class.getSimpleName();
    /**
     * Becomes true only after the server reports success, and is handed to getFinish on both the
     * back and the success paths.
     */
    private boolean isApply = false;
    private RequestParams xParams = null;

    @Override
    protected int getLayoutView() {
        return R.layout.user_platform_authentication_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("平台认证");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // The popup content must exist before a PopupWindow is built, because generateCustomView
        // returns root as it stands.
        initPopupView();
    }
    private void initPopupView() {
        //加载弹出菜单的布局文件
        root = View.inflate(mContext, R.layout.popup_avatar_mode_selection, null);
        //给root上面的控件设置点击监听
        root.findViewById(R.id.tv_camera_id).setOnClickListener(new MyOnClickListener());
        root.findViewById(R.id.tv_album_id).setOnClickListener(new MyOnClickListener());
        root.findViewById(R.id.tv_cancel_id).setOnClickListener(new MyOnClickListener());
    }

    @OnClick({R.id.tv_submit_id, R.id.iv_return_id, R.id.iv_id1_id,R.id.iv_id2_id,R.id.iv_id3_id})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_id:
                if (etJudge()) {//输入框判空
                    applyAuthentication();
                }
                break;
            case R.id.iv_return_id:
                getFinish(113, isApply);
                break;
            case R.id.iv_id1_id:
                // Example: tapping ivId2Id sets slot 1, so the next compressed result is shown in
                // ivId2Id and saved to path_Url2.
                isTypeImg = 0;
                Utils.getPictureSelector(mActivity, false);
                break;
            case R.id.iv_id2_id:
                isTypeImg = 1;
                Utils.getPictureSelector(mActivity, false);
                break;
            case R.id.iv_id3_id:
                isTypeImg = 2;
                Utils.getPictureSelector(mActivity, false);
                break;
        }
    }

    //输入框判空
    private boolean etJudge() {
        // Checks run in a fixed order and the first empty value shows its own toast. The result is
        // true only when all six texts and all three photo paths are non-empty.
        boolean result = false;
        patitleId = etPatitleId.getText().toString();
        paschoolId = etPaschoolId.getText().toString();
        papremajorId = etPapremajorId.getText().toString();
        studentidId = etStudentidId.getText().toString();
        padormitoryId = etPadormitoryId.getText().toString();
        pacontentId = etPacontentId.getText().toString();
        if (TextUtils.isEmpty(patitleId)) {
            startToast("请输入姓名!");
        } else if (TextUtils.isEmpty(paschoolId)) {
            startToast("请输入学校!");
        } else if (TextUtils.isEmpty(papremajorId)) {
            startToast("请输入专业!");
        } else if (TextUtils.isEmpty(studentidId)) {
            startToast("请输入学号!");
        } else if (TextUtils.isEmpty(padormitoryId)) {
            startToast("请输入寝室地址!");
        } else if (TextUtils.isEmpty(pacontentId)) {
            startToast("请输入申请内容!");
        } else if (TextUtils.isEmpty(path_Url1)) {
            startToast("请上传正面学生证照片!");
        } else if (TextUtils.isEmpty(path_Url2)) {
            startToast("请上传反面学生证照片!");
        } else if (TextUtils.isEmpty(path_Url3)) {
            startToast("请上传手持学生证照片!");
        }else {
            result = true;
        }
        return result;
    }


    /**
     * 底部弹出对话框
     */
    private void showPopupWindow() {
        if (pw == null) {
            pw = new PopupWindow(mContext);
        }
        pw.show(mActivity);
    }
    /**
     * 自定义的popupWindow
     */
    public class PopupWindow extends BtnPushPopupWindow<Void> {
        public PopupWindow(Context context) {
            super(context, null);
        }
        @Override
        protected View generateCustomView(Void data) {
            // Returns the same root view instance each time the popup builds its content.
            return root;
        }
    }
    //点击监听
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_camera_id:
                    // The popup is dismissed before the camera or album is launched.
                    pw.dismiss();
                    // The returned URI is kept so the request-code-1 result can crop the photo the
                    // camera wrote.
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
    //拍照或者打开相册的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 使用照相机拍照获取图片
         */
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (imageUri == null) {
                return;
            }
            uritempFile = Utils.startPhotoZoom(imageUri, mActivity);
        }

        /**
         * 从相册选择图片
         */
        if (requestCode == 2) {
            if (data == null) {
                return;
            }
            uritempFile = Utils.startPhotoZoom(data.getData(), mActivity);
        }
        /**
         * 图片选择完毕
         */
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only a compressed first item is used. Otherwise no path is stored, and
                    // etJudge keeps blocking submit for that slot.
                    if (selectList.get(0).isCompressed()) {
                        String path = selectList.get(0).getCompressPath();
                        NLog.i(TAG, "uploadImg: =path==========>" + selectList.get(0).getCompressPath());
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
                            default:
                                break;
                        }
                    }
                    NLog.i(TAG, "onActivityResult:" + selectList.size());
                    break;
            }
        }
    }

    /**
     * 平台申请认证
     */
    private void applyAuthentication(){
        // The body is rebuilt on every submit from the snapshot etJudge just took, with each photo
        // attached as a file part.
        xParams = new RequestParams("https://203.0.113.10/4dschool/index.php/home/identify/platformapply");
        // Telephone and token come from values stored earlier through Utils, not from this screen.
        xParams.addBodyParameter("telephone", Utils.getEditorValue("telephone"));
        xParams.addBodyParameter("token", Utils.getEditorValue("token"));
        xParams.addBodyParameter("name", patitleId);
        xParams.addBodyParameter("school", paschoolId);
        xParams.addBodyParameter("major", papremajorId);
        xParams.addBodyParameter("content", pacontentId);
        xParams.addBodyParameter("studentid", studentidId);
        xParams.addBodyParameter("dormitory", padormitoryId);
        xParams.addBodyParameter("imgfront", new File(path_Url1));
        xParams.addBodyParameter("imgback", new File(path_Url2));
        xParams.addBodyParameter("imghand", new File(path_Url3));
        // requestPost shows the given progress text while posting, then reports back through one
        // of the two callbacks.
        XUtilsRequestUploadImg.getInstance().requestPost(mContext, "正在申请...", xParams, new XutilsPublicPostDataInterface() {
            @Override
            public void getXPostJsonData(String result) {
                NLog.i(TAG, "======申请认证========>" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    // A false tokenresult opens the forced-return dialog, and msg and success are
                    // not read.
                    if(!json.getBoolean("tokenresult")){
                        SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                    }else {
                        startToast(json.getString("msg"));
                        // On success the flag is set before getFinish, so the caller receives
                        // true.
                        if(json.getBoolean("success")){//返回状态
                            isApply = true;//申请成功;
                            getFinish(113, isApply);//申请成功后关闭本页面
                        }
                    }
                } catch (JSONException e) {
                    // A reply that isn't valid JSON, or lacks a key, is only logged and the user
                    // sees nothing.
                    e.printStackTrace();
                }
            }
            @Override
            public void getXPostError(Throwable ex) {
                // On a network failure isApply stays false and the form keeps its values, so
                // submit can be pressed again.
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

}
