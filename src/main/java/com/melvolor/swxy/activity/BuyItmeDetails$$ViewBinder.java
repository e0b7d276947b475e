/*
 * Connects the views of a BuyItmeDetails screen to its fields and click handling. bind looks up
 * each view by resource id in source, casts it into the matching field of the target, and on four
 * of them (return icon, report icon, call text, chat text) attaches a listener that forwards the
 * click to target.onClick with the clicked view, so the activity's switch on the view id decides
 * what happens. unbind sets the same twenty fields back to null, so the fields hold views only
 * between a bind and the next unbind.
 */
package com.melvolor.swxy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

public class BuyItmeDetails$$ViewBinder<T extends BuyItmeDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when source has no view with the id, and the text argument names the
   * field (and method) so that failure says which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One View local is reused for every lookup, so each listener has to be attached right after
    // its own cast, before view is reassigned to the next id.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // DebouncingOnClickListener holds back rapid repeated clicks, so a double tap does not run
    // onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 on lets onClick tell the four click sources apart by getId().
        target.onClick(p0);
      }
    });
    // Views without a handler only get their field assigned; no listener is set on them.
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
    // The lookup order differs from the field order in the activity, but each lookup is
    // independent, so the order has no effect.
    view = finder.findRequiredView(source, R.id.line_right_id, "field 'lineRightId'");
    target.lineRightId = finder.castView(view, R.id.line_right_id, "field 'lineRightId'");
    view = finder.findRequiredView(source, R.id.details_id, "field 'detailsId'");
    target.detailsId = finder.castView(view, R.id.details_id, "field 'detailsId'");
    view = finder.findRequiredView(source, R.id.tv_bookname_id, "field 'tvBooknameId'");
    target.tvBooknameId = finder.castView(view, R.id.tv_bookname_id, "field 'tvBooknameId'");
    view = finder.findRequiredView(source, R.id.tv_price_id, "field 'tvPriceId'");
    target.tvPriceId = finder.castView(view, R.id.tv_price_id, "field 'tvPriceId'");
    view = finder.findRequiredView(source, R.id.tv_time_id, "field 'tvTimeId'");
    target.tvTimeId = finder.castView(view, R.id.tv_time_id, "field 'tvTimeId'");
    view = finder.findRequiredView(source, R.id.iv_ranking_txt_id, "field 'ivRankingTxtId'");
    target.ivRankingTxtId = finder.castView(view, R.id.iv_ranking_txt_id, "field 'ivRankingTxtId'");
    view = finder.findRequiredView(source, R.id.tv_content_id, "field 'tvContentId'");
    target.tvContentId = finder.castView(view, R.id.tv_content_id, "field 'tvContentId'");
    // The call text gets a listener as well, routed to the same onClick.
    view = finder.findRequiredView(source, R.id.tv_makeacall_id, "field 'tvMakeacallId' and method 'onClick'");
    target.tvMakeacallId = finder.castView(view, R.id.tv_makeacall_id, "field 'tvMakeacallId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last view bound; the chat text is the fourth one that forwards clicks.
    view = finder.findRequiredView(source, R.id.tv_chat_id, "field 'tvChatId' and method 'onClick'");
    target.tvChatId = finder.castView(view, R.id.tv_chat_id, "field 'tvChatId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivReturnId = null;
    target.tvTitleId = null;
    target.ivMaphelpId = null;
    target.ivHeadimgId = null;
    target.rbEvaluateId = null;
    target.tvNicknameId = null;
    target.tvClassmateId = null;
    target.tvPlatformId = null;
    target.tvDistributionId = null;
    target.tvOrderReceiveId = null;
    target.tvOrderPublishId = null;
    target.lineRightId = null;
    target.detailsId = null;
    target.tvBooknameId = null;
    target.tvPriceId = null;
    target.tvTimeId = null;
    target.ivRankingTxtId = null;
    target.tvContentId = null;
    target.tvMakeacallId = null;
    target.tvChatId = null;
  }
}
