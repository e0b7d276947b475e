/*
 * Connects the book classification screen's fields to its layout: the service list, the add and
 * return icons, the title view and the help-select container. Taps on the add and return icons go
 * through debouncing listeners to the screen's onClick method, while the other views are only
 * found and cast. unbind clears the same five fields so the screen stops holding its views.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;
import com.melvolor.swxy.view.XListView;

public class ServiceBookClassification$$ViewBinder<T extends com.melvolor.swxy.activity.ServiceBookClassification> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the ID is absent, and castView
        // converts the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.liv_service_id, "field 'livServiceId'");
        target.livServiceId = finder.castView(view, R.id.liv_service_id, "field 'livServiceId'");
        // Both clickable icons get separate debouncing listeners that delegate to the same target
        // onClick, which tells them apart by view ID.
        view = finder.findRequiredView(source, R.id.iv_add_id, "field 'ivAddId' and method 'onClick'");
        target.ivAddId = finder.castView(view, R.id.iv_add_id, "field 'ivAddId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        view = finder.findRequiredView(source, R.id.ll_help_select_id, "field 'lLHelpSelectId'");
        target.lLHelpSelectId = finder.castView(view, R.id.ll_help_select_id, "field 'lLHelpSelectId'");
    }

    /**
     * Nulling the fields releases the view references after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.livServiceId = null;
        target.ivAddId = null;
        target.ivReturnId = null;
        target.tvTitleId = null;
        target.lLHelpSelectId = null;
    }
}
