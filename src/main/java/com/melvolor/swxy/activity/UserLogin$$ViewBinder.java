/*
 * Connects the login screen's layout to a UserLogin instance. bind finds each required view by id
 * in source, casts it to the field's type and stores it on target. It also attaches click
 * listeners that forward to target.onClick. unbind clears the same eight fields, so it belongs
 * after bind once the views are no longer needed.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

/**
 * T is bounded by UserLogin so bind can write the package-private view fields and call onClick
 * directly.
 */
public class UserLogin$$ViewBinder<T extends UserLogin> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, and each listener is attached right after its own lookup,
    // before view is reassigned.
    View view;
    // The description string names the field and method for the error raised when the id is
    // missing from source, so a layout without this id fails during bind rather than later.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // Five of the eight views get such a listener; it filters rapid repeat taps before doClick
    // hands the view to target.onClick, which dispatches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and both input fields are only stored, with no listener.
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.et_userphone_id, "field 'etUserphoneId'");
    target.etUserphoneId = finder.castView(view, R.id.et_userphone_id, "field 'etUserphoneId'");
    view = finder.findRequiredView(source, R.id.et_userpwd_id, "field 'etUserpwdId'");
    target.etUserpwdId = finder.castView(view, R.id.et_userpwd_id, "field 'etUserpwdId'");
    view = finder.findRequiredView(source, R.id.tv_sign_in_id, "field 'tvSignInId' and method 'onClick'");
    target.tvSignInId = finder.castView(view, R.id.tv_sign_in_id, "field 'tvSignInId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd_id, "field 'tvForgetPwdId' and method 'onClick'");
    target.tvForgetPwdId = finder.castView(view, R.id.tv_forget_pwd_id, "field 'tvForgetPwdId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register_id, "field 'tvRegisterId' and method 'onClick'");
    target.tvRegisterId = finder.castView(view, R.id.tv_register_id, "field 'tvRegisterId'");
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

  @Override public void unbind(T target) {
    // Every field set in bind is nulled here, so target holds no view references after unbinding.
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.etUserphoneId = null;
    target.etUserpwdId = null;
    target.tvSignInId = null;
    target.tvForgetPwdId = null;
    target.tvRegisterId = null;
    target.ivHideShowPwdId = null;
  }
}
