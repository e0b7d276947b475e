/*
 * Looks up each view of the distribution-authentication screen in the given source and stores it
 * into the matching field of the target activity. It also wires the return button, the three photo
 * images and the submit text to the target's single onClick handler. bind must run before the
 * activity touches any of these fields, and unbind clears them again so the target no longer holds
 * the views.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

/**
 * Generic over the activity type so subclasses of UserDistributionAuthentication reuse the same
 * binding. It writes straight into the activity's package-private fields, which only works from
 * the same package.
 */
public class UserDistributionAuthentication$$ViewBinder<T extends com.melvolor.swxy.activity.UserDistributionAuthentication> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the description string is
    // what appears in that error. castView likewise fails if the view does not match the field's
    // type.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // The debouncing listener forwards a click to target.onClick and ignores repeats that arrive
    // before it re-enables itself, so a fast double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and the four text inputs are bound as fields only and get no listener.
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.et_distributiontitle_id, "field 'etDistributiontitleId'");
    target.etDistributiontitleId = finder.castView(view, R.id.et_distributiontitle_id, "field 'etDistributiontitleId'");
    view = finder.findRequiredView(source, R.id.et_distributionid_id, "field 'etDistributionidId'");
    target.etDistributionidId = finder.castView(view, R.id.et_distributionid_id, "field 'etDistributionidId'");
    view = finder.findRequiredView(source, R.id.et_distributionphone_id, "field 'etDistributionphoneId'");
    target.etDistributionphoneId = finder.castView(view, R.id.et_distributionphone_id, "field 'etDistributionphoneId'");
    view = finder.findRequiredView(source, R.id.et_distributiondeposit_id, "field 'etDistributiondepositId'");
    target.etDistributiondepositId = finder.castView(view, R.id.et_distributiondeposit_id, "field 'etDistributiondepositId'");
    view = finder.findRequiredView(source, R.id.iv_id1_id, "field 'ivId1Id' and method 'onClick'");
    target.ivId1Id = finder.castView(view, R.id.iv_id1_id, "field 'ivId1Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_id2_id, "field 'ivId2Id' and method 'onClick'");
    target.ivId2Id = finder.castView(view, R.id.iv_id2_id, "field 'ivId2Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_id3_id, "field 'ivId3Id' and method 'onClick'");
    target.ivId3Id = finder.castView(view, R.id.iv_id3_id, "field 'ivId3Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit text shares the same onClick. Whether a tap reaches it also depends on the
    // clickable flag the activity toggles from the agreement checkbox.
    view = finder.findRequiredView(source, R.id.tv_submit_id, "field 'tvSubmitId' and method 'onClick'");
    target.tvSubmitId = finder.castView(view, R.id.tv_submit_id, "field 'tvSubmitId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement checkbox is bound without a listener here; the activity attaches its own in
    // initLayout.
    view = finder.findRequiredView(source, R.id.cb_agreement_id, "field 'cbAgreementId'");
    target.cbAgreementId = finder.castView(view, R.id.cb_agreement_id, "field 'cbAgreementId'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.etDistributiontitleId = null;
    target.etDistributionidId = null;
    target.etDistributionphoneId = null;
    target.etDistributiondepositId = null;
    target.ivId1Id = null;
    target.ivId2Id = null;
    target.ivId3Id = null;
    target.tvSubmitId = null;
    target.cbAgreementId = null;
  }
}
