/*
 * Connects MainActivity's layout views to its fields and click handler. bind looks up each id in
 * source, casts the view into the matching field on target, and for seven ids installs a listener
 * that forwards to target.onClick. unbind clears the ten view fields again. Every lookup is
 * required, so bind only works once the activity's layout holding all these ids has been inflated.
 */
package com.melvolor.swxy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for each lookup. The quoted text after each id is used only
   * in the error ButterKnife raises when the id is missing from source or its view does not fit
   * the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_rbtn, "field 'newsRbtn' and method 'onClick'");
    target.newsRbtn = finder.castView(view, R.id.news_rbtn, "field 'newsRbtn'");
    // Each listener forwards to the same target.onClick, which switches on the view id. The
    // debouncing base class drops further clicks until it re-enables itself on the main thread, so
    // a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_rbtn, "field 'myRbtn' and method 'onClick'");
    target.myRbtn = finder.castView(view, R.id.my_rbtn, "field 'myRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'titleId'");
    target.titleId = finder.castView(view, R.id.tv_title_id, "field 'titleId'");
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturn'");
    target.ivReturn = finder.castView(view, R.id.iv_return_id, "field 'ivReturn'");
    view = finder.findRequiredView(source, R.id.iv_maphelp_id, "field 'ivMaphelpId' and method 'onClick'");
    target.ivMaphelpId = finder.castView(view, R.id.iv_maphelp_id, "field 'ivMaphelpId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_help_select_id, "field 'lLHelpSelectId'");
    target.lLHelpSelectId = finder.castView(view, R.id.ll_help_select_id, "field 'lLHelpSelectId'");
    view = finder.findRequiredView(source, R.id.tv_help_id, "field 'tvHelpId' and method 'onClick'");
    target.tvHelpId = finder.castView(view, R.id.tv_help_id, "field 'tvHelpId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_along_id, "field 'tvAlongId' and method 'onClick'");
    target.tvAlongId = finder.castView(view, R.id.tv_along_id, "field 'tvAlongId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_right_id, "field 'lineRightId'");
    target.lineRightId = finder.castView(view, R.id.line_right_id, "field 'lineRightId'");
    view = finder.findRequiredView(source, R.id.customViewPager_id, "field 'noScrollViewPagerId'");
    target.noScrollViewPagerId = finder.castView(view, R.id.customViewPager_id, "field 'noScrollViewPagerId'");
    // service_rbtn and help_rbtn get only a click listener and no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.service_rbtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.help_rbtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same ten fields that bind assigned, so the activity no longer holds the views. The
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.newsRbtn = null;
    target.myRbtn = null;
    target.titleId = null;
    target.ivReturn = null;
    target.ivMaphelpId = null;
    target.lLHelpSelectId = null;
    target.tvHelpId = null;
    target.tvAlongId = null;
    target.lineRightId = null;
    target.noScrollViewPagerId = null;
  }
}
