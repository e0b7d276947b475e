/*
 * Binds the views of MyFragment's layout to the fragment's fields and routes their clicks to the
 * fragment. bind looks up each view by resource id in source, casts it to the field's type and
 * stores it on target, and adds a click listener to every clickable one. Every listener forwards
 * to the same target.onClick, which tells the views apart by id. unbind clears the stored fields,
 * so it must run after bind once the fragment's views are no longer used.
 */
package com.melvolor.swxy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

// Generated code from Butter Knife. Do not modify!
public class MyFragment$$ViewBinder<T extends com.melvolor.swxy.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text passed with each lookup names the field or method that needs the view, and
   * Butter Knife puts it in the error when a required view is missing from the layout, so a
   * missing id fails bind at once rather than leaving a null field. The order of lookups does not
   * matter, because each one only reads source and writes its own field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below is attached to the view found
    // just before it and never to an earlier one.
    View view;
    // The fields written here are package-private in MyFragment, which is why this class must stay
    // in the same package to assign them.
    view = finder.findRequiredView(source, R.id.lv_user_img_id, "field 'lvUserImgId'");
    // castView casts the found View to the declared field type, here ImageView; changing the
    // widget type in the layout without changing the field makes this cast fail.
    target.lvUserImgId = finder.castView(view, R.id.lv_user_img_id, "field 'lvUserImgId'");
    view = finder.findRequiredView(source, R.id.tv_user_name_id, "field 'tvUserNameId'");
    target.tvUserNameId = finder.castView(view, R.id.tv_user_name_id, "field 'tvUserNameId'");
    view = finder.findRequiredView(source, R.id.tv_classmate_id, "field 'tvClassmateId'");
    target.tvClassmateId = finder.castView(view, R.id.tv_classmate_id, "field 'tvClassmateId'");
    view = finder.findRequiredView(source, R.id.tv_platform_id, "field 'tvPlatformId'");
    target.tvPlatformId = finder.castView(view, R.id.tv_platform_id, "field 'tvPlatformId'");
    view = finder.findRequiredView(source, R.id.tv_distribution_id, "field 'tvDistributionId'");
    target.tvDistributionId = finder.castView(view, R.id.tv_distribution_id, "field 'tvDistributionId'");
    // Nine views (the avatar, name, three labels, the rating bar and three counters) get only a
    // field and no listener; they are written by the fragment after its profile request returns.
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    // From here to the counters, fourteen views get both a field and a click listener, matching
    // the ids listed in the fragment's @OnClick annotation.
    view = finder.findRequiredView(source, R.id.line_userinfo_id, "field 'lineUserinfoId' and method 'onClick'");
    target.lineUserinfoId = finder.castView(view, R.id.line_userinfo_id, "field 'lineUserinfoId'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a fast double tap does not open the same screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick receives the clicked view, and the fragment's switch on its id is the only place
        // that decides what the click does.
        @Override public void doClick(
          View p0
        ) {
          // target is captured by the listener, so the view keeps a reference to the fragment for
          // as long as the listener stays set.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_orders_id, "field 'tvMyOrdersId' and method 'onClick'");
    target.tvMyOrdersId = finder.castView(view, R.id.tv_my_orders_id, "field 'tvMyOrdersId'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_incidentally_id, "field 'tvMyIncidentallyId' and method 'onClick'");
    target.tvMyIncidentallyId = finder.castView(view, R.id.tv_my_incidentally_id, "field 'tvMyIncidentallyId'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_help_ranking_id, "field 'tvMyHelpRankingId' and method 'onClick'");
    target.tvMyHelpRankingId = finder.castView(view, R.id.tv_my_help_ranking_id, "field 'tvMyHelpRankingId'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_secondhand_books_id, "field 'tvSecondhandBooksId' and method 'onClick'");
    target.tvSecondhandBooksId = finder.castView(view, R.id.tv_secondhand_books_id, "field 'tvSecondhandBooksId'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_buy_books_id, "field 'tvBuyBooksId' and method 'onClick'");
    target.tvBuyBooksId = finder.castView(view, R.id.tv_buy_books_id, "field 'tvBuyBooksId'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_articles_id, "field 'tvArticlesId' and method 'onClick'");
    target.tvArticlesId = finder.castView(view, R.id.tv_articles_id, "field 'tvArticlesId'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The same pattern of lookup, cast and listener repeats for each clickable row; adding a new
    // row means adding its id both here and to the fragment's @OnClick list and switch.
    view = finder.findRequiredView(source, R.id.tv_my_reward_id, "field 'tvMyRewardId' and method 'onClick'");
    target.tvMyRewardId = finder.castView(view, R.id.tv_my_reward_id, "field 'tvMyRewardId'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cash_purse_id, "field 'tvCashPurseId' and method 'onClick'");
    target.tvCashPurseId = finder.castView(view, R.id.tv_cash_purse_id, "field 'tvCashPurseId'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_certification_application_id, "field 'tvCertificationApplicationId' and method 'onClick'");
    target.tvCertificationApplicationId = finder.castView(view, R.id.tv_certification_application_id, "field 'tvCertificationApplicationId'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_timetable_id, "field 'tvMyTimetableId' and method 'onClick'");
    target.tvMyTimetableId = finder.castView(view, R.id.tv_my_timetable_id, "field 'tvMyTimetableId'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_customer_service_id, "field 'tvCustomerServiceId' and method 'onClick'");
    target.tvCustomerServiceId = finder.castView(view, R.id.tv_customer_service_id, "field 'tvCustomerServiceId'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_share_id, "field 'tvShareId' and method 'onClick'");
    target.tvShareId = finder.castView(view, R.id.tv_share_id, "field 'tvShareId'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_set_up_id, "field 'tvSetUpId' and method 'onClick'");
    target.tvSetUpId = finder.castView(view, R.id.tv_set_up_id, "field 'tvSetUpId'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The three counter views are display-only; getUserInfo writes the received and published
    // order counts into the first two and the combined count into the third.
    view = finder.findRequiredView(source, R.id.tv_singular_number_id, "field 'tvSingularNumberId'");
    target.tvSingularNumberId = finder.castView(view, R.id.tv_singular_number_id, "field 'tvSingularNumberId'");
    view = finder.findRequiredView(source, R.id.tv_hair_singular_id, "field 'tvHairSingularId'");
    target.tvHairSingularId = finder.castView(view, R.id.tv_hair_singular_id, "field 'tvHairSingularId'");
    view = finder.findRequiredView(source, R.id.tv_order_number_id, "field 'tvOrderNumberId'");
    target.tvOrderNumberId = finder.castView(view, R.id.tv_order_number_id, "field 'tvOrderNumberId'");
    // The last three ids are looked up only to attach a listener, so the fragment keeps no field
    // for them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_my_help_id, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view's click opens the payment password screen through the fragment's switch.
    view = finder.findRequiredView(source, R.id.line_change_payment_pwd_id, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view's click leads to the logout confirmation dialog rather than to a new screen.
    view = finder.findRequiredView(source, R.id.tv_logout_login_id, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * unbind only nulls the 23 fields; the listeners stay on the views, which is harmless once the
   * views themselves are dropped.
   */
  @Override public void unbind(T target) {
    // After this runs, any fragment code that still touches these fields, such as a late network
    // callback, sees null.
    target.lvUserImgId = null;
    target.tvUserNameId = null;
    target.tvClassmateId = null;
    target.tvPlatformId = null;
    target.tvDistributionId = null;
    target.ratingBar = null;
    target.lineUserinfoId = null;
    target.tvMyOrdersId = null;
    target.tvMyIncidentallyId = null;
    target.tvMyHelpRankingId = null;
    target.tvSecondhandBooksId = null;
    target.tvBuyBooksId = null;
    target.tvArticlesId = null;
    target.tvMyRewardId = null;
    target.tvCashPurseId = null;
    target.tvCertificationApplicationId = null;
    target.tvMyTimetableId = null;
    target.tvCustomerServiceId = null;
    target.tvShareId = null;
    target.tvSetUpId = null;
    target.tvSingularNumberId = null;
    target.tvHairSingularId = null;
    // The last field cleared matches the last field written in bind, so both lists stay in step.
    target.tvOrderNumberId = null;
  }
}
