/*
 * Runs a withdrawal form: the user enters an amount and account details, picks one of two
 * withdrawal types from a popup list, and submits them as a POST request. initLayout inflates the
 * popup content and fills its list before anything else uses it. onItemClick updates the type
 * choice in two fields together: withdrawtypeId for the request and index for validation. On
 * submit, verification copies the inputs into string fields that the request then reads, and the
 * reply leads to a forced-return dialog, a toast, or closing the screen.
 */
package com.melvolor.swxy.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.UserSex;
import com.melvolor.swxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserWithdrawals extends BaseActivity implements AdapterView.OnItemClickListener {

    private final static String TAG = UserWithdrawals.class.getSimpleName();

    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.et_money_id)
    EditText etMoneyId;
    @Bind(R.id.tv_available_money_id)
    TextView tvAvailableMoneyId;
    @Bind(R.id.tv_withdrawtype_id)
    TextView tvWithdrawtypeId;
    @Bind(R.id.et_bankname_id)
    EditText etBanknameId;
    @Bind(R.id.et_cardno_id)
    EditText etCardnoId;
    @Bind(R.id.et_cardname_id)
    EditText etCardnameId;
    @Bind(R.id.tv_submit_id)
    TextView tvSubmitId;
    @Bind(R.id.cb_agreement_id)
    CheckBox cbAgreementId;

    /**
     * Created on the first tap of the type selector and reused after that; the item click and the
     * cancel button both dismiss it.
     */
    private PopupWindow pw = null;
    View root;
    private MyBaseAdapter mAdapter;
    /**
     * 1-based id of the chosen type, taken from mListData. It starts at 1, so the first type
     * applies until the user picks one, and a bank name is required only when this is 2.
     */
    private int index = 1;

    /**
     * 0-based list position of the chosen type; onClick sends the first label for 0 and the second
     * label for anything else.
     */
    private int withdrawtypeId = 0;
    private ListView lvUserPopId;

    private List<UserSex> mListData = new ArrayList<>();

    private String[] withdrawTypeNames = {"提现到支付宝", "提现到银行卡"};
    private Map<String, String> params;

    private String moneyId;
    private String banknameId;
    private String cardnoId;
    private String cardnameId;
    private String explainId;
    private View popupTypeView;

    @Override
    protected int getLayoutView() {
        return R.layout.user_withdrawals_activity;
    }


    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("提现");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // Must be inflated before setDapater, which looks up the list, title and cancel views
        // inside it; the popup later returns it as its content.
        root = View.inflate(mContext, R.layout.popup_drop_down_list, null);
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle bundle = mIntent.getBundleExtra("bundle");
            if (bundle != null) {
                String wallet = bundle.getString("wallet");
                tvAvailableMoneyId.setText("可用金额 " + wallet + " 元");
            }
        }
        setDapater();
    }

    @OnClick({R.id.tv_submit_id, R.id.tv_withdrawtype_id, R.id.iv_return_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                getFinish(115, false);
                break;
            case R.id.tv_submit_id:
                if (verification()) {
                    // The values put here are the ones verification has just read, so verification
                    // must run before this block.
                    params = Utils.getMapAddTokenString();
                    params.put("money", moneyId);
                    params.put("withdrawtype", withdrawtypeId == 0 ? "支付宝" : "银行卡");
                    // The bank name goes into the request only when the field is non-empty;
                    // onItemClick clears and locks that field whenever the first type is picked.
                    if (!TextUtils.isEmpty(banknameId))
                        params.put("bankname", banknameId);
                    params.put("cardno", cardnoId);
                    params.put("cardname", cardnameId);
                    //申请提现
                    VolleyRequestData.getInstance().sendPostRequest(mContext, "申请提现...", "https://203.0.113.10/4dschool/index.php/home/wallet/withdraw", params, new PublicPostDataInterface() {
                        @Override
                        public void getPostJsonData(String result) {
                            NLog.i(TAG, ": ==申请提现=====>" + result);
                            try {
                                JSONObject json = new JSONObject(result);
                                // When tokenresult is false, only the forced-return dialog is
                                // shown, and msg and success are never read.
                                if (!json.getBoolean("tokenresult")) {
                                    SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                                } else {
                                    startToast(json.getString("msg"));
                                    // The server message is toasted either way, but the screen
                                    // closes with true only on success, so after a failure the
                                    // form stays filled.
                                    if (json.getBoolean("success"))
                                        getFinish(115, true);
                                }
                            } catch (JSONException e) {
                                // A reply that is not JSON, or lacks one of the keys read above,
                                // ends here with no toast, and the screen stays as it was.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void getPostError(VolleyError error) {
                            startToast("请求链接异常,请注意网络!");
                        }
                    });
                }
                break;
            case R.id.tv_withdrawtype_id:
                showPopupWindow();
                break;
        }
    }

    /**
     * 验证输入框.
     *
     * @return 布尔值.
     */
    private boolean verification() {
        // Reads all four inputs first, then stops at the first empty one in the order amount, bank
        // name, account, holder name and toasts a prompt for it. For example, with type 2 chosen
        // and only the amount filled, the bank-name check fails and false is returned.
        boolean result = false;
        moneyId = etMoneyId.getText().toString();
        banknameId = etBanknameId.getText().toString();
        cardnoId = etCardnoId.getText().toString();
        cardnameId = etCardnameId.getText().toString();
        if (TextUtils.isEmpty(moneyId)) {
            startToast("请输入提现金额!");
        } else if (index == 2 && TextUtils.isEmpty(banknameId)) {
            startToast("请输入银行卡类型名称!");
        } else if (TextUtils.isEmpty(cardnoId)) {
            startToast("请输入支付宝账号或银行卡号!");
        } else if (TextUtils.isEmpty(cardnameId)) {
            startToast("请输入支付宝昵称或银行卡姓名!");
        } else {
            result = true;
        }
        return result;
    }

    /*
       提现类型列表的显示.
     */
    private void setDapater() {
        // Gives the items ids 1 and 2 in name order, so an item's id is always its position plus
        // one.
        for (int i = 0; i < withdrawTypeNames.length; i++)
            mListData.add(new UserSex((i + 1), withdrawTypeNames[i]));
        // These lookups search the inflated popup root, so tv_title_id here is the popup's own
        // title, not the screen title.
        lvUserPopId = (ListView) root.findViewById(R.id.lv_user_pop_id);
        root.findViewById(R.id.tv_cancel_id).setOnClickListener(new MyOnClickListener());
        ((TextView) root.findViewById(R.id.tv_title_id)).setText("请选择提现类型");
        lvUserPopId.setOnItemClickListener(this);
        mAdapter = new MyBaseAdapter<UserSex>(mContext, mListData, R.layout.popup_drop_down_list_item) {
            @Override
            public void convert(ViewHolder viewHolder, UserSex data, int position) {
                viewHolder.setText(R.id.tv_name, String.valueOf(data.getSexName()));
            }
        };
        lvUserPopId.setAdapter(mAdapter);
        //条款.
        cbAgreementId.setOnClickListener(new View.OnClickListener() {
            // setBackground needs API 16. An unchecked box gives submit the gray selector and
            // makes it unclickable, and a checked box restores both; before the first tap, submit
            // keeps its state from the layout.
            @TargetApi(16)
            @Override
            public void onClick(View view) {
                if (!((CheckBox) view).isChecked()) {
                    tvSubmitId.setBackground(getResources().getDrawable(R.drawable.btn_gray_press_release_selector));
                    tvSubmitId.setClickable(false);
                } else {
                    tvSubmitId.setBackground(getResources().getDrawable(R.drawable.btn_press_release_selector));
                    tvSubmitId.setClickable(true);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes both withdrawTypeNames and mListData. For example, tapping the
        // second row sets withdrawtypeId to 1 and index to 2, so the bank name becomes required.
        tvWithdrawtypeId.setText(withdrawTypeNames[position]);
        withdrawtypeId = position;
        index = mListData.get(position).getId();
        // For the first type the bank name is cleared and made unfocusable; for the second it
        // becomes editable again and takes focus.
        if (index == 1) {
            etBanknameId.setText("");
            etBanknameId.setFocusable(false);
            etBanknameId.setFocusableInTouchMode(false);
        } else {
            etBanknameId.setFocusableInTouchMode(true);
            etBanknameId.setFocusable(true);
            etBanknameId.requestFocus();
        }
        // pw is non-null here because the list is shown only through showPopupWindow.
        pw.dismiss();
    }

    /**
     * Closes the popup from its cancel button and leaves the chosen type unchanged.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel_id:
                    pw.dismiss();
                    break;
            }
        }
    }

    private void showPopupWindow() {
        if (pw == null) {
            pw = new PopupWindow(mContext);
        }
        pw.show(mActivity);
    }

    /**
     * Passes null as the second constructor argument, ignores its Void config, and returns the
     * same root view on every call.
     */
    public class PopupWindow extends BtnPushPopupWindow<Void> {

        public PopupWindow(Context context) {
            super(context, null);
        }

        @Override
        protected View generateCustomView(Void config) {
            return root;
        }
    }
}
