/*
 * Binds the six views of the wallet screen into UserWallet's fields and attaches debouncing click
 * listeners to the four that UserWallet.onClick handles: return icon, transaction record, recharge
 * and withdrawals. Each listener forwards the clicked view so onClick can dispatch on its id. The
 * money and title text views are bound as fields only. unbind sets all six fields back to null and
 * leaves the listeners on the views.
 */
package com.melvolor.swxy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class UserWallet$$ViewBinder<T extends com.melvolor.swxy.activity.UserWallet> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call throws if the id is absent from the source, so a layout missing
    // any of these ids fails during bind.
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
    view = finder.findRequiredView(source, R.id.tv_transaction_record_id, "field 'tvTransactionRecordId' and method 'onClick'");
    target.tvTransactionRecordId = finder.castView(view, R.id.tv_transaction_record_id, "field 'tvTransactionRecordId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Balance text; filled by UserWallet once the wallet reply arrives.
    view = finder.findRequiredView(source, R.id.tv_money_id, "field 'tvMoneyId'");
    target.tvMoneyId = finder.castView(view, R.id.tv_money_id, "field 'tvMoneyId'");
    // Recharge and withdrawals share the same forwarding listener; UserWallet.onClick decides what
    // each does, including whether withdrawals may start yet.
    view = finder.findRequiredView(source, R.id.tv_recharge_id, "field 'tvRechargeId' and method 'onClick'");
    target.tvRechargeId = finder.castView(view, R.id.tv_recharge_id, "field 'tvRechargeId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdrawals_id, "field 'tvWithdrawalsId' and method 'onClick'");
    target.tvWithdrawalsId = finder.castView(view, R.id.tv_withdrawals_id, "field 'tvWithdrawalsId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.tvTransactionRecordId = null;
    target.tvMoneyId = null;
    target.tvRechargeId = null;
    target.tvWithdrawalsId = null;
  }
}
