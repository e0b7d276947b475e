/*
 * Binds three views of the goods list screen onto the target's fields by resource id, and sends
 * clicks on the return icon to the target's onClick. unbind clears the same three fields.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;
import com.melvolor.swxy.view.XListView;

public class ArticlesForDailyUse$$ViewBinder<T extends ArticlesForDailyUse> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'titleId'");
    target.titleId = finder.castView(view, R.id.tv_title_id, "field 'titleId'");
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = finder.castView(view, R.id.iv_return_id, "field 'ivReturn'");
    // The debouncing listener drops taps that follow too closely on a handled one, so the return
    // icon cannot close the screen twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liv_qiu_gou_id, "field 'livqiugouId'");
    target.livqiugouId = finder.castView(view, R.id.liv_qiu_gou_id, "field 'livqiugouId'");
  }

  /**
   * Nulling the fields drops the target's references to views that were found in bind.
   */
  @Override public void unbind(T target) {
    target.titleId = null;
    target.ivReturn = null;
    target.livqiugouId = null;
  }
}
