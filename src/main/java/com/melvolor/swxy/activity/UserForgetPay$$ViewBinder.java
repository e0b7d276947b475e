/*
 * Binds the pay-password screen: the return image, title and three password inputs become fields
 * of the target. The return image and the update text both forward clicks to the target's onClick,
 * and unbind clears the five fields again.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class UserForgetPay$$ViewBinder<T extends com.melvolor.swxy.activity.UserForgetPay> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing, using the description in its message, and castView
    // fails if the view type does not match the field.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.et_used_pwd_id, "field 'etUsedPwdId'");
    target.etUsedPwdId = finder.castView(view, R.id.et_used_pwd_id, "field 'etUsedPwdId'");
    view = finder.findRequiredView(source, R.id.et_new_pwd_id, "field 'etNewPwdId'");
    target.etNewPwdId = finder.castView(view, R.id.et_new_pwd_id, "field 'etNewPwdId'");
    view = finder.findRequiredView(source, R.id.et_confirm_new_id, "field 'etConfirmNewId'");
    target.etConfirmNewId = finder.castView(view, R.id.et_confirm_new_id, "field 'etConfirmNewId'");
    // The update text gets only a click listener and no field, so unbind has nothing to clear for
    // it. The debouncing listener drops repeat taps until it re-enables, so one quick double tap
    // does not send the request twice.
    view = finder.findRequiredView(source, R.id.tv_forget_update_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.etUsedPwdId = null;
    target.etNewPwdId = null;
    target.etConfirmNewId = null;
  }
}
