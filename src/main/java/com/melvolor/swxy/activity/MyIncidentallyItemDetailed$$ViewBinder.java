/*
 * Connects each view of the detail screen's layout to a field of the target activity, and routes
 * taps on the back icon and the action button to the activity's onClick. bind handles one id at a
 * time: it looks the view up, casts it to the field's type and writes the field. unbind later
 * clears every field that bind set. The two methods share only the target, so unbind needs no
 * finder or source.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

/**
 * T is bounded by the activity class so this code can write the activity's package-private fields
 * directly and call its public onClick.
 */
public class MyIncidentallyItemDetailed$$ViewBinder<T extends MyIncidentallyItemDetailed> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception whose message names the description string when the
        // id is absent from source. A layout missing any of these ids therefore stops binding at
        // that view, and every later field stays unset.
        view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
        // castView checks the found view against the field type. An id that points at a TextView
        // instead of an ImageView fails here, with the same description in the message.
        target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
        // The debouncing wrapper drops taps that arrive in quick succession, so a fast double tap
        // on the back icon reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
        target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
        view = finder.findRequiredView(source, R.id.iv_headimg_id, "field 'ivHeadimgId'");
        target.ivHeadimgId = finder.castView(view, R.id.iv_headimg_id, "field 'ivHeadimgId'");
        view = finder.findRequiredView(source, R.id.rb_evaluate_id, "field 'rbEvaluateId'");
        target.rbEvaluateId = finder.castView(view, R.id.rb_evaluate_id, "field 'rbEvaluateId'");
        view = finder.findRequiredView(source, R.id.tv_nickname_id, "field 'tvNicknameId'");
        target.tvNicknameId = finder.castView(view, R.id.tv_nickname_id, "field 'tvNicknameId'");
        view = finder.findRequiredView(source, R.id.tv_order_receive_id, "field 'tvOrderReceiveId'");
        target.tvOrderReceiveId = finder.castView(view, R.id.tv_order_receive_id, "field 'tvOrderReceiveId'");
        view = finder.findRequiredView(source, R.id.tv_order_publish_id, "field 'tvOrderPublishId'");
        target.tvOrderPublishId = finder.castView(view, R.id.tv_order_publish_id, "field 'tvOrderPublishId'");
        view = finder.findRequiredView(source, R.id.tv_classmate_id, "field 'tvClassmateId'");
        target.tvClassmateId = finder.castView(view, R.id.tv_classmate_id, "field 'tvClassmateId'");
        view = finder.findRequiredView(source, R.id.tv_platform_id, "field 'tvPlatformId'");
        target.tvPlatformId = finder.castView(view, R.id.tv_platform_id, "field 'tvPlatformId'");
        view = finder.findRequiredView(source, R.id.tv_distribution_id, "field 'tvDistributionId'");
        target.tvDistributionId = finder.castView(view, R.id.tv_distribution_id, "field 'tvDistributionId'");
        view = finder.findRequiredView(source, R.id.tv_otwcontent_id, "field 'tvotwcontentId'");
        target.tvotwcontentId = finder.castView(view, R.id.tv_otwcontent_id, "field 'tvotwcontentId'");
        view = finder.findRequiredView(source, R.id.tv_otwpay_id, "field 'tvOtwpayId'");
        target.tvOtwpayId = finder.castView(view, R.id.tv_otwpay_id, "field 'tvOtwpayId'");
        view = finder.findRequiredView(source, R.id.tv_otwstarttime_id, "field 'tvOtwstarttimeId'");
        target.tvOtwstarttimeId = finder.castView(view, R.id.tv_otwstarttime_id, "field 'tvOtwstarttimeId'");
        view = finder.findRequiredView(source, R.id.tv_otwendtime_id, "field 'tvOtwendtimeId'");
        target.tvOtwendtimeId = finder.castView(view, R.id.tv_otwendtime_id, "field 'tvOtwendtimeId'");
        view = finder.findRequiredView(source, R.id.tv_otwcashs_id, "field 'tvOtwcashsId'");
        target.tvOtwcashsId = finder.castView(view, R.id.tv_otwcashs_id, "field 'tvOtwcashsId'");
        view = finder.findRequiredView(source, R.id.tv_otworigin_id, "field 'tvOtworiginId'");
        target.tvOtworiginId = finder.castView(view, R.id.tv_otworigin_id, "field 'tvOtworiginId'");
        view = finder.findRequiredView(source, R.id.tv_otwfinish_id, "field 'tvOtwfinishId'");
        target.tvOtwfinishId = finder.castView(view, R.id.tv_otwfinish_id, "field 'tvOtwfinishId'");
        // Same pattern as the back icon: the field and the listener both come from this one view,
        // and onClick tells the two apart by view id.
        view = finder.findRequiredView(source, R.id.tv_rush_order_id, "field 'tvRushOrderId' and method 'onClick'");
        target.tvRushOrderId = finder.castView(view, R.id.tv_rush_order_id, "field 'tvRushOrderId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views are bound as fields only; no listener is attached, so taps on them
        // never reach onClick.
        view = finder.findRequiredView(source, R.id.details_id, "field 'detailsId'");
        target.detailsId = finder.castView(view, R.id.details_id, "field 'detailsId'");
        view = finder.findRequiredView(source, R.id.iv_maphelp_id, "field 'ivMaphelpId'");
        target.ivMaphelpId = finder.castView(view, R.id.iv_maphelp_id, "field 'ivMaphelpId'");
        view = finder.findRequiredView(source, R.id.line_right_id, "field 'lineRightId'");
        target.lineRightId = finder.castView(view, R.id.line_right_id, "field 'lineRightId'");
    }

    /**
     * Nulls exactly the 21 fields that bind assigned, so the activity holds no references to its
     * views after they are torn down. The click listeners are not removed and stay set on the
     * views themselves.
     */
    @Override public void unbind(T target) {
        target.ivReturnId = null;
        target.tvTitleId = null;
        target.ivHeadimgId = null;
        target.rbEvaluateId = null;
        target.tvNicknameId = null;
        target.tvOrderReceiveId = null;
        target.tvOrderPublishId = null;
        target.tvClassmateId = null;
        target.tvPlatformId = null;
        target.tvDistributionId = null;
        target.tvotwcontentId = null;
        target.tvOtwpayId = null;
        target.tvOtwstarttimeId = null;
        target.tvOtwendtimeId = null;
        target.tvOtwcashsId = null;
        target.tvOtworiginId = null;
        target.tvOtwfinishId = null;
        target.tvRushOrderId = null;
        target.detailsId = null;
        target.ivMaphelpId = null;
        target.lineRightId = null;
    }
}
