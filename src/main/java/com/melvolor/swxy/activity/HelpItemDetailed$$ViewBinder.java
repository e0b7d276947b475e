/*
 * Generated ButterKnife binder that wires the help detail activity's views. bind looks up each
 * required view by id in the source, casts it into the matching target field, and attaches
 * debounced click listeners that forward to the activity's onClick; unbind clears the same fields.
 * The 26 fields set in bind are exactly the ones nulled in unbind. The five clickable ids match
 * the ids in the activity's @OnClick list, so bind, unbind and that list must change together.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;
import com.melvolor.swxy.view.orderstatus.TimeLineView;

public class HelpItemDetailed$$ViewBinder<T extends HelpItemDetailed> implements ButterKnife.ViewBinder<T>{
  /**
   * Runs once per binding, and the finder decides how views are found in source. findRequiredView
   * throws if an id is absent, and the quoted description names the field or method so the error
   * says what was being bound. Lookups run in order, so a failure partway through leaves the
   * earlier fields already set on target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener below is attached to the view held
    // at that moment, before the variable is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // DebouncingOnClickListener drops further clicks that arrive before the next frame, so a quick
    // double tap reaches onClick once. Every wired view routes to the same target.onClick, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain display fields: each is looked up and then cast to the field's declared type, so a
    // type mismatch with the layout fails here at bind time.
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    view = finder.findRequiredView(source, R.id.tv_help_id, "field 'tvHelpId'");
    target.tvHelpId = finder.castView(view, R.id.tv_help_id, "field 'tvHelpId'");
    view = finder.findRequiredView(source, R.id.tv_along_id, "field 'tvAlongId'");
    target.tvAlongId = finder.castView(view, R.id.tv_along_id, "field 'tvAlongId'");
    view = finder.findRequiredView(source, R.id.ll_help_select_id, "field 'llHelpSelectId'");
    target.llHelpSelectId = finder.castView(view, R.id.ll_help_select_id, "field 'llHelpSelectId'");
    // This id is both a field and clickable, like the return icon, chat and rush-order views, so
    // both its cast and its listener must stay.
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
    view = finder.findRequiredView(source, R.id.head_title_id, "field 'headTitleId'");
    target.headTitleId = finder.castView(view, R.id.head_title_id, "field 'headTitleId'");
    view = finder.findRequiredView(source, R.id.timeLineView_order_id, "field 'timeLineViewOrderId'");
    target.timeLineViewOrderId = finder.castView(view, R.id.timeLineView_order_id, "field 'timeLineViewOrderId'");
    view = finder.findRequiredView(source, R.id.iv_headimg_id, "field 'ivHeadimgId'");
    target.ivHeadimgId = finder.castView(view, R.id.iv_headimg_id, "field 'ivHeadimgId'");
    view = finder.findRequiredView(source, R.id.rb_evaluate_id, "field 'rbEvaluateId'");
    target.rbEvaluateId = finder.castView(view, R.id.rb_evaluate_id, "field 'rbEvaluateId'");
    view = finder.findRequiredView(source, R.id.tv_nickname_id, "field 'tvNicknameId'");
    target.tvNicknameId = finder.castView(view, R.id.tv_nickname_id, "field 'tvNicknameId'");
    view = finder.findRequiredView(source, R.id.tv_classmate_id, "field 'tvClassmateId'");
    target.tvClassmateId = finder.castView(view, R.id.tv_classmate_id, "field 'tvClassmateId'");
    view = finder.findRequiredView(source, R.id.tv_platform_id, "field 'tvPlatformId'");
    target.tvPlatformId = finder.castView(view, R.id.tv_platform_id, "field 'tvPlatformId'");
    view = finder.findRequiredView(source, R.id.tv_distribution_id, "field 'tvDistributionId'");
    target.tvDistributionId = finder.castView(view, R.id.tv_distribution_id, "field 'tvDistributionId'");
    view = finder.findRequiredView(source, R.id.tv_order_receive_id, "field 'tvOrderReceiveId'");
    target.tvOrderReceiveId = finder.castView(view, R.id.tv_order_receive_id, "field 'tvOrderReceiveId'");
    view = finder.findRequiredView(source, R.id.tv_order_publish_id, "field 'tvOrderPublishId'");
    target.tvOrderPublishId = finder.castView(view, R.id.tv_order_publish_id, "field 'tvOrderPublishId'");
    view = finder.findRequiredView(source, R.id.tv_publishtime_id, "field 'tvPublishtimeId'");
    target.tvPublishtimeId = finder.castView(view, R.id.tv_publishtime_id, "field 'tvPublishtimeId'");
    view = finder.findRequiredView(source, R.id.tv_helpdeadline_id, "field 'tvHelpdeadlineId'");
    target.tvHelpdeadlineId = finder.castView(view, R.id.tv_helpdeadline_id, "field 'tvHelpdeadlineId'");
    view = finder.findRequiredView(source, R.id.tv_helpprepay_id, "field 'tvHelpprepayId'");
    target.tvHelpprepayId = finder.castView(view, R.id.tv_helpprepay_id, "field 'tvHelpprepayId'");
    view = finder.findRequiredView(source, R.id.tv_helpcash_id, "field 'tvHelpcashId'");
    target.tvHelpcashId = finder.castView(view, R.id.tv_helpcash_id, "field 'tvHelpcashId'");
    view = finder.findRequiredView(source, R.id.tv_helpcontent_id, "field 'tvHelpcontentId'");
    target.tvHelpcontentId = finder.castView(view, R.id.tv_helpcontent_id, "field 'tvHelpcontentId'");
    view = finder.findRequiredView(source, R.id.tv_chat_id, "field 'tvChatId' and method 'onClick'");
    target.tvChatId = finder.castView(view, R.id.tv_chat_id, "field 'tvChatId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity declares this field as a plain View, so the found view is assigned directly
    // with no cast.
    view = finder.findRequiredView(source, R.id.v_line_id, "field 'vLineId'");
    target.vLineId = view;
    view = finder.findRequiredView(source, R.id.tv_rush_order_id, "field 'tvRushOrderId' and method 'onClick'");
    target.tvRushOrderId = finder.castView(view, R.id.tv_rush_order_id, "field 'tvRushOrderId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.details_id, "field 'detailsId'");
    target.detailsId = finder.castView(view, R.id.details_id, "field 'detailsId'");
    // This view has no field, only a click handler, so nothing is assigned and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.tv_makeacall_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity stops holding its views; the click listeners
   * stay on the views themselves, and any field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.tvHelpId = null;
    target.tvAlongId = null;
    target.llHelpSelectId = null;
    target.ivMaphelpId = null;
    target.lineRightId = null;
    target.headTitleId = null;
    target.timeLineViewOrderId = null;
    target.ivHeadimgId = null;
    target.rbEvaluateId = null;
    target.tvNicknameId = null;
    target.tvClassmateId = null;
    target.tvPlatformId = null;
    target.tvDistributionId = null;
    target.tvOrderReceiveId = null;
    target.tvOrderPublishId = null;
    target.tvPublishtimeId = null;
    target.tvHelpdeadlineId = null;
    target.tvHelpprepayId = null;
    target.tvHelpcashId = null;
    target.tvHelpcontentId = null;
    target.tvChatId = null;
    target.vLineId = null;
    target.tvRushOrderId = null;
    target.detailsId = null;
  }
}
