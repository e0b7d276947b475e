/*
 * Connects UserChoiceSchool to its layout. bind finds six views by id and stores them in the
 * activity's fields. It also attaches a DebouncingOnClickListener to the return icon and the
 * search button that forwards taps to target.onClick. unbind clears the same six fields to null.
 */
package com.melvolor.swxy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class UserChoiceSchool$$ViewBinder<T extends com.melvolor.swxy.activity.UserChoiceSchool> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the description text names the field and
    // method in that failure message.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    // The edit text and the list get no listener here. The activity reads the text itself and
    // wires the list's listeners in initView.
    view = finder.findRequiredView(source, R.id.et_search_id, "field 'etSearchId'");
    target.etSearchId = finder.castView(view, R.id.et_search_id, "field 'etSearchId'");
    view = finder.findRequiredView(source, R.id.xlv_school_id, "field 'xlvSchoolId'");
    target.xlvSchoolId = finder.castView(view, R.id.xlv_school_id, "field 'xlvSchoolId'");
    view = finder.findRequiredView(source, R.id.iv_no_data_img_id, "field 'iVNoDataImgId'");
    target.iVNoDataImgId = finder.castView(view, R.id.iv_no_data_img_id, "field 'iVNoDataImgId'");
    view = finder.findRequiredView(source, R.id.tv_definite_search_id, "field 'tvDefiniteSearchId' and method 'onClick'");
    target.tvDefiniteSearchId = finder.castView(view, R.id.tv_definite_search_id, "field 'tvDefiniteSearchId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.etSearchId = null;
    target.xlvSchoolId = null;
    target.iVNoDataImgId = null;
    target.tvDefiniteSearchId = null;
  }
}
