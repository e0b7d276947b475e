/*
 * Connects the password-reset screen's views to the target activity's fields and sends clicks to
 * its onClick. The bind method looks up each required view in source by resource id and casts it
 * into the matching field. For the four clickable views, it also installs a listener that forwards
 * to target.onClick. The unbind method clears the same eight fields so the activity stops holding
 * the views.
 */
package com.melvolor.swxy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class UserForgetPwd$$ViewBinder<T extends UserForgetPwd> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and the quoted text names the field
   * and method in the error. A layout that drops one of these ids therefore fails here, not later
   * on a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled. This keeps a quick double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and the three input fields only get a field; no click listener is attached to
    // them.
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.et_forget_phone_id, "field 'etForgetPhoneId'");
    target.etForgetPhoneId = finder.castView(view, R.id.et_forget_phone_id, "field 'etForgetPhoneId'");
    view = finder.findRequiredView(source, R.id.et_forget_pwd_id, "field 'etForgetPwdId'");
    target.etForgetPwdId = finder.castView(view, R.id.et_forget_pwd_id, "field 'etForgetPwdId'");
    view = finder.findRequiredView(source, R.id.et_forget_code_id, "field 'etForgetCodeId'");
    target.etForgetCodeId = finder.castView(view, R.id.et_forget_code_id, "field 'etForgetCodeId'");
    view = finder.findRequiredView(source, R.id.tv_forget_getcode_id, "field 'tvForgetGetcodeId' and method 'onClick'");
    target.tvForgetGetcodeId = finder.castView(view, R.id.tv_forget_getcode_id, "field 'tvForgetGetcodeId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_update_id, "field 'tvForgetUpdateId' and method 'onClick'");
    target.tvForgetUpdateId = finder.castView(view, R.id.tv_forget_update_id, "field 'tvForgetUpdateId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hide_show_pwd_id, "field 'ivHideShowPwdId' and method 'onClick'");
    target.ivHideShowPwdId = finder.castView(view, R.id.iv_hide_show_pwd_id, "field 'ivHideShowPwdId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The listeners set in bind stay on the views and keep a reference
   * to target.
   */
  @Override public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.etForgetPhoneId = null;
    target.etForgetPwdId = null;
    target.etForgetCodeId = null;
    target.tvForgetGetcodeId = null;
    target.tvForgetUpdateId = null;
    target.ivHideShowPwdId = null;
  }
}
