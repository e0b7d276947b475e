/*
 * Connects the views of an IncidentallyAddRelease screen to its fields and its click handler. bind
 * looks up each required view by resource id in the source and casts it into the matching field.
 * For four views, bind also attaches a debounced listener that forwards the click to the target's
 * onClick. unbind later clears the ten view fields, so the fields hold views only between a bind
 * and the next unbind.
 */
package com.melvolor.swxy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class IncidentallyAddRelease$$ViewBinder<T extends IncidentallyAddRelease> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, and it is used in the error
    // findRequiredView raises when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // A DebouncingOnClickListener passes on only the first of several clicks that arrive before it
    // re-enables itself, so a rapid double tap on the return icon reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title view is only stored in a field and gets no listener.
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.tv_otwstarttime_id, "field 'tvOtwstarttimeId' and method 'onClick'");
    target.tvOtwstarttimeId = finder.castView(view, R.id.tv_otwstarttime_id, "field 'tvOtwstarttimeId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_otwendtime_id, "field 'tvOtwendtimeId' and method 'onClick'");
    target.tvOtwendtimeId = finder.castView(view, R.id.tv_otwendtime_id, "field 'tvOtwendtimeId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six edit views are bound without listeners; their text is read later, when the release
    // button is handled.
    view = finder.findRequiredView(source, R.id.et_otwtitle_id, "field 'etOtwtitleId'");
    target.etOtwtitleId = finder.castView(view, R.id.et_otwtitle_id, "field 'etOtwtitleId'");
    view = finder.findRequiredView(source, R.id.et_otworigin_id, "field 'etOtworiginId'");
    target.etOtworiginId = finder.castView(view, R.id.et_otworigin_id, "field 'etOtworiginId'");
    view = finder.findRequiredView(source, R.id.et_otwfinish_id, "field 'etOtwfinishId'");
    target.etOtwfinishId = finder.castView(view, R.id.et_otwfinish_id, "field 'etOtwfinishId'");
    view = finder.findRequiredView(source, R.id.et_otwphone_id, "field 'etOtwphoneId'");
    target.etOtwphoneId = finder.castView(view, R.id.et_otwphone_id, "field 'etOtwphoneId'");
    view = finder.findRequiredView(source, R.id.et_otwpay_id, "field 'etOtwpayId'");
    target.etOtwpayId = finder.castView(view, R.id.et_otwpay_id, "field 'etOtwpayId'");
    view = finder.findRequiredView(source, R.id.et_otwcontent_id, "field 'etOtwcontentId'");
    target.etOtwcontentId = finder.castView(view, R.id.et_otwcontent_id, "field 'etOtwcontentId'");
    // The release button gets no field, only a listener, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.tv_releaseIncidentally_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views; the listeners set in bind
    // stay attached to the views themselves.
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.tvOtwstarttimeId = null;
    target.tvOtwendtimeId = null;
    target.etOtwtitleId = null;
    target.etOtworiginId = null;
    target.etOtwfinishId = null;
    target.etOtwphoneId = null;
    target.etOtwpayId = null;
    target.etOtwcontentId = null;
  }
}
