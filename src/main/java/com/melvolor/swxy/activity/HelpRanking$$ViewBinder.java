/*
 * Wires the ranking screen's views to fields of a HelpRanking target. bind finds nine views under
 * source by resource id and casts each to its field's type. Five of them get a click listener that
 * forwards to target.onClick. unbind sets the same nine fields back to null, so the target must
 * not read them after that.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

/**
 * Generic in T so that it also serves subclasses of HelpRanking; each field it assigns must be
 * non-private in HelpRanking for these direct writes to compile.
 */
public class HelpRanking$$ViewBinder<T extends HelpRanking> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of lines finds a view and then casts it,
        // and the quoted text names the field and method in the error raised when the id is
        // missing.
        View view;
        view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
        target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
        // The debouncing listener drops rapid repeat clicks, so one tap reaches onClick once; the
        // help icon and the three tab buttons get the same listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
        target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
        view = finder.findRequiredView(source, R.id.iv_maphelp_id, "field 'ivMaphelpId' and method 'onClick'");
        target.ivMaphelpId = finder.castView(view, R.id.iv_maphelp_id, "field 'ivMaphelpId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.line_right_id, "field 'lineRightId'");
        target.lineRightId = finder.castView(view, R.id.line_right_id, "field 'lineRightId'");
        view = finder.findRequiredView(source, R.id.rb_order_list_id, "field 'rbOrderListId' and method 'onClick'");
        target.rbOrderListId = finder.castView(view, R.id.rb_order_list_id, "field 'rbOrderListId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_billing_list_id, "field 'rbBillingListId' and method 'onClick'");
        target.rbBillingListId = finder.castView(view, R.id.rb_billing_list_id, "field 'rbBillingListId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_the_total_list_id, "field 'rbTheTotalListId' and method 'onClick'");
        target.rbTheTotalListId = finder.castView(view, R.id.rb_the_total_list_id, "field 'rbTheTotalListId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The radio group and the list get no listener; tab changes arrive only through the
        // buttons' clicks above.
        view = finder.findRequiredView(source, R.id.rg_tab_id, "field 'rgTabId'");
        target.rgTabId = finder.castView(view, R.id.rg_tab_id, "field 'rgTabId'");
        view = finder.findRequiredView(source, R.id.lv_ranking_list_id, "field 'lvRankingListId'");
        target.lvRankingListId = finder.castView(view, R.id.lv_ranking_list_id, "field 'lvRankingListId'");
    }
    @Override
    public void unbind(T target) {
        target.ivReturnId = null;
        target.tvTitleId = null;
        target.ivMaphelpId = null;
        target.lineRightId = null;
        target.rbOrderListId = null;
        target.rbBillingListId = null;
        target.rbTheTotalListId = null;
        target.rgTabId = null;
        target.lvRankingListId = null;
    }
}
