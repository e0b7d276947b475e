/*
 * Connects MyUsedBooks to its layout: bind looks up the return icon, title text and XListView by
 * id, casts each into the activity's field, and sends clicks on the return icon to the activity's
 * onClick. unbind clears the same three fields so the activity no longer holds those views.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;
import com.melvolor.swxy.view.XListView;

public class MyUsedBooks$$ViewBinder<T extends MyUsedBooks> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.liv_release_id, "field 'livreleaseId'");
    target.livreleaseId = finder.castView(view, R.id.liv_release_id, "field 'livreleaseId'");
  }

  @Override public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.livreleaseId = null;
  }
}
