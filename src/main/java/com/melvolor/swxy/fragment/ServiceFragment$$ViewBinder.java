/*
 * Fills and clears the fragment's list field: bind finds the required view with id
 * R.id.xl_service_id in the source and casts it into xlServiceId, and unbind sets that field back
 * to null.
 */
package com.melvolor.swxy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvolor.swxy.R;
import com.melvolor.swxy.view.XListView;

public class ServiceFragment$$ViewBinder<T extends ServiceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xl_service_id, "field 'xlServiceId'");
        target.xlServiceId = finder.castView(view, R.id.xl_service_id, "field 'xlServiceId'");
    }

    @Override
    public void unbind(T target) {
        target.xlServiceId = null;
    }
}
