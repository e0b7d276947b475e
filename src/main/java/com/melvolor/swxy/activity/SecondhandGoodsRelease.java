/*
 * Collects a second-hand goods listing (name, price, contact phone, goods type, description and up
 * to three photos) and posts it to the server as a multipart request. The goods-type choices are
 * fetched when the screen starts and shown in a bottom popup; the photo slots use a picture
 * selector whose result comes back through onActivityResult. On submit, etJudge validates the
 * fields in a fixed order and caches their text, then sendPublishBooks builds the request from
 * those cached values. A successful publish marks the screen as applied and closes it, passing
 * that flag on.
 */
package com.melvolor.swxy.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.base.MyBaseAdapter;
import com.melvolor.swxy.base.ViewHolder;
import com.melvolor.swxy.btnpop.BtnPushPopupWindow;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.data.XUtilsRequestUploadImg;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicGetDataInterface;
import com.melvolor.swxy.interfaceall.XutilsPublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.Goodstypeinfo;
import com.melvolor.swxy.utils.MeasureUtil;
import com.melvolor.swxy.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 发布生活用品
 */
public class SecondhandGoodsRelease extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = SecondhandGoodsRelease.class.getSimpleName();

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
    @Bind(R.id.tv_type_id)
    TextView tvTypeId;
    @Bind(R.id.et_content_id)
    EditText etContentId;
    @Bind(R.id.tv_submit_id)
    TextView tvSubmitId;
    @Bind(R.id.iv_img1_id)
    ImageView ivImg1Id;
    @Bind(R.id.iv_img2_id)
    ImageView ivImg2Id;
    @Bind(R.id.iv_img3_id)
    ImageView ivImg3Id;


    /**
     * Filled by etJudge from the text fields and read by sendPublishBooks, so they only hold
     * current input right after a successful validation.
     */
    private String patitleId, priceId, phoneId, contentId;

    /**
     * The popup currently shown; it is replaced on each showPopupWindow call, and both the list
     * item handler and MyOnClickListener dismiss whatever instance this holds.
     */
    private PopupWindow pw;
    /**
     * Content view the next popup will display; it must be set before showPopupWindow because
     * PopupWindow reads it when building its view.
     */
    private View root;
    private View popupDropDownList, popupAvatarModeSelection;
    private ListView lvUserPopId;
    private MyBaseAdapter mAdapter;
    /**
     * Camera output URI returned by Utils.getOpenCamera; onActivityResult reads it for request
     * code 1 and returns early while it is still null.
     */
    private Uri imageUri;
    //xutils3请求参数
    private RequestParams xParams;
    private List<String> pathList = new ArrayList<>();
    /**
     * Becomes true only after the server reports success, and is passed to getFinish so the caller
     * can tell whether anything was published.
     */
    private boolean isApply = false;
    /**
     * -1 means no goods type has been picked yet; etJudge rejects submission while it keeps this
     * value.
     */
    private int typeid = -1;//类型
    /**
     * Records which image slot (0, 1 or 2) started the picture selector, so the picker result in
     * onActivityResult goes to the matching ImageView and path field.
     */
    private int isTypeImg = 0;//图片类型
    /**
     * Local file paths of the compressed photos for the three slots; a null slot is skipped when
     * the upload is built.
     */
    private String path_Url1 = null, path_Url2 = null, path_Url3 = null;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place so the adapter keeps
     * pointing at the same list.
     */
    private List<Goodstypeinfo.GoodstypeinfoBean> mListData = new ArrayList<>();

    /**
     * Non-empty photo paths gathered in slot order for one submission.
     */
    private List<String> pathString = new ArrayList<>();

    private Uri uritempFile;
    /**
     * Form field names for the uploaded files; the upload loop indexes this array, which fixes the
     * maximum at three photos.
     */
    private String[] imgKey = {"img1", "img2", "img3"};

    @Override
    protected int getLayoutView() {
        return R.layout.secondhand_goods_release_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("发布生活用品");
        // Utils.setNumberDecimal configures the price box for decimal entry, and the phone box is
        // prefilled with the telephone value stored in the editor preferences.
        Utils.setNumberDecimal(etPriceId);
        etPhoneId.setText(Utils.getEditorValue("telephone"));
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        initPopupView();
    }

    /*
     * 初始化PopupView
     */
    private void initPopupView() {
        // All three buttons of the camera/album chooser share MyOnClickListener, which switches on
        // the clicked view's ID.
        popupAvatarModeSelection = View.inflate(mContext, R.layout.popup_avatar_mode_selection, null);
        popupAvatarModeSelection.findViewById(R.id.tv_camera_id).setOnClickListener(new MyOnClickListener());
        popupAvatarModeSelection.findViewById(R.id.tv_album_id).setOnClickListener(new MyOnClickListener());
        popupAvatarModeSelection.findViewById(R.id.tv_cancel_id).setOnClickListener(new MyOnClickListener());


        setTypeDapater();
    }

    /**
     * Builds the goods-type popup: a list capped at half the screen height (on a 1920-pixel screen
     * the list is 960 pixels tall) backed by mListData. The adapter is attached before getTypeData
     * runs, because the fetch callback calls mAdapter.notifyDataSetChanged.
     */
    private void setTypeDapater() {
        try {
            popupDropDownList = View.inflate(mContext, R.layout.popup_drop_down_list, null);
            lvUserPopId = (ListView) popupDropDownList.findViewById(R.id.lv_user_pop_id);
            popupDropDownList.findViewById(R.id.tv_cancel_id).setOnClickListener(new MyOnClickListener());
            ((TextView) popupDropDownList.findViewById(R.id.tv_title_id)).setText("请选择生活用品类型");
            lvUserPopId.setOnItemClickListener(this);
            lvUserPopId.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (MeasureUtil.getHeight(mContext) / 2)));
            mAdapter = new MyBaseAdapter<Goodstypeinfo.GoodstypeinfoBean>(mContext, mListData, R.layout.popup_drop_down_list_item) {
                @Override
                public void convert(ViewHolder holder, Goodstypeinfo.GoodstypeinfoBean type, int position) {
                    // Each row shows only the type name; String.valueOf turns a null name into the
                    // text "null" instead of throwing.
                    holder.setText(R.id.tv_name, String.valueOf(type.getGoodstypename()));
                }
            };
            lvUserPopId.setAdapter(mAdapter);
            getTypeData();


        } catch (Exception e) {
        }
    }

    private void getTypeData() {
        try {
            VolleyRequestData.getInstance().sendGetRequest(mContext, "https://203.0.113.10/4dschool/index.php/service/usedgoods/getgoodstypeinfo", new PublicGetDataInterface() {
                @Override
                public void getGetJsonData(String result) {
                    // The response replaces the list only when the parsed object reports success;
                    // otherwise the previously loaded types stay in place.
                    Goodstypeinfo typeinfo = Utils.jsonFromJson(result, Goodstypeinfo.class);
                    if (typeinfo.isSuccess()) {
                        mListData.clear();
                        mListData.addAll(typeinfo.getGoodstypeinfo());
                        mAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void getGettError(VolleyError error) {

                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes straight into mListData, which the adapter also renders, so the tapped
        // row and the chosen name and ID always match.
        tvTypeId.setText(mListData.get(position).getGoodstypename());
        typeid = mListData.get(position).getGoodstypeid();
        // Assumes pw is the type popup that was just shown, since the list is only reachable from
        // inside it.
        pw.dismiss();


    }

    @OnClick({R.id.iv_return_id, R.id.tv_type_id, R.id.tv_submit_id, R.id.iv_img1_id, R.id.iv_img2_id, R.id.iv_img3_id})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_id:
                // Leaves the screen with isApply still false unless a publish has already
                // succeeded.
                getFinish(128, isApply);
                break;
            case R.id.tv_type_id:
                // Selects the type list as the popup content before the popup is created.
                root = popupDropDownList;
                showPopupWindow();
                break;
            case R.id.tv_submit_id:
                // Publishing starts only when every field passes validation, and that call also
                // refreshes the cached field values the request reads.
                if (etJudge()) {
                    sendPublishBooks();
                }

                break;
            case R.id.iv_img1_id:
                // The slot index is saved before opening the selector, because the picked image
                // arrives later in onActivityResult with no other link to which slot was tapped.
                isTypeImg = 0;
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
            default:
                break;
        }

    }

    /**
     * Checks run in a fixed order and only the first failure is toasted: name, price, phone
     * present, phone format via Utils.isMobileNO, type chosen, then description. For example, an
     * empty name and an empty price produce only the name prompt. The text fields are read into
     * the cached strings before any check, even when validation fails.
     */
    private boolean etJudge() {
        boolean valid = false;

        patitleId = etPabooknameId.getText().toString();
        priceId = etPriceId.getText().toString();
        phoneId = etPhoneId.getText().toString();
        contentId = etContentId.getText().toString();
        if (TextUtils.isEmpty(patitleId)) {
            startToast("请输入商品名称!");
        } else if (TextUtils.isEmpty(priceId)) {
            startToast("请输入售价!");
        } else if (TextUtils.isEmpty(phoneId)) {
            startToast("请输入联系电话!");
        } else if (!Utils.isMobileNO(phoneId)) {
            startToast("联系电话格式不正确!");
        } else if (typeid == -1) {
            startToast("请选择商品类型!");
        } else if (TextUtils.isEmpty(contentId)) {
            startToast("请输入发布商品内容!");
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the camera return; the captured image at imageUri is sent to
        // Utils.startPhotoZoom for cropping.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (imageUri == null) {
                return;
            }
            // 裁剪图片
            uritempFile = Utils.startPhotoZoom(imageUri, mActivity);
        }
        // Request code 2 is the album return; it is handled whatever the result code, and a null
        // intent (for example when the user backs out) stops all further handling.
        if (requestCode == 2) {
            if (data == null) {
                return;
            }
            uritempFile = Utils.startPhotoZoom(data.getData(), mActivity);
        }
        // Request code 188 carries the picture selector result; only the first selected item is
        // used, and only if it was compressed, so an uncompressed pick leaves the slot unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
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
            }
        }

    }

    /**
     * Every branch dismisses pw first, so the chooser popup closes before the camera or album
     * opens; the camera branch keeps the returned URI for the request code 1 result.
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

    /**
     * A new popup is created for each show, so it always reflects the current root value.
     */
    private void showPopupWindow() {
        pw = new PopupWindow(mContext);
        pw.show(mActivity);
    }

    /**
     * Supplies the stored root view as the popup body; it passes null data to the base class
     * because the content is taken from root, not from a data argument.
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
     * 发布生活用品
     */
    private void sendPublishBooks() {
        try {
            // Clearing first keeps a repeated submit from carrying photo paths from an earlier
            // attempt.
            pathString.clear();
            xParams = new RequestParams("https://203.0.113.10/4dschool/index.php/service/usedgoods/publishgoods");
            // The stored telephone and token are sent along with the listing fields; the phone
            // typed in the form is sent separately as "phone".
            xParams.addBodyParameter("telephone", Utils.getEditorValue("telephone"));
            xParams.addBodyParameter("token", Utils.getEditorValue("token"));
            xParams.addBodyParameter("name", patitleId);
            xParams.addBodyParameter("phone", phoneId);
            xParams.addBodyParameter("price", priceId);
            xParams.addBodyParameter("content", contentId);
            xParams.addBodyParameter("typeid", String.valueOf(typeid));
            // Filled slots are packed in order without gaps, so if only slots 2 and 3 hold photos
            // they are uploaded as img1 and img2.
            if (!TextUtils.isEmpty(path_Url1)) {
                pathString.add(path_Url1);
            }
            if (!TextUtils.isEmpty(path_Url2)) {
                pathString.add(path_Url2);
            }
            if (!TextUtils.isEmpty(path_Url3)) {
                pathString.add(path_Url3);
            }
            for (int i = 0; i < pathString.size(); i++) {
                xParams.addBodyParameter(imgKey[i], new File(pathString.get(i)));
            }

            // The upload call takes the progress message shown during the request, and the result
            // arrives in one of the two callbacks below.
            XUtilsRequestUploadImg.getInstance().requestPost(mContext, "正在发布...", xParams, new XutilsPublicPostDataInterface() {
                @Override
                public void getXPostJsonData(String result) {
                    NLog.i(TAG, "======发布生活用品========>" + result);
                    JSONObject json;
                    try {
                        json = new JSONObject(result);
                        // tokenresult is checked before anything else; a false value opens the
                        // forced-return dialog and ignores msg and success.
                        boolean tokenresult = json.getBoolean("tokenresult");
                        if (!tokenresult) {
                            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                        } else {
                            startToast(json.getString("msg"));
                            boolean success = json.getBoolean("success");
                            // Only a successful publish sets isApply and closes the screen; on
                            // failure the server message is shown and the form stays open for
                            // another try.
                            if (success) {
                                isApply = true;
                                getFinish(128, isApply);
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

        } catch (Exception e) {
        }
    }
}
