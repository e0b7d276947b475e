/*
 * Wires the AssistCertification screen's views into its fields. bind looks up each required view
 * by id in the source and casts it into the matching target field. For the return icon and the
 * search button, it also attaches a debounced listener that forwards the click to target.onClick.
 * unbind clears the same six fields, so they are only usable between the two calls.
 */
package com.melvolor.swxy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class AssistCertification$$ViewBinder<T extends com.melvolor.swxy.activity.AssistCertification> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so a layout without this id
    // fails with an error that points to both.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // DebouncingOnClickListener swallows a click that follows another before the next frame, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.et_search_id, "field 'etSearchId'");
    target.etSearchId = finder.castView(view, R.id.et_search_id, "field 'etSearchId'");
    view = finder.findRequiredView(source, R.id.tv_definite_search_id, "field 'tvDefiniteSearchId' and method 'onClick'");
    target.tvDefiniteSearchId = finder.castView(view, R.id.tv_definite_search_id, "field 'tvDefiniteSearchId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and no-data image get no listener here; the activity attaches its own list
    // listeners itself.
    view = finder.findRequiredView(source, R.id.xlv_ac_id, "field 'xlvAcId'");
    target.xlvAcId = finder.castView(view, R.id.xlv_ac_id, "field 'xlvAcId'");
    view = finder.findRequiredView(source, R.id.iv_no_data_img_id, "field 'ivNoDataImgId'");
    target.ivNoDataImgId = finder.castView(view, R.id.iv_no_data_img_id, "field 'ivNoDataImgId'");
  }

  /**
   * Nulls every field bind set, so the views are not held after unbind.
   */
  @Override
  public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.etSearchId = null;
    target.tvDefiniteSearchId = null;
    target.xlvAcId = null;
    target.ivNoDataImgId = null;
  }
}
