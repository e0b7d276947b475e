/*
 * Binds the five views of the transaction-record screen into UserTransactionRecord's fields and
 * sends clicks on the return icon to its no-argument onClick; unbind nulls the same five fields.
 */
package com.melvolor.swxy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class UserTransactionRecord$$ViewBinder<T extends com.melvolor.swxy.activity.UserTransactionRecord> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // The target's onClick takes no view, so the clicked view p0 is dropped; the return icon is
    // the only view given a listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    // Header, record list and empty-hint text are required views bound as fields only;
    // findRequiredView throws during bind if any of these ids is absent from the source.
    view = finder.findRequiredView(source, R.id.head_title_id, "field 'headTitleId'");
    target.headTitleId = finder.castView(view, R.id.head_title_id, "field 'headTitleId'");
    view = finder.findRequiredView(source, R.id.xl_record_id, "field 'xlRecordId'");
    target.xlRecordId = finder.castView(view, R.id.xl_record_id, "field 'xlRecordId'");
    view = finder.findRequiredView(source, R.id.tv_no_hint_id, "field 'tvNoHintId'");
    target.tvNoHintId = finder.castView(view, R.id.tv_no_hint_id, "field 'tvNoHintId'");
  }

  @Override public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.headTitleId = null;
    target.xlRecordId = null;
    target.tvNoHintId = null;
  }
}
