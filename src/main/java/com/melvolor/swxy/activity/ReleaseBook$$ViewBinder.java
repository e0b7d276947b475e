/*
 * Connects ReleaseBook's twelve annotated view fields to the views in its layout and wires click
 * handling for six of them. bind looks each id up in source through the finder, casts the result
 * to the field's type and stores it on target. unbind clears the same twelve fields. The six views
 * that get listeners are the return icon, type label, submit label and the three image slots, and
 * all of them forward to target.onClick, which branches on the view id.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

/**
 * The generic bound lets the binder write the package-visible fields of ReleaseBook, or of a
 * subclass, directly.
 */
public class ReleaseBook$$ViewBinder<T extends ReleaseBook> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view only needs to be held long
        // enough to cast it and, for six of them, attach a listener.
        View view;
        // findRequiredView fails when the id is absent from source; the description string names
        // the field and method in that failure message.
        view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
        target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
        // ButterKnife's debouncing listener drops a second click that arrives before the main
        // thread re-enables clicks. Its enabled flag is shared, so a quick tap on another bound
        // view is dropped as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title and the text inputs are only bound as fields; ReleaseBook reads or fills them
        // itself and does not react to clicks on them.
        view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
        target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
        view = finder.findRequiredView(source, R.id.et_bookname_id, "field 'etPabooknameId'");
        target.etPabooknameId = finder.castView(view, R.id.et_bookname_id, "field 'etPabooknameId'");
        view = finder.findRequiredView(source, R.id.et_price_id, "field 'etPriceId'");
        target.etPriceId = finder.castView(view, R.id.et_price_id, "field 'etPriceId'");
        view = finder.findRequiredView(source, R.id.et_phone_id, "field 'etPhoneId'");
        target.etPhoneId = finder.castView(view, R.id.et_phone_id, "field 'etPhoneId'");
        view = finder.findRequiredView(source, R.id.et_stock_id, "field 'etStockId'");
        target.etStockId = finder.castView(view, R.id.et_stock_id, "field 'etStockId'");
        // The type label opens the type drop-down in ReleaseBook.onClick, so it needs both the
        // field and the listener.
        view = finder.findRequiredView(source, R.id.tv_type_id, "field 'tvTypeId' and method 'onClick'");
        target.tvTypeId = finder.castView(view, R.id.tv_type_id, "field 'tvTypeId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_content_id, "field 'etContentId'");
        target.etContentId = finder.castView(view, R.id.et_content_id, "field 'etContentId'");
        // The submit label starts validation and then the publish request through the same
        // onClick.
        view = finder.findRequiredView(source, R.id.tv_submit_id, "field 'tvSubmitId' and method 'onClick'");
        target.tvSubmitId = finder.castView(view, R.id.tv_submit_id, "field 'tvSubmitId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each of the three image views gets its own listener so onClick can tell from the view id
        // which upload slot was tapped.
        view = finder.findRequiredView(source, R.id.iv_img1_id, "field 'ivImg1Id' and method 'onClick'");
        target.ivImg1Id = finder.castView(view, R.id.iv_img1_id, "field 'ivImg1Id'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_img2_id, "field 'ivImg2Id' and method 'onClick'");
        target.ivImg2Id = finder.castView(view, R.id.iv_img2_id, "field 'ivImg2Id'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_img3_id, "field 'ivImg3Id' and method 'onClick'");
        target.ivImg3Id = finder.castView(view, R.id.iv_img3_id, "field 'ivImg3Id'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls every field that bind set, so the activity no longer holds its views; the click
     * listeners stay attached to those views.
     */
    @Override
    public void unbind(T target) {
        target.ivReturnId = null;
        target.tvTitleId = null;
        target.etPabooknameId = null;
        target.etPriceId = null;
        target.etPhoneId = null;
        target.etStockId = null;
        target.tvTypeId = null;
        target.etContentId = null;
        target.tvSubmitId = null;
        target.ivImg1Id = null;
        target.ivImg2Id = null;
        target.ivImg3Id = null;
    }
}
