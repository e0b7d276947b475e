/*
 * Binds the three view fields of SecondhandGoods and routes the return and add icons to its
 * onClick. Each lookup uses findRequiredView, so every id must exist in the layout. Clicks go
 * through DebouncingOnClickListener into the shared target.onClick. The binding is undone by
 * unbind.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;
import com.melvolor.swxy.view.XListView;

public class SecondhandGoods$$ViewBinder<T extends SecondhandGoods> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'titleId'");
    target.titleId = finder.castView(view, R.id.tv_title_id, "field 'titleId'");
    // The return icon is both stored in a field and given a click listener, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = finder.castView(view, R.id.iv_return_id, "field 'ivReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liv_qiu_gou_id, "field 'livqiugouId'");
    target.livqiugouId = finder.castView(view, R.id.liv_qiu_gou_id, "field 'livqiugouId'");
    // The add icon only gets a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_add_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleId = null;
    target.ivReturn = null;
    target.livqiugouId = null;
  }
}
