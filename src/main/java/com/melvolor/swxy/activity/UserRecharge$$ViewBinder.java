/*
 * Connects the recharge screen's layout views to the five view fields of UserRecharge and sends
 * clicks on the return icon and the two payment buttons to its single onClick method. bind looks
 * up each view by id in the source and casts it into the matching field. For the three clickable
 * views it also installs a debouncing listener that passes the clicked view on. unbind only nulls
 * the fields, so it is meant to follow bind, and it leaves the listeners on the views.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class UserRecharge$$ViewBinder<T extends UserRecharge> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // so every id looked up here must exist in it.
        view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
        target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
        // The listener goes on the view just stored in the field, and all three listeners call the
        // same onClick, which tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
        target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
        view = finder.findRequiredView(source, R.id.et_recharge_amount_id, "field 'etRechargeAmountId'");
        target.etRechargeAmountId = finder.castView(view, R.id.et_recharge_amount_id, "field 'etRechargeAmountId'");
        view = finder.findRequiredView(source, R.id.tv_btn_alipay_id, "field 'tvBtnAlipayId' and method 'onClick'");
        target.tvBtnAlipayId = finder.castView(view, R.id.tv_btn_alipay_id, "field 'tvBtnAlipayId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_btn_wechat_id, "field 'tvBtnWechatId' and method 'onClick'");
        target.tvBtnWechatId = finder.castView(view, R.id.tv_btn_wechat_id, "field 'tvBtnWechatId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      }

  @Override public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.etRechargeAmountId = null;
    target.tvBtnAlipayId = null;
    target.tvBtnWechatId = null;
  }
}
