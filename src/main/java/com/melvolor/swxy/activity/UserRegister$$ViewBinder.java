/*
 * Binds the registration screen's eight view fields and sends clicks on four views to
 * UserRegister.onClick. bind looks up each id in the source and casts the view into its field. It
 * gives the return icon, school field, get-code button and register button a debouncing listener
 * that passes the clicked view on. The register button gets only a listener and no field, so
 * onClick must tell it apart by id. unbind nulls the eight fields and leaves the listeners alone,
 * so it is meant to be called after bind.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class UserRegister$$ViewBinder<T extends UserRegister> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted text when the id is missing from the layout, so
        // all eight field ids and the register button id must be present.
        view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
        target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
        target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
        view = finder.findRequiredView(source, R.id.et_register_phone_id, "field 'etRegisterPhoneId'");
        target.etRegisterPhoneId = finder.castView(view, R.id.et_register_phone_id, "field 'etRegisterPhoneId'");
        view = finder.findRequiredView(source, R.id.et_register_pwd_id, "field 'etRegisterPwdId'");
        target.etRegisterPwdId = finder.castView(view, R.id.et_register_pwd_id, "field 'etRegisterPwdId'");
        view = finder.findRequiredView(source, R.id.et_register_confirm_pwd_id, "field 'etRegisterConfirmPwdId'");
        target.etRegisterConfirmPwdId = finder.castView(view, R.id.et_register_confirm_pwd_id, "field 'etRegisterConfirmPwdId'");
        // The school field is made clickable here, so touching it reaches onClick, which opens the
        // school picker.
        view = finder.findRequiredView(source, R.id.et_register_school_id, "field 'etRegisterSchoolId' and method 'onClick'");
        target.etRegisterSchoolId = finder.castView(view, R.id.et_register_school_id, "field 'etRegisterSchoolId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.et_register_code_id, "field 'etRegisterCodeId'");
        target.etRegisterCodeId = finder.castView(view, R.id.et_register_code_id, "field 'etRegisterCodeId'");
        view = finder.findRequiredView(source, R.id.tv_register_getcode_id, "field 'tvRegisterGetcodeId' and method 'onClick'");
        target.tvRegisterGetcodeId = finder.castView(view, R.id.tv_register_getcode_id, "field 'tvRegisterGetcodeId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_register_id, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      }

  /**
   * Holds one null assignment for each field set in bind; the register button view has no field,
   * so it needs none.
   */
  @Override public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.etRegisterPhoneId = null;
    target.etRegisterPwdId = null;
    target.etRegisterConfirmPwdId = null;
    target.etRegisterSchoolId = null;
    target.etRegisterCodeId = null;
    target.tvRegisterGetcodeId = null;
  }
}
