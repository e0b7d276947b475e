/*
 * Connects the UserInfos screen's views to its fields and sends taps on its return icon and
 * profile rows to the target's single onClick handler. bind finds each view by id in the source,
 * stores the nine display views on the target, and attaches a debouncing listener to each of the
 * eight clickable views. unbind clears only those nine stored fields. Every id is looked up with
 * findRequiredView, so bind expects the layout to already contain all of them.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class UserInfos$$ViewBinder<T extends UserInfos> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs a required lookup with either a cast into a target field or a click listener.
   * The text argument names the field or method, so a missing or wrongly typed view produces an
   * error that says which member it was for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The return icon is both a stored field and a click source, so this one view is cast into the
    // field and also gets a listener.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // ButterKnife's DebouncingOnClickListener collapses rapid repeated taps into one doClick, so
    // onClick does not open the same screen twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.iv_user_img_id, "field 'ivUserImgId'");
    target.ivUserImgId = finder.castView(view, R.id.iv_user_img_id, "field 'ivUserImgId'");
    view = finder.findRequiredView(source, R.id.tv_user_name_id, "field 'tvUserNameId'");
    target.tvUserNameId = finder.castView(view, R.id.tv_user_name_id, "field 'tvUserNameId'");
    view = finder.findRequiredView(source, R.id.tv_user_usersex_id, "field 'tvUserUsersexId'");
    target.tvUserUsersexId = finder.castView(view, R.id.tv_user_usersex_id, "field 'tvUserUsersexId'");
    view = finder.findRequiredView(source, R.id.tv_user_enrollment_year_id, "field 'tvUserEnrollmentYearId'");
    target.tvUserEnrollmentYearId = finder.castView(view, R.id.tv_user_enrollment_year_id, "field 'tvUserEnrollmentYearId'");
    view = finder.findRequiredView(source, R.id.tv_user_school_id, "field 'tvUserSchoolId'");
    target.tvUserSchoolId = finder.castView(view, R.id.tv_user_school_id, "field 'tvUserSchoolId'");
    view = finder.findRequiredView(source, R.id.tv_user_campus_id, "field 'tvUserCampusId'");
    target.tvUserCampusId = finder.castView(view, R.id.tv_user_campus_id, "field 'tvUserCampusId'");
    view = finder.findRequiredView(source, R.id.tv_user_dormitory_id, "field 'tvUserDormitoryId'");
    target.tvUserDormitoryId = finder.castView(view, R.id.tv_user_dormitory_id, "field 'tvUserDormitoryId'");
    // The row containers from here on are only click targets: nothing is stored for them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.line_user_img_id, "method 'onClick'");
    // All eight listeners call the same target.onClick, which tells the sources apart by
    // v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_update_username_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_usersex_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_dormitory_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_enrollment_year_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_school_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_user_campus_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners stay attached to the views, which still
   * hold the target.
   */
  @Override public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.ivUserImgId = null;
    target.tvUserNameId = null;
    target.tvUserUsersexId = null;
    target.tvUserEnrollmentYearId = null;
    target.tvUserSchoolId = null;
    target.tvUserCampusId = null;
    target.tvUserDormitoryId = null;
  }
}
