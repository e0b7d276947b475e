/*
 * Screen for publishing a reward notice: the user fills in a title, reward amount, phone,
 * deadline, top-time days and content, and may attach up to three photos. initView and initLayout
 * prepare the inputs and a live cost text for the top-time field. Submit runs etJudge, which
 * copies every input into snapshot fields and validates them. A reward above zero first opens a
 * payment-password dialog whose server check leads to sendPublishBooks. Otherwise sendPublishBooks
 * runs at once and uploads the snapshot plus any picked images as a multipart post.
 * onActivityResult fills the image slots chosen by the last tapped ImageView.
 */
package com.melvolor.swxy.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIDateTimeSaveListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.base.MyBaseAdapter;
import com.melvolor.swxy.btnpop.BtnPushPopupWindow;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.data.XUtilsRequestUploadImg;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.interfaceall.XutilsPublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.utils.WheelTimeUtils;
import com.melvolor.swxy.view.PayPwdEditText;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * <p>Title:  OfferARewardAdd</p>
 * <p>Description: 招领发布界面</p>
 */

public class OfferARewardAdd extends BaseActivity {
    /**
     * Log tag passed to every NLog call in this class.
     */
    private static final String TAG = OfferARewardAdd.class.getSimpleName();

    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.et_bookname_id)
    EditText etPabooknameId;
    @Bind(R.id.et_price_id)
    EditText etPriceId;
    @Bind(R.id.et_phone_id)
    EditText etPhoneId;
    @Bind(R.id.tv_deadline_id)
    TextView tvDeadlineId;
    @Bind(R.id.et_content_id)
    EditText etContentId;
    @Bind(R.id.et_top_time_id)
    EditText etTopTimeId;
    @Bind(R.id.tv_submit_id)
    TextView tvSubmitId;
    @Bind(R.id.tv_formulatxt_id)
    TextView tvFormulatxtId;
    @Bind(R.id.iv_img1_id)
    ImageView ivImg1Id;
    @Bind(R.id.iv_img2_id)
    ImageView ivImg2Id;
    @Bind(R.id.iv_img3_id)
    ImageView ivImg3Id;

    /**
     * Replaced with a new request object on every sendPublishBooks call, so no parameters carry
     * over from an earlier attempt.
     */
    private RequestParams xParams;
    private List<String> pathList = new ArrayList<>();

    private WheelTimeUtils wt;
    /**
     * Becomes true only after the server reports a successful publish, and is then passed to
     * getFinish. The return icon passes the same flag.
     */
    private boolean isApply = false;
    private int typeid = -1;
    /**
     * Index of the image slot (0, 1 or 2) the user last tapped. onActivityResult uses it to decide
     * which ImageView and path_Url field receive the picked file.
     */
    private int isTypeImg = 0;
    /**
     * Local file paths of the chosen images, null until a picture is picked for that slot.
     */
    private String path_Url1 = null, path_Url2 = null, path_Url3 = null;
    /**
     * Snapshot of the form taken by etJudge. sendPublishBooks reads these values and not the live
     * widgets, so etJudge must run first.
     */
    private String patitleId, phoneId, deadlineId, contentId, priceId, topTimeId;

    /**
     * Set by etJudge: true when the parsed reward is above zero, which routes submit through
     * password verification before publishing.
     */
    private boolean isInputtingPwd = false;

    /**
     * Rebuilt on each publish with only the non-empty image paths, in slot order.
     */
    private List<String> pathString = new ArrayList<>();
    /**
     * Multipart field names, indexed by position in pathString rather than by original slot.
     */
    private String[] imgKey = {"img1", "img2", "img3"};

    private PayPwdEditText payPwd;
    private TextView tvEmptyId;
    private CheckBox cbShowPwdId;
    private View pwdVerification;
    /**
     * Password dialog kept so that a successful verification can dismiss it before publishing.
     */
    private AlertDialog alertDialog;

    @Override
    protected int getLayoutView() {
        return R.layout.offer_a_reward_add_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("发布悬赏招领");
        // WheelTimeUtils is obtained as a shared instance and initialised here before the screen
        // is used.
        wt = WheelTimeUtils.getInstance();
        wt.initContent();
        Utils.setNumberDecimal(etPriceId);
        Utils.setNumberDecimal(etPriceId);
        // Pre-fills the contact phone with the stored "telephone" value. The user can still edit
        // it, and etJudge validates whatever is there at submit.
        etPhoneId.setText(Utils.getEditorValue("telephone"));
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        initPopupView();
    }

    /**
     * View that PopupWindow.generateCustomView returns as its content.
     */
    private View root;
    private PopupWindow pw;
    private View popupAvatarModeSelection;
    private ListView lvUserPopId;
    private MyBaseAdapter mAdapter;
    private View popupDropDownList;

    /**
     * Wires the camera, album and cancel entries of the picture-source layout to
     * MyOnClickListener, and attaches the cost preview to the top-time field.
     */
    private void initPopupView() {
        popupAvatarModeSelection = View.inflate(mContext, R.layout.popup_avatar_mode_selection, null);
        popupAvatarModeSelection.findViewById(R.id.tv_camera_id).setOnClickListener(new MyOnClickListener());
        popupAvatarModeSelection.findViewById(R.id.tv_album_id).setOnClickListener(new MyOnClickListener());
        popupAvatarModeSelection.findViewById(R.id.tv_cancel_id).setOnClickListener(new MyOnClickListener());

        // Recomputes the cost line after every edit of the top-time field, at 2 yuan per day.
        etTopTimeId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 0) {
                    tvFormulatxtId.setText("天X2元=0元");
                } else {
                    String money = etTopTimeId.getText().toString();
                    // BigInteger takes a whole-number string of any length, so a large day count
                    // cannot overflow.
                    BigInteger moneys = new BigInteger(money);
                    if (moneys.signum() == 0) {
                        tvFormulatxtId.setText("天X2元=0元");
                    } else {
                        // Shifting left by one bit doubles the value: entering 3 days gives 6,
                        // shown as "天X2元=6元". Zero and empty input both show 0.
                        BigInteger result = moneys.shiftLeft(1);
                        tvFormulatxtId.setText("天X2元=" + result + "元");
                    }
                }
            }
        });

    }

    /**
     * Single handler for the six clickable views, reached through the debounced listeners set by
     * the binder.
     */
    @OnClick({R.id.iv_img1_id, R.id.iv_img2_id, R.id.iv_img3_id, R.id.tv_deadline_id, R.id.tv_submit_id, R.id.iv_return_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                getFinish(130, isApply);

                break;
            case R.id.iv_img1_id:
                isTypeImg = 0;
                // isTypeImg is set before the picker opens, because the result arrives later in
                // onActivityResult with no other record of which slot was tapped.
                Utils.getPictureSelector(mActivity, false);
                break;
            case R.id.iv_img2_id:
                isTypeImg = 1;
                Utils.getPictureSelector(mActivity, false);
                break;
            case R.id.iv_img3_id:
                isTypeImg = 2;
                Utils.getPictureSelector(mActivity, false);
                break;
            case R.id.tv_deadline_id:
                // The picker starts at the current time plus 60 000 ms, one minute ahead. The
                // chosen string is written straight into tvDeadlineId, which etJudge later reads
                // as the deadline.
                DialogUIUtils.showDatePick(mActivity, Gravity.CENTER, "截止时间", System.currentTimeMillis() + 1000 * 60, 2, 0, new DialogUIDateTimeSaveListener() {
                    @Override
                    public void onSaveSelectedDate(int tag, String selectedDate) {
                        NLog.i(TAG, ": ==选择时间=========>" + selectedDate);
                        tvDeadlineId.setText(selectedDate);
                    }
                }).show();
                break;
            case R.id.tv_submit_id:
                // etJudge both validates and sets isInputtingPwd, so the branch below depends on
                // it having just run. A positive reward inflates a fresh password view on each
                // submit and shows it in a dialog without confirm or cancel buttons.
                if (etJudge()) {
                    if (isInputtingPwd) {
                        pwdVerification = View.inflate(mActivity, R.layout.pwd_verification_activity, null);
                        payPwd = (PayPwdEditText) pwdVerification.findViewById(R.id.ppe_pwd);
                        cbShowPwdId = (CheckBox) pwdVerification.findViewById(R.id.cb_show_pwd_id);
                        tvEmptyId = (TextView) pwdVerification.findViewById(R.id.tv_empty_id);
                        getPayPwdEditText();
                        alertDialog = SelectBoxDialog.getInstance().startDialogNoConfirmAndCancel(mContext, pwdVerification);
                        alertDialog.show();
                    } else {
                        sendPublishBooks();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies all inputs into the snapshot fields, then checks them in order: title, reward format,
     * phone present, phone format, deadline, content. It toasts the first problem and returns
     * false. It returns true only when all checks pass.
     */
    private boolean etJudge() {
        boolean result = false;
        patitleId = etPabooknameId.getText().toString();
        priceId = etPriceId.getText().toString();
        phoneId = etPhoneId.getText().toString();
        deadlineId = tvDeadlineId.getText().toString();
        topTimeId = etTopTimeId.getText().toString();
        contentId = etContentId.getText().toString();

        if (TextUtils.isEmpty(patitleId)) {
            startToast("请输入标题!");
        } else {
            // An empty top-time or reward is stored as "0", so the publish request always carries
            // numeric values for both.
            if (topTimeId.length() == 0) {
                topTimeId = "0";
            }
            if (TextUtils.isEmpty(priceId)) {
                priceId = "0";
            }
            // The reward is parsed as a double only for the check and is sent as the original
            // string. "0" or "-5" skips the password, "12.5" requires it, and "abc" toasts and
            // returns false at once.
            try {
                if (Double.parseDouble(priceId) <= 0) {
                    isInputtingPwd = false;
                } else {
                    isInputtingPwd = true;
                }
            } catch (NumberFormatException e) {
                startToast("悬赏金额格式不正确!");
                return false;
            }
            // Utils.isMobileNO decides the phone format. A non-empty number it rejects stops
            // validation here.
            if (TextUtils.isEmpty(phoneId)) {
                startToast("请输入联系电话!");
            } else {
                if (!Utils.isMobileNO(phoneId)) {
                    startToast("联系电话格式不正确!");
                } else {
                    if (TextUtils.isEmpty(deadlineId)) {
                        startToast("请选择截止时间!");
                    } else {
                        if (TextUtils.isEmpty(contentId)) {
                            startToast("请输入悬赏内容!");
                        } else {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If no camera Uri was recorded, the method returns before the second block. This affects
        // only request code 1, so the 188 branch is never skipped by it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (imageUri == null) {
                return;
            }
            uritempFile = Utils.startPhotoZoom(imageUri, mActivity);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only the first selected item is used. It is applied only when the selector
                // reports it compressed, and then the compressed path goes to the slot chosen by
                // isTypeImg.
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.get(0).isCompressed()) {
                        String path = selectList.get(0).getCompressPath();
                        NLog.i(TAG, "uploadImg: =path==========>" + selectList.get(0).getCompressPath());
                        switch (isTypeImg) {
                            case 0:
                                Utils.setImageResourceLoaderDisplayer(ivImg1Id, "file://" + path);
                                path_Url1 = path;
                                break;
                            case 1:
                                Utils.setImageResourceLoaderDisplayer(ivImg2Id, "file://" + path);
                                path_Url2 = path;
                                break;
                            case 2:
                                Utils.setImageResourceLoaderDisplayer(ivImg3Id, "file://" + path);
                                path_Url3 = path;
                                break;

                        }

                    }
                    NLog.i(TAG, "onActivityResult:" + selectList.size());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Bottom popup built on BtnPushPopupWindow with no data (Void). Its content is whatever root
     * holds when generateCustomView is called.
     */
    public class PopupWindow extends BtnPushPopupWindow<Void> {
        public PopupWindow(
                Context context) {
            super(context, null);
        }

        @Override
        protected View generateCustomView(Void data) {
            return root;
        }
    }


    /**
     * Creates the popup lazily on first use and reuses the same instance afterwards.
     */
    private void showPopupWindow() {
        if (pw == null) {
            pw = new PopupWindow(mContext);
        }
        pw.show(mActivity);
    }

    /**
     * imageUri is set when the camera is opened and read back in onActivityResult. uritempFile
     * holds the Uri returned by Utils.startPhotoZoom.
     */
    private Uri imageUri, uritempFile; // 使用照相机得到的图片

    /**
     * Each option dismisses pw first, so pw must already exist, as created by showPopupWindow,
     * before these clicks can arrive.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_camera_id:
                    pw.dismiss();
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

    // 发布悬赏招领
    private void sendPublishBooks() {
        // Clearing first matters because this method runs again after password verification or a
        // retried submit, and stale paths would otherwise be appended twice.
        pathString.clear();
        xParams = new RequestParams("https://203.0.113.10/4dschool/index.php/service/reward/publishreward");
        xParams.addBodyParameter("telephone", Utils.getEditorValue("telephone"));
        xParams.addBodyParameter("token", Utils.getEditorValue("token"));
        xParams.addBodyParameter("title", patitleId);
        xParams.addBodyParameter("phone", phoneId);
        xParams.addBodyParameter("reward", priceId);
        xParams.addBodyParameter("deadline", deadlineId);
        xParams.addBodyParameter("toptime", topTimeId);
        xParams.addBodyParameter("content", contentId);

        // Empty slots are skipped, which packs the images: if only slots 2 and 3 were filled,
        // their files are sent as img1 and img2.
        if (!TextUtils.isEmpty(path_Url1)) {
            pathString.add(path_Url1);
        }
        if (!TextUtils.isEmpty(path_Url2)) {
            pathString.add(path_Url2);
        }
        if (!TextUtils.isEmpty(path_Url3)) {
            pathString.add(path_Url3);
        }
        // pathString holds at most three entries, one per path field, so the index always stays
        // within imgKey's three keys.
        for (int i = 0; i < pathString.size(); i++) {
            xParams.addBodyParameter(imgKey[i], new File(pathString.get(i)));
        }

        // The response is read as JSON. tokenresult false opens the forced-return dialog.
        // Otherwise the server's msg is toasted, and success marks isApply and leaves the screen.
        // A transport failure only shows a network toast.
        XUtilsRequestUploadImg.getInstance().requestPost(mContext, "悬赏发布...", xParams, new XutilsPublicPostDataInterface() {
            @Override
            public void getXPostJsonData(String result) {
                NLog.i(TAG, "======悬赏发布========>" + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if (!jsonObject.getBoolean("tokenresult")) {
                        SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                    } else {
                        startToast(jsonObject.getString("msg"));
                        if (jsonObject.getBoolean("success")) {
                            isApply = true;
                            getFinish(130, isApply);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getXPostError(Throwable ex) {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    /**
     * 支付密码输入
     */
    private void getPayPwdEditText() {

        // Prepares the freshly inflated password view: style, the completion callback that
        // triggers verification, a clear action, and a show/hide toggle.
        payPwd.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color999999, R.color.color999999, 25);

        // onFinish fires once the widget reports the entry complete, sending the typed password
        // straight to the server check.
        payPwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String password) {
                verificationPwd(password);
            }
        });

        // Clears the entry only when something has been typed.
        tvEmptyId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payPwd.getPwdText().toString().length() != 0) {
                    payPwd.clearText();
                }

            }
        });

        // A checked box passes false to setShowPwd, and an unchecked one passes true.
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

    // 验证密码
    private void verificationPwd(String password) {
        // Sends the token map from Utils.getMapAddTokenString plus the entered password to the
        // server check.
        Map<String, String> stringMap = Utils.getMapAddTokenString();
        stringMap.put("paypassword", String.valueOf(password));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "验证密码...", "https://203.0.113.10/4dschool/index.php/home/forget/checkpwd", stringMap, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String result) {
                NLog.i(TAG, "getPostJsonData: ==验证密码============>" + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // msg is toasted before tokenresult is checked, so the user sees the server's
                    // message even when the forced-return dialog follows.
                    startToast(jsonObject.getString("msg"));
                    if (!jsonObject.getBoolean("tokenresult")) {
                        SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                    } else {
                        // On success the dialog is closed before publishing, using the snapshot
                        // etJudge took at submit time.
                        if (jsonObject.getBoolean("success")) {
                            alertDialog.dismiss();
                            sendPublishBooks();
                        } else {
                            // On a wrong password the entry is cleared and the dialog stays open
                            // for another try.
                            payPwd.clearText();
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
        });
    }
}
