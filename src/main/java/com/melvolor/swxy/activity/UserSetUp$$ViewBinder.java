/*
 * Wires the UserSetUp screen's views into the target's fields and sends clicks on three of them to
 * its single onClick(View) method. bind looks up each view by id in the source, casts it to the
 * field's type and, for clickable ones, attaches a debouncing listener, while unbind clears the
 * four fields again. The description strings passed to the finder name the field and method
 * involved, so a lookup failure can say which binding it was.
 */
package com.melvolor.swxy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class UserSetUp$$ViewBinder<T extends com.melvolor.swxy.activity.UserSetUp> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Return icon is bound both as a field and as a click source; the listener passes the clicked
    // view on so onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title only becomes a field; no listener is attached since onClick does not handle this
    // id.
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.line_change_payment_pwd_id, "field 'lineChangePaymentPwdId' and method 'onClick'");
    target.lineChangePaymentPwdId = finder.castView(view, R.id.line_change_payment_pwd_id, "field 'lineChangePaymentPwdId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout_login_id, "field 'tvLogoutLoginId' and method 'onClick'");
    target.tvLogoutLoginId = finder.castView(view, R.id.tv_logout_login_id, "field 'tvLogoutLoginId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops the view references held by the target; the click listeners set in bind stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.lineChangePaymentPwdId = null;
    target.tvLogoutLoginId = null;
  }
}
