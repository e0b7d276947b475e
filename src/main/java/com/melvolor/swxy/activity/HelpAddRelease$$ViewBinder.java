/*
 * Binds the views of the HelpAddRelease screen to the activity's fields and wires its click
 * handlers through ButterKnife. bind looks up each required view by id on the source through the
 * finder, casts it into the matching target field, and for the return icon, the deadline field and
 * the release button attaches a debouncing listener that forwards to the single target.onClick.
 * unbind later clears the fields that bind set, so bind must run before the activity touches any
 * of them.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class HelpAddRelease$$ViewBinder<T extends com.melvolor.swxy.activity.HelpAddRelease> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source layout, and the quoted description
    // names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so one tap calls target.onClick only once.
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
    view = finder.findRequiredView(source, R.id.et_helptitle_id, "field 'etHelptitleId'");
    target.etHelptitleId = finder.castView(view, R.id.et_helptitle_id, "field 'etHelptitleId'");
    view = finder.findRequiredView(source, R.id.et_helpdestination_id, "field 'etHelpdestinationId'");
    target.etHelpdestinationId = finder.castView(view, R.id.et_helpdestination_id, "field 'etHelpdestinationId'");
    view = finder.findRequiredView(source, R.id.et_helpprepay_id, "field 'etHelpprepayId'");
    target.etHelpprepayId = finder.castView(view, R.id.et_helpprepay_id, "field 'etHelpprepayId'");
    view = finder.findRequiredView(source, R.id.et_helpcash_id, "field 'etHelpcashId'");
    target.etHelpcashId = finder.castView(view, R.id.et_helpcash_id, "field 'etHelpcashId'");
    view = finder.findRequiredView(source, R.id.et_helpphone_id, "field 'etHelpphoneId'");
    target.etHelpphoneId = finder.castView(view, R.id.et_helpphone_id, "field 'etHelpphoneId'");
    // The deadline box is both a bound field and a click target, so tapping it opens the date
    // picker in onClick instead of typing.
    view = finder.findRequiredView(source, R.id.et_helpdeadline_id, "field 'etHelpdeadlineId' and method 'onClick'");
    target.etHelpdeadlineId = finder.castView(view, R.id.et_helpdeadline_id, "field 'etHelpdeadlineId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address_id, "field 'tvAddressId'");
    target.tvAddressId = finder.castView(view, R.id.tv_address_id, "field 'tvAddressId'");
    view = finder.findRequiredView(source, R.id.et_helpcontent_id, "field 'etHelpcontentId'");
    target.etHelpcontentId = finder.castView(view, R.id.et_helpcontent_id, "field 'etHelpcontentId'");
    // The release button is bound only to the click method and not to a field, which is why unbind
    // has no line for it.
    view = finder.findRequiredView(source, R.id.tv_releasehelp_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the ten field references are nulled; the listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.etHelptitleId = null;
    target.etHelpdestinationId = null;
    target.etHelpprepayId = null;
    target.etHelpcashId = null;
    target.etHelpphoneId = null;
    target.etHelpdeadlineId = null;
    target.tvAddressId = null;
    target.etHelpcontentId = null;
  }
}
