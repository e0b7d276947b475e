/*
 * Wires the BuyBooks screen's views into its fields. bind looks up each required view by id in the
 * source and casts it to the field's type. For the return icon and the two header tabs, it adds a
 * debounced listener that forwards clicks to target.onClick. unbind clears all seven fields, so
 * they are usable only between bind and unbind.
 */
package com.melvolor.swxy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class BuyBooks$$ViewBinder<T extends com.melvolor.swxy.activity.BuyBooks> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field when the layout lacks that id.
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'titleId'");
    target.titleId = finder.castView(view, R.id.tv_title_id, "field 'titleId'");
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = finder.castView(view, R.id.iv_return_id, "field 'ivReturn'");
    // A click arriving right after another, before the next frame, is dropped, so a double tap on
    // a tab or the return icon runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_maphelp_id, "field 'ivMaphelpId'");
    target.ivMaphelpId = finder.castView(view, R.id.iv_maphelp_id, "field 'ivMaphelpId'");
    view = finder.findRequiredView(source, R.id.ll_help_select_id, "field 'lLHelpSelectId'");
    target.lLHelpSelectId = finder.castView(view, R.id.ll_help_select_id, "field 'lLHelpSelectId'");
    // Both header tabs share the return icon's handler; onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_help_id, "field 'tvHelpId' and method 'onClick'");
    target.tvHelpId = finder.castView(view, R.id.tv_help_id, "field 'tvHelpId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_along_id, "field 'tvAlongId' and method 'onClick'");
    target.tvAlongId = finder.castView(view, R.id.tv_along_id, "field 'tvAlongId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right-hand line and the tab row are plain fields with no listener; the activity changes
    // their visibility itself.
    view = finder.findRequiredView(source, R.id.line_right_id, "field 'lineRightId'");
    target.lineRightId = finder.castView(view, R.id.line_right_id, "field 'lineRightId'");
  }

  /**
   * Nulls each field bind set, so the views are no longer held after unbind.
   */
  @Override
  public void unbind(T target) {
    target.titleId = null;
    target.ivReturn = null;
    target.ivMaphelpId = null;
    target.lLHelpSelectId = null;
    target.tvHelpId = null;
    target.tvAlongId = null;
    target.lineRightId = null;
  }
}
