/*
 * Connects the campus screen's views to its fields. bind looks up the return icon, the title and
 * the campus list by id in the given source and stores each one on the target. Taps on the return
 * icon go through a debouncing listener to the target's onClick. unbind clears all three fields.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class UpdateUserCampus$$ViewBinder<T extends UpdateUserCampus> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so the
    // layout must contain every one of these views.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.lv_campus_id, "field 'lvCampusId'");
    target.lvCampusId = finder.castView(view, R.id.lv_campus_id, "field 'lvCampusId'");
  }

  /**
   * Only the field references are dropped; the click listener stays attached to the return icon
   * view.
   */
  @Override public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.lvCampusId = null;
  }
}
