/*
 * Cash wallet screen: it fetches the balance from the server when laid out, shows it, and links to
 * the transaction record, recharge and withdrawals screens. The balance reply fills pi, which the
 * withdrawals action reads to pass the current balance on, so withdrawals starts only after a
 * reply with a valid token has set isAllowOperation and pi holds a balance. Recharge and
 * withdrawals are started for a result with codes 122 and 115; a returned success flag triggers a
 * fresh balance request.
 */
package com.melvolor.swxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.jaeger.library.StatusBarUtil;
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.UserWalletInfo;
import com.melvolor.swxy.utils.Utils;

import java.util.Map;

/**
 * @类名称: UserWallet .java
 * @类的功能描述: 我的钱包
 */
public class UserWallet extends BaseActivity {
    private static final String TAG = UserWallet.class.getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.tv_transaction_record_id)
    TextView tvTransactionRecordId;
    @Bind(R.id.tv_money_id)
    TextView tvMoneyId;
    @Bind(R.id.tv_recharge_id)
    TextView tvRechargeId;
    @Bind(R.id.tv_withdrawals_id)
    TextView tvWithdrawalsId;
    private Map<String, String> params;
    /**
     * Starts as an empty bean so getWallet can be called before any reply; replaced by the
     * server's bean on success.
     */
    private UserWalletInfo.PersonalInfoBean pi = new UserWalletInfo.PersonalInfoBean();

    @Override
    protected int getLayoutView() {
        // Cleared before the layout is returned; initLayout then colours the status bar itself
        // with the theme colour.
        isStatusBarColor = false;
        return R.layout.user_wallet_activity;
    }

    @Override
    protected void initView() {
        tvTitleId.setText("现金钱包");


    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        StatusBarUtil.setColor(mActivity, getResources().getColor(R.color.theme_color), 0);
        getUserWalletInfo();
    }

    private void getUserWalletInfo() {

        params = Utils.getMapAddTokenString();

        VolleyRequestData.getInstance().sendPostRequest(mContext, "钱包余额...", "https://203.0.113.10/4dschool/index.php/home/wallet/walletleft", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String results) {
                handleWalletsData(results);
            }

            // Failures are ignored here: no toast, and the balance text keeps its previous value.
            @Override
            public void getPostError(VolleyError error) {

            }
        });
    }

    private void handleWalletsData(String results) {
        // Cleared when a reply arrives; getIntentData sets it again just before a refetch.
        iscancelAll = false;
        NLog.i(TAG, "======钱包======>" + results);

        UserWalletInfo uwi = Utils.jsonFromJson(results, UserWalletInfo.class);

        if (!uwi.isTokenresult()) {
            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
        } else {
            if (uwi.isSuccess()) {
                pi = uwi.getPersonalInfo();
                // Shown with a yuan sign prefix, e.g. wallet "12.50" displays as "￥12.50".
                tvMoneyId.setText("￥" + pi.getWallet());
            }
            // Set whenever the token is valid, even when success is false; in that case pi keeps
            // its earlier value.
            isAllowOperation = true;
        }
    }

    @OnClick({R.id.iv_return_id, R.id.tv_transaction_record_id, R.id.tv_recharge_id, R.id.tv_withdrawals_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                removeActivity(mActivity);//关闭界面
                break;
            case R.id.tv_transaction_record_id:
                Utils.startActivity(mActivity, UserTransactionRecord.class);
                break;
            case R.id.tv_recharge_id:
                Utils.startActivity(mActivity, UserRecharge.class, 122);
                break;
            case R.id.tv_withdrawals_id:
                // Needs both a prior reply with a valid token and a non-empty balance; otherwise
                // the tap does nothing. The balance string is passed on as the wallet extra.
                if (isAllowOperation) {
                    if (!TextUtils.isEmpty(pi.getWallet())) {
                        //提现
                        Bundle bl = Utils.getBundle();
                        bl.putString("wallet", pi.getWallet());
                        Utils.startActivity(mActivity, UserWithdrawals.class, 115, bl);
                    }
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way; other codes are ignored.
        if (requestCode == 122) {
            getIntentData(data);
        }
        if (requestCode == 115) {
            getIntentData(data);
        }
    }

    private void getIntentData(Intent data) {
        if (data != null) {
            // Refetches only when the returned intent carries success true; a null intent or a
            // missing flag skips the refetch.
            if (data.getBooleanExtra("success", false)) {
                iscancelAll = true;
                getUserWalletInfo();
            }
        }
    }
}
