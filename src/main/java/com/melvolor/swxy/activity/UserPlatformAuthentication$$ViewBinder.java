/*
 * Wires the authentication screen's views to the fields of a UserPlatformAuthentication target.
 * bind looks up each view by id in source and casts it into the matching target field. It gives
 * the back icon, the three photo icons and the submit button a debouncing click listener, each of
 * which forwards the view to target.onClick, where the view id picks the action. unbind later
 * clears the view fields again.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class UserPlatformAuthentication$$ViewBinder<T extends UserPlatformAuthentication> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife puts this description string into the error it raises when the id is missing
    // from source, so the message names the field and method that failed to bind.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // Rapid repeat clicks are filtered before the view is passed on, so a double tap on the back
    // icon reaches target.onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.head_title_id, "field 'headTitleId'");
    target.headTitleId = finder.castView(view, R.id.head_title_id, "field 'headTitleId'");
    view = finder.findRequiredView(source, R.id.et_patitle_id, "field 'etPatitleId'");
    target.etPatitleId = finder.castView(view, R.id.et_patitle_id, "field 'etPatitleId'");
    view = finder.findRequiredView(source, R.id.et_paschool_id, "field 'etPaschoolId'");
    target.etPaschoolId = finder.castView(view, R.id.et_paschool_id, "field 'etPaschoolId'");
    view = finder.findRequiredView(source, R.id.et_papremajor_id, "field 'etPapremajorId'");
    target.etPapremajorId = finder.castView(view, R.id.et_papremajor_id, "field 'etPapremajorId'");
    view = finder.findRequiredView(source, R.id.et_studentid_id, "field 'etStudentidId'");
    target.etStudentidId = finder.castView(view, R.id.et_studentid_id, "field 'etStudentidId'");
    // The layout id et_dormitory_id is bound to the field etPadormitoryId, so the id and field
    // names don't line up here.
    view = finder.findRequiredView(source, R.id.et_dormitory_id, "field 'etPadormitoryId'");
    target.etPadormitoryId = finder.castView(view, R.id.et_dormitory_id, "field 'etPadormitoryId'");
    view = finder.findRequiredView(source, R.id.et_pacontent_id, "field 'etPacontentId'");
    target.etPacontentId = finder.castView(view, R.id.et_pacontent_id, "field 'etPacontentId'");
    view = finder.findRequiredView(source, R.id.iv_id1_id, "field 'ivId1Id' and method 'onClick'");
    target.ivId1Id = finder.castView(view, R.id.iv_id1_id, "field 'ivId1Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_id2_id, "field 'ivId2Id' and method 'onClick'");
    target.ivId2Id = finder.castView(view, R.id.iv_id2_id, "field 'ivId2Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_id3_id, "field 'ivId3Id' and method 'onClick'");
    target.ivId3Id = finder.castView(view, R.id.iv_id3_id, "field 'ivId3Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button only gets a listener and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_submit_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all twelve bound fields so the target stops referring to the views; the click listeners
   * attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.headTitleId = null;
    target.etPatitleId = null;
    target.etPaschoolId = null;
    target.etPapremajorId = null;
    target.etStudentidId = null;
    target.etPadormitoryId = null;
    target.etPacontentId = null;
    target.ivId1Id = null;
    target.ivId2Id = null;
    target.ivId3Id = null;
  }
}
