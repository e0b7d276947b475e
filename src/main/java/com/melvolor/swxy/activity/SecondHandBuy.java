/*
 * Screen for posting a request to buy a book: on layout it builds a drop-down list of book types
 * and fills it from a GET request, the type label opens that list in a popup, and submit validates
 * the form before POSTing it with a token. etJudge copies the field text into the String fields
 * that sendWantToBuy then reads, so validation must run first. booktypeid stays -1 until a list
 * item is picked, which blocks submission. A successful post sets isApply and finishes with code
 * 123, the same code the return icon uses.
 */
package com.melvolor.swxy.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.base.MyBaseAdapter;
import com.melvolor.swxy.base.ViewHolder;
import com.melvolor.swxy.btnpop.BtnPushPopupWindow;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicGetDataInterface;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.model.BookresultInfo;
import com.melvolor.swxy.utils.MeasureUtil;
import com.melvolor.swxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二手发布-买书
 */

public class SecondHandBuy extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG                     = SecondHandBuy.class.getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView                   ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView                    tvTitleId;
    @Bind(R.id.et_bookname_id)
    EditText                    etPabooknameId;
    @Bind(R.id.et_price_id)
    EditText                    etPriceId;
    @Bind(R.id.et_phone_id)
    EditText                    etPhoneId;
    @Bind(R.id.tv_type_id)
    TextView                    tvTypeId;
    @Bind(R.id.et_content_id)
    EditText                    etContentId;
    @Bind(R.id.tv_submit_id)
    TextView                    tvSubmitId;
    /**
     * Snapshots of the form text, written by etJudge and read by sendWantToBuy.
     */
    private String              patitleId;
    private String              priceId;
    private String              phoneId;
    private String              contentId;
    private List<String>        pathList     = new ArrayList<>();
    private Map<String, String> params;
    /**
     * Passed to getFinish on both exit paths; becomes true only after a response with success
     * true.
     */
    private boolean             isApply      = false;//是否发表成功
    /**
     * Popup content inflated once and returned by PopupWindow.generateCustomView, so every show
     * reuses the same list view.
     */
    private View                root;
    private ListView            lvUserPopId;
    private PopupWindow         pw;
    private MyBaseAdapter       mAdapter;
    /**
     * -1 means no type chosen yet; onItemClick replaces it with the picked item's id.
     */
    private int                 booktypeid = -1;
    /**
     * Shared with the adapter and updated in place by clear and addAll, so notifyDataSetChanged
     * shows the new items.
     */
    private List<BookresultInfo.BookresultBean>    mListData    = new ArrayList<>();//求购类型

    @Override
    protected int getLayoutView() {
        return R.layout.second_hand_buy_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("发布求购");
        // Prefills the phone from the stored "telephone" value; the user may still edit it.
        etPhoneId.setText(Utils.getEditorValue("telephone"));
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        initPopupView();
    }

    private void initPopupView() {
        setTypeDapater();
    }

    /**
     * 求购类型数据
     */
    private void setTypeDapater() {
        root = View.inflate(mContext, R.layout.popup_drop_down_list, null);
        lvUserPopId = (ListView) root.findViewById(R.id.lv_user_pop_id);
        root.findViewById(R.id.tv_cancel_id).setOnClickListener(new MyOnClickListener());
        ((TextView) root.findViewById(R.id.tv_title_id)).setText("请选择求购类型");

        lvUserPopId.setOnItemClickListener(this);
        // Caps the list at half the measured height, for example 960 pixels when getHeight returns
        // 1920, so long type lists scroll inside the popup.
        lvUserPopId.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MeasureUtil.getHeight(mContext) / 2));

        mAdapter = new MyBaseAdapter<BookresultInfo.BookresultBean>(mContext, mListData, R.layout.popup_drop_down_list_item) {
            @Override
            public void convert(ViewHolder holder, BookresultInfo.BookresultBean type, int position) {
                // String.valueOf turns a null type name into the text "null" instead of failing.
                holder.setText(R.id.tv_name, String.valueOf(type.getBooktypename()));
            }
        };
        lvUserPopId.setAdapter(mAdapter);
        // Called after the adapter is attached so the later notifyDataSetChanged refreshes the
        // visible list.
        getTypeData();
    }

    private void getTypeData() {
        VolleyRequestData.getInstance().sendGetRequest(mContext, "https://203.0.113.10/4dschool/index.php/service/usedbook/getbooktype", new PublicGetDataInterface() {
            @Override
            public void getGetJsonData(String response) {
                BookresultInfo bi = Utils.jsonFromJson(response, BookresultInfo.class);
                // Only a success response replaces the list; otherwise the previous items stay, an
                // empty list on first load.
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

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // pos indexes mListData directly, keeping the shown name and the submitted id from the
        // same item.
        tvTypeId.setText(mListData.get(pos).getBooktypename());
        booktypeid = mListData.get(pos).getBooktypeid();
        pw.dismiss();
    }

    class MyOnClickListener implements View.OnClickListener {
        /**
         * 求购类型popuwindow点击事件
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Closes the popup without changing the chosen type.
                case R.id.tv_cancel_id://关闭
                    pw.dismiss();
                    break;
            }
        }
    }

    @OnClick({R.id.tv_submit_id, R.id.iv_return_id, R.id.tv_type_id})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_id:
                // etJudge must run first because it fills the String fields the request reads.
                if (etJudge())
                    sendWantToBuy();
                break;
            case R.id.iv_return_id:
                getFinish(123, isApply);
                break;
            case R.id.tv_type_id://求购类型
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    private void sendWantToBuy() {
        // A fresh map with the token is fetched on every submit, so values from an earlier attempt
        // are replaced.
        params = Utils.getMapAddTokenString();
        params.put("bookname", patitleId);
        params.put("price", priceId);
        params.put("phone", phoneId);
        params.put("content", contentId);
        params.put("booktypeid", String.valueOf(booktypeid));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/service/usedbook/askbook", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String response) {
                Log.i(TAG, "getPostJsonData: =======>" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server message is shown before any branch, whatever the outcome.
                    startToast(jsonObject.getString("msg"));
                    // The token check wins: when tokenresult is false the forced-return dialog
                    // appears even if success is true; a missing key throws and lands in the
                    // catch.
                    if (!jsonObject.getBoolean("tokenresult")) {//验证token
                        SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                    } else {
                        if (jsonObject.getBoolean("success")) {//发布成功
                            isApply = true;
                            getFinish(123, isApply);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    startToast("请求链接异常,请注意网络!");
                }
            }

            @Override
            public void getPostError(VolleyError error) {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    /**
     * 判断内容是否为空
     */
    private boolean etJudge() {
        // Checks run in order and only the first failure is toasted; with an empty name and an
        // empty price, only the name message appears.
        boolean isSuccess = false;
        patitleId = etPabooknameId.getText().toString();
        priceId = etPriceId.getText().toString();
        phoneId = etPhoneId.getText().toString();
        contentId = etContentId.getText().toString();
        if (TextUtils.isEmpty(patitleId)) {
            startToast("请输入书名!");
        } else if (TextUtils.isEmpty(priceId)) {
            startToast("请输入价格!");
        } else if (TextUtils.isEmpty(phoneId)) {
            startToast("请输入联系电话!");
        } else if (!Utils.isMobileNO(phoneId)) {
            startToast("联系电话格式不正确!");
        } else if (booktypeid == -1) {
            startToast("请选择发布类型!");
        } else if (TextUtils.isEmpty(contentId)) {
            startToast("请输入求购内容!");
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    private void showPopupWindow() {
        // Created lazily on first tap and reused afterwards, so the inflated root is attached to
        // one popup.
        if (pw == null) {
            pw = new PopupWindow(mContext);
        }
        pw.show(mActivity);
    }

    /**
     * Typed with Void because the content needs no data; the constructor passes null.
     */
    public class PopupWindow extends BtnPushPopupWindow<Void> {

        public PopupWindow(Context context) {
            super(context, null);
        }

        @Override
        protected View generateCustomView(Void data) {
            // Returns the view built in setTypeDapater, which initLayout runs before any show.
            return root;
        }
    }
}
