/*
 * Binds CarouselFigureDetails: looks up the return icon, title text and web view by id into the
 * target's fields, and sends a debounced click on the return icon to target.onClick() with no
 * argument. Each lookup fails with a message naming the field when source lacks the id, and unbind
 * nulls all three fields again.
 */
package com.melvolor.swxy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class CarouselFigureDetails$$ViewBinder<T extends CarouselFigureDetails> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.web_brief_introduction_id, "field 'webBriefIntroductionId'");
    target.webBriefIntroductionId = finder.castView(view, R.id.web_brief_introduction_id, "field 'webBriefIntroductionId'");
  }

  @Override public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.webBriefIntroductionId = null;
  }
}
