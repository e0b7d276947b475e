/*
 * Generated ButterKnife binder for MyHelpItemDetails. bind looks up six views by id inside source,
 * casts each one into the matching field of target, and connects the return icon and the bottom
 * action text to target.onClick. unbind sets the same six fields back to null.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;
import com.melvolor.swxy.view.XListView;

public class MyHelpItemDetails$$ViewBinder<T extends MyHelpItemDetails> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id bound
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // The debouncing listener collapses rapid repeated taps into a single onClick call on the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.liv_my_help_item_id, "field 'livMyHelpItemId'");
    target.livMyHelpItemId = finder.castView(view, R.id.liv_my_help_item_id, "field 'livMyHelpItemId'");
    view = finder.findRequiredView(source, R.id.line_evaluate_id, "field 'lineEvaluateId'");
    target.lineEvaluateId = finder.castView(view, R.id.line_evaluate_id, "field 'lineEvaluateId'");
    view = finder.findRequiredView(source, R.id.tv_rush_order_id, "field 'tvRushOrderId' and method 'onClick'");
    target.tvRushOrderId = finder.castView(view, R.id.tv_rush_order_id, "field 'tvRushOrderId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_evaluatess_id, "field 'rbEvaluatesId'");
    target.rbEvaluatesId = finder.castView(view, R.id.rb_evaluatess_id, "field 'rbEvaluatesId'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views after unbinding.
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.livMyHelpItemId = null;
    target.lineEvaluateId = null;
    target.tvRushOrderId = null;
    target.rbEvaluatesId = null;
  }
}
