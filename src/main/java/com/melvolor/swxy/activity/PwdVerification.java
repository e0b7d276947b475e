/*
 * Shows a payment-password entry screen whose PayPwdEditText is set up in initLayout and, once
 * input is complete, echoes the entered string in a short toast.
 */
package com.melvolor.swxy.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.view.PayPwdEditText;

public class PwdVerification extends BaseActivity {
	private PayPwdEditText payPwdEditText;
	@Override
	protected int getLayoutView() {
		return R.layout.pwd_verification_activity;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		getPayPwdEditText();
	}

	private void getPayPwdEditText() {
		// The view is looked up directly by id, so ppe_pwd must exist in the layout or the
		// initStyle call fails.
		payPwdEditText = (PayPwdEditText) findViewById(R.id.ppe_pwd);
		payPwdEditText.initStyle(R.drawable.edit_num_bg, 10, 0.33f, R.color.color999999, R.color.color999999, 25);
		payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
			@Override
			public void onFinish(String str) {
				Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
