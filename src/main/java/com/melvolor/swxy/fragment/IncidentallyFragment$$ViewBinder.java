/*
 * Connects IncidentallyFragment to its layout using Butter Knife. bind looks up the list view and
 * the add button by ID, casts each one to its field type, and sends add-button clicks through a
 * debouncing listener to target.onClick. unbind sets both fields back to null.
 */
package com.melvolor.swxy.fragment;

import android.view.View;

import com.melvolor.swxy.R;

// Generated code from Butter Knife. Do not modify!
public class IncidentallyFragment$$ViewBinder<T extends com.melvolor.swxy.fragment.IncidentallyFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.liv_incidentally_id, "field 'livIncidentallyId'");
    target.livIncidentallyId = finder.castView(view, R.id.liv_incidentally_id, "field 'livIncidentallyId'");
    view = finder.findRequiredView(source, R.id.iv_incidentally_add_id, "field 'ivIncidentallyAddId' and method 'onClick'");
    target.ivIncidentallyAddId = finder.castView(view, R.id.iv_incidentally_add_id, "field 'ivIncidentallyAddId'");
    // DebouncingOnClickListener ignores a fast repeat click, so a double tap does not open the
    // release screen twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Setting the fields to null drops the view references once the view is destroyed, so any use
    // after unbind throws NullPointerException.
    target.livIncidentallyId = null;
    target.ivIncidentallyAddId = null;
  }
}
