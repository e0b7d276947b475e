/*
 * Binds a UserWithdrawals screen to its layout. bind looks up ten required views by id on the
 * source, casts each into the matching field of the target, and gives three of them a debounced
 * click listener that passes the tapped view to the target's onClick. unbind clears the same ten
 * fields, so the fields are usable only between the two calls.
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

public class UserWithdrawals$$ViewBinder<T extends com.melvolor.swxy.activity.UserWithdrawals> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on a missing id instead of returning null, so every field below is
   * non-null once bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // The debouncing listener drops a repeated click that comes in a burst. The return, type and
    // submit views all call the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.et_money_id, "field 'etMoneyId'");
    target.etMoneyId = finder.castView(view, R.id.et_money_id, "field 'etMoneyId'");
    view = finder.findRequiredView(source, R.id.tv_available_money_id, "field 'tvAvailableMoneyId'");
    target.tvAvailableMoneyId = finder.castView(view, R.id.tv_available_money_id, "field 'tvAvailableMoneyId'");
    view = finder.findRequiredView(source, R.id.tv_withdrawtype_id, "field 'tvWithdrawtypeId' and method 'onClick'");
    target.tvWithdrawtypeId = finder.castView(view, R.id.tv_withdrawtype_id, "field 'tvWithdrawtypeId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_bankname_id, "field 'etBanknameId'");
    target.etBanknameId = finder.castView(view, R.id.et_bankname_id, "field 'etBanknameId'");
    view = finder.findRequiredView(source, R.id.et_cardno_id, "field 'etCardnoId'");
    target.etCardnoId = finder.castView(view, R.id.et_cardno_id, "field 'etCardnoId'");
    view = finder.findRequiredView(source, R.id.et_cardname_id, "field 'etCardnameId'");
    target.etCardnameId = finder.castView(view, R.id.et_cardname_id, "field 'etCardnameId'");
    view = finder.findRequiredView(source, R.id.tv_submit_id, "field 'tvSubmitId' and method 'onClick'");
    target.tvSubmitId = finder.castView(view, R.id.tv_submit_id, "field 'tvSubmitId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The agreement checkbox gets no listener here; the activity attaches its own in setDapater.
    view = finder.findRequiredView(source, R.id.cb_agreement_id, "field 'cbAgreementId'");
    target.cbAgreementId = finder.castView(view, R.id.cb_agreement_id, "field 'cbAgreementId'");
  }

  /**
   * Nulls exactly the ten fields bind assigned; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.etMoneyId = null;
    target.tvAvailableMoneyId = null;
    target.tvWithdrawtypeId = null;
    target.etBanknameId = null;
    target.etCardnoId = null;
    target.etCardnameId = null;
    target.tvSubmitId = null;
    target.cbAgreementId = null;
  }
}
