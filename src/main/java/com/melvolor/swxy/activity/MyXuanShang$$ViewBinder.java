/*
 * Attaches MyXuanShang's four view fields to views looked up by id in the given source, and sends
 * clicks on the return button and the no-data hint to the activity's onClick. unbind drops those
 * references.
 */
package com.melvolor.swxy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class MyXuanShang$$ViewBinder<T extends com.melvolor.swxy.activity.MyXuanShang> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, and puts the quoted field
   * description in the error. So every field here must exist in the inflated layout before bind
   * runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // The debouncing listener ignores rapid repeat taps, so one burst of clicks reaches
    // target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.liv_my_xuan_shang_id, "field 'livMyXuanShangId'");
    target.livMyXuanShangId = finder.castView(view, R.id.liv_my_xuan_shang_id, "field 'livMyXuanShangId'");
    view = finder.findRequiredView(source, R.id.tv_no_hint_id, "field 'tvNoHintId' and method 'onClick'");
    target.tvNoHintId = finder.castView(view, R.id.tv_no_hint_id, "field 'tvNoHintId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields stops later code from reaching views of a layout that is gone, so it must
   * run after the views are no longer needed.
   */
  @Override public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.livMyXuanShangId = null;
    target.tvNoHintId = null;
  }
}
