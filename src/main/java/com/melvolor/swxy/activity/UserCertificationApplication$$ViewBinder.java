/*
 * Connects UserCertificationApplication to its inflated layout. bind finds eleven views by id,
 * stores each in the matching field of the target, and attaches a DebouncingOnClickListener to
 * five of them that forwards taps to target.onClick. unbind clears the same eleven fields back to
 * null. The fields stay null until bind has run.
 */
package com.melvolor.swxy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class UserCertificationApplication$$ViewBinder<T extends com.melvolor.swxy.activity.UserCertificationApplication> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source. The description string is only
    // text for that failure message, naming the field and the method that depend on the view.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // ButterKnife's debouncing listener drops a second tap that arrives in quick succession, so
    // one press reaches onClick once. The same wrapper is used for each of the five clickable
    // views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.tv_classmate_Id, "field 'tvClassmateId'");
    target.tvClassmateId = finder.castView(view, R.id.tv_classmate_Id, "field 'tvClassmateId'");
    // The classmate status text view itself, not a row, is the click target. The activity later
    // passes it as both the label and the clickable view in setText.
    view = finder.findRequiredView(source, R.id.tv_classmate_certification_id, "field 'tvClassmateCertificationId' and method 'onClick'");
    target.tvClassmateCertificationId = finder.castView(view, R.id.tv_classmate_certification_id, "field 'tvClassmateCertificationId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_platform_id, "field 'tvPlatformId'");
    target.tvPlatformId = finder.castView(view, R.id.tv_platform_id, "field 'tvPlatformId'");
    view = finder.findRequiredView(source, R.id.tv_distribution_id, "field 'tvDistributionId'");
    target.tvDistributionId = finder.castView(view, R.id.tv_distribution_id, "field 'tvDistributionId'");
    view = finder.findRequiredView(source, R.id.tv_platform_authentication_id, "field 'tvPlatformAuthenticationId'");
    target.tvPlatformAuthenticationId = finder.castView(view, R.id.tv_platform_authentication_id, "field 'tvPlatformAuthenticationId'");
    view = finder.findRequiredView(source, R.id.tv_distribution_authentication_id, "field 'tvDistributionAuthenticationId'");
    target.tvDistributionAuthenticationId = finder.castView(view, R.id.tv_distribution_authentication_id, "field 'tvDistributionAuthenticationId'");
    // The two certification rows and the assistance row are LinearLayout containers. A tap
    // anywhere in the row reaches onClick with the row as the view, and that row's id selects the
    // branch.
    view = finder.findRequiredView(source, R.id.line_platform_authentication_id, "field 'linePlatformAuthenticationId' and method 'onClick'");
    target.linePlatformAuthenticationId = finder.castView(view, R.id.line_platform_authentication_id, "field 'linePlatformAuthenticationId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_distribution_authentication_id, "field 'lineDistributionAuthenticationId' and method 'onClick'");
    target.lineDistributionAuthenticationId = finder.castView(view, R.id.line_distribution_authentication_id, "field 'lineDistributionAuthenticationId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_coordination_id, "field 'lineCoordinationId' and method 'onClick'");
    target.lineCoordinationId = finder.castView(view, R.id.line_coordination_id, "field 'lineCoordinationId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the views keep the listeners set in bind, and those
    // listeners still hold the target.
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.tvClassmateId = null;
    target.tvClassmateCertificationId = null;
    target.tvPlatformId = null;
    target.tvDistributionId = null;
    target.tvPlatformAuthenticationId = null;
    target.tvDistributionAuthenticationId = null;
    target.linePlatformAuthenticationId = null;
    target.lineDistributionAuthenticationId = null;
    target.lineCoordinationId = null;
  }
}
