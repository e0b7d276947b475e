/*
 * Form screen for publishing a second-hand book with up to three photos. At layout time it builds
 * a drop-down of book types and fills it from the server into mListData. Tapping the type label
 * sets root to that drop-down and shows a fresh PopupWindow whose content is root, and picking a
 * row stores booktypeid. Tapping an image records its slot in isTypeImg before the picture
 * selector opens, so onActivityResult can put the compressed path into the matching path_Url
 * field. Submit first runs etJudge, which also copies the inputs into fields, and then
 * sendPublishBooks posts everything as a multipart request.
 */
package com.melvolor.swxy.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.melvolor.swxy.model.BookresultInfo;
import com.melvolor.swxy.utils.MeasureUtil;
import com.melvolor.swxy.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ReleaseBook extends BaseActivity implements AdapterView.OnItemClickListener{

    private static final String TAG = ReleaseBook.class.getSimpleName();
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
    @Bind(R.id.et_stock_id)
    EditText etStockId;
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
     * Rebuilt on every submit, so parameters from an earlier attempt are never carried over.
     */
    private RequestParams xParams;
    /**
     * Compacted list of chosen image paths, rebuilt on each submit; entry i is sent under
     * imgKey[i].
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * These five values are filled by etJudge and read by sendPublishBooks, so validation must run
     * before the request is built.
     */
    private String patitleId ;
    private String priceId;
    private String stockId;
    private String phoneId;
    private String contentId;
    /**
     * Camera, album and cancel popup content, inflated with its handlers in initPopupView.
     */
    private View popupAvatarModeSelection;
    private View popupDropDownList;
    /**
     * Replaced on every showPopupWindow; onItemClick and MyOnClickListener dismiss whichever
     * instance was created last.
     */
    private PopupWindow pw;
    /**
     * Set when the camera is opened and read back when request code 1 returns.
     */
    private Uri imageUri;
    private Uri uritempFile;
    /**
     * The view the next PopupWindow will display; it must be assigned before showPopupWindow runs.
     */
    private View root;
    private ListView lvUserPopId;


    /**
     * Passed to getFinish and set to true only after a successful publish.
     */
    private boolean isApply = false; //判断根页面是否刷新
    private MyBaseAdapter mAdapter;
    /**
     * The value -1 means no type has been chosen, and etJudge rejects the form in that state.
     */
    private int booktypeid = -1;
    /**
     * Image slot 0, 1 or 2, recorded before the selector launches and read when result 188
     * arrives.
     */
    private int isTypeImg = 0;

    /**
     * A null or empty slot means no image was chosen; sendPublishBooks skips it.
     */
    private String path_Url1 = null;
    private String path_Url2 = null;
    private String path_Url3 = null;

    /**
     * The same list instance is shared by the adapter and onItemClick, so row positions index
     * straight into it.
     */
    private List<BookresultInfo.BookresultBean> mListData = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.release_book_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("发布书籍");
        Utils.setNumberDecimal(etPriceId);
        // The phone field is prefilled from the stored telephone value; the user may edit it.
        etPhoneId.setText(Utils.getEditorValue("telephone"));
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        initPopupView();
    }

    /**
     * Both popup contents are built once here and reused each time a popup is shown.
     */
    private void initPopupView() {
        popupAvatarModeSelection = View.inflate(mContext, R.layout.popup_avatar_mode_selection, null);
        popupAvatarModeSelection.findViewById(R.id.tv_camera_id).setOnClickListener(new MyOnClickListener());
        popupAvatarModeSelection.findViewById(R.id.tv_album_id).setOnClickListener(new MyOnClickListener());
        popupAvatarModeSelection.findViewById(R.id.tv_cancel_id).setOnClickListener(new MyOnClickListener());

        setTypeDapater();
    }
    
    /**
     * Builds the type list, caps its height at half the screen (a screen height of 1920 gives
     * 960), binds the adapter to mListData and then starts the fetch.
     */
    private void setTypeDapater() {
        popupDropDownList = View.inflate(mContext, R.layout.popup_drop_down_list, null);
        lvUserPopId = (ListView) popupDropDownList.findViewById(R.id.lv_user_pop_id);
        popupDropDownList.findViewById(R.id.tv_cancel_id).setOnClickListener(new MyOnClickListener());
        TextView tvTitleId = (TextView) popupDropDownList.findViewById(R.id.tv_title_id);
        tvTitleId.setText("请选择发布类型");
        // Row taps go to the activity's onItemClick.
        lvUserPopId.setOnItemClickListener(this);
        lvUserPopId.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MeasureUtil.getHeight(mContext) / 2));
        // 适配器
        mAdapter = new MyBaseAdapter<BookresultInfo.BookresultBean>(mContext, mListData, R.layout.popup_drop_down_list_item) {
            @Override
            public void convert(ViewHolder holder, BookresultInfo.BookresultBean type, int position) {
                holder.setText(R.id.tv_name, String.valueOf(type.getBooktypename()));
            }
        };
        lvUserPopId.setAdapter(mAdapter);
        getTypeData();
    }

    /**
     * Fetches the book types. On success the shared list is cleared and refilled in place rather
     * than replaced, because the adapter holds this same instance.
     */
    private void getTypeData() {
        VolleyRequestData.getInstance().sendGetRequest(mContext, "https://203.0.113.10/4dschool/index.php/service/usedbook/getbooktype", new PublicGetDataInterface() {
            @Override
            public void getGetJsonData(String response) {
                BookresultInfo bi = Utils.jsonFromJson(response, BookresultInfo.class);
                // When the response reports failure the list keeps its current contents, which are
                // empty on the first load.
                if (bi.isSuccess()) {
                    mListData.clear();
                    mListData.addAll(bi.getBookresult());
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void getGettError(VolleyError error) {

            }
        });
    }

    /**
     * Position indexes mListData; tapping the third row, for example, shows and stores the name
     * and id of mListData.get(2). It then dismisses the open drop-down.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        tvTypeId.setText(mListData.get(position).getBooktypename());
        booktypeid = mListData.get(position).getBooktypeid();
        pw.dismiss();
    }

    @OnClick({R.id.iv_img1_id, R.id.iv_return_id, R.id.tv_submit_id, R.id.iv_img2_id, R.id.iv_img3_id,R.id.tv_type_id})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_img1_id:
                // The slot is recorded before launching because the selector's result comes back
                // later in onActivityResult with no slot information.
                isTypeImg = 0;
                Utils.getPictureSelector(mActivity,false);
                break;
            case R.id.iv_img2_id:
                isTypeImg = 1;
                Utils.getPictureSelector(mActivity,false);
                break;
            case R.id.iv_img3_id:
                isTypeImg = 2;
                Utils.getPictureSelector(mActivity,false);
                break;
            case R.id.tv_submit_id:
                // Publishing happens only when every check passes.
                if (etJudge()) sendPublishBooks();
                break;
            case R.id.iv_return_id:
                getFinish(123, isApply);
                break;
            case R.id.tv_type_id:
                // PopupWindow.generateCustomView returns root, so root must point at the drop-down
                // before the popup is created.
                root = popupDropDownList;
                showPopupWindow();
                break;
        }
    }

    /**
     * Checks run in a fixed order: name, price, stock, phone present, phone format, type chosen,
     * content. Only the first failure is toasted and false is returned. Whitespace-only text
     * counts as non-empty, and images are optional.
     */
    private boolean etJudge() {
        boolean result = false;
        patitleId = etPabooknameId.getText().toString();
        priceId = etPriceId.getText().toString();
        stockId = etStockId.getText().toString();
        phoneId = etPhoneId.getText().toString();
        contentId = etContentId.getText().toString();
        if (TextUtils.isEmpty(patitleId)) {
            startToast("请输入书名!");
        }else if (TextUtils.isEmpty(priceId)) {
            startToast("请输入售价!");
        }else if (TextUtils.isEmpty(stockId)) {
            startToast("请输入库存数!");
        }else if (TextUtils.isEmpty(phoneId)) {
            startToast("请输入联系电话!");
        }else if (!Utils.isMobileNO(phoneId)) {
            startToast("联系电话格式不正确!");
        }else if (booktypeid == -1) {
            startToast("请选择发布类型!");
        }else if (TextUtils.isEmpty(contentId)) {
            startToast("请输入发布书籍内容!");
        }else {
            result = true;
        }
        return result;
    }



    /**
     * Handles three sources. Code 1 is the camera, cropped from imageUri. Code 2 is the album,
     * cropped from the returned data URI. Code 188 is the picture selector, used only when the
     * result is RESULT_OK. Crop output URIs go to uritempFile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // 拍照将原图裁剪
            if (resultCode != RESULT_OK || imageUri == null) {
                return;
            }
            //将原图裁剪
            uritempFile = Utils.startPhotoZoom(imageUri, mActivity);
        }

        if (requestCode == 2) {
            if (data == null) {
                return;
            }
            uritempFile = Utils.startPhotoZoom(data.getData(), mActivity);
        }

        // Only picture-selector results that came back OK update an image slot.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    if (selectList.get(0).isCompressed()) {
                        // Only the first selected item is used, and only when it was compressed;
                        // otherwise no slot changes.
                        String path = selectList.get(0).getCompressPath();
                        NLog.i(TAG, "uploadImg: =path==========>" + selectList.get(0).getCompressPath());
                        //path图片地址，可以上传  或者压缩上传
                        switch (isTypeImg) {
                            case 0:
                                Utils.setImageResourceLoaderDisplayer(ivImg1Id,"file://" + path);
                                path_Url1 = path;
                                break;
                            case 1:
                                Utils.setImageResourceLoaderDisplayer(ivImg2Id,"file://" + path);
                                path_Url2 = path;
                                break;
                            case 2:
                                Utils.setImageResourceLoaderDisplayer(ivImg3Id,"file://" + path);
                                path_Url3 = path;
                                break;
                        }
                    }
                    // The item count is logged whether or not a slot was updated.
                    NLog.i(TAG, "onActivityResult:" + selectList.size());
                    break;
            }
        }
    }

    /**
     * Each call creates a new popup showing whatever root currently holds.
     */
    private void showPopupWindow() {
        pw = new PopupWindow(mContext);
        pw.show(mActivity);
    }

    /**
     * 发布二手书籍
     */
    private void sendPublishBooks() {
        // Clearing first stops images from being added twice when the user submits again.
        pathList.clear();
        xParams = new RequestParams("https://203.0.113.10/4dschool/index.php/service/usedbook/publishbook");
        // The stored telephone and token identify the session and are separate from the phone
        // typed in the form.
        xParams.addBodyParameter("telephone", Utils.getEditorValue("telephone"));
        xParams.addBodyParameter("token", Utils.getEditorValue("token"));
        xParams.addBodyParameter("bookname", patitleId);
        xParams.addBodyParameter("phone", phoneId);
        xParams.addBodyParameter("price", priceId);
        xParams.addBodyParameter("stock", stockId);
        xParams.addBodyParameter("content", contentId);
        xParams.addBodyParameter("booktypeid", String.valueOf(booktypeid));
        // Empty slots are skipped, so the keys shift: with only slots 1 and 3 set, pathList is
        // [p1, p3] and p3 is sent as img2.
        if (!TextUtils.isEmpty(path_Url1))pathList.add(path_Url1);
        if (!TextUtils.isEmpty(path_Url2))pathList.add(path_Url2);
        if (!TextUtils.isEmpty(path_Url3))pathList.add(path_Url3);

        for (int i = 0; i < pathList.size(); i++) {
            xParams.addBodyParameter(imgKey[i], new File(pathList.get(i)));
        }
        // The string passed here is the progress text shown while the upload runs.
        XUtilsRequestUploadImg.getInstance().requestPost(mContext, "正在发布...", xParams, new XutilsPublicPostDataInterface() {
            @Override
            public void getXPostJsonData(String response) {
                NLog.i(TAG, "======发布书籍========>" + response);
                try {
                    JSONObject j = new JSONObject(response);
                    // A false tokenresult shows the forced-return dialog. Otherwise the server
                    // message is toasted, and success finishes the screen with code 124 and
                    // isApply true.
                    if (!j.getBoolean("tokenresult")) {
                        SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                    } else {
                        startToast(j.getString("msg"));
                        if (j.getBoolean("success")) {
                            isApply = true;
                            getFinish(124, isApply);
                        }
                    }
                } catch (JSONException e) {
                    // An unparsable response is only logged, so the user stays on the form.
                    e.printStackTrace();
                }
            }

            @Override
            public void getXPostError(Throwable error) {
                // On a request error the user gets a network toast and the form stays filled in.
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    /**
     * Form keys for the images, used in pathList order.
     */
    private String[] imgKey = {"img1", "img2", "img3"};

    /**
     * A popup whose content is whatever root holds when the view is generated; no data object is
     * passed.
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
     * Handles the camera, album and cancel choices, plus cancel in the type drop-down, which uses
     * the same id. Each choice dismisses the current popup first, and the camera choice keeps the
     * URI that result code 1 reads back.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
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
}
