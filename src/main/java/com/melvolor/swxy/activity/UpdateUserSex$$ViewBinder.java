/*
 * Binds the four views of UpdateUserSex into its fields and routes clicks on the back button, the
 * sex text and the update text to the activity's onClick. Each view is looked up by id, cast into
 * its field and, where a method is named, given a listener. unbind clears the fields afterwards.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class UpdateUserSex$$ViewBinder<T extends UpdateUserSex> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and its description names both the field and
    // the onClick method.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // The listener is set on the same view that was just stored. Its doClick forwards to
    // target.onClick, so the activity sees the real clicked view and can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.tv_udapte_user_sex_id, "field 'tvUdapteUserSexId' and method 'onClick'");
    target.tvUdapteUserSexId = finder.castView(view, R.id.tv_udapte_user_sex_id, "field 'tvUdapteUserSexId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_udapte_id, "field 'tvUdapteId' and method 'onClick'");
    target.tvUdapteId = finder.castView(view, R.id.tv_udapte_id, "field 'tvUdapteId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.tvUdapteUserSexId = null;
    target.tvUdapteId = null;
  }
}
