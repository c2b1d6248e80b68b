/*
 * Maps Android layout resource ids and root-view tags to binding classes, so data binding can wrap
 * an inflated view hierarchy in the matching binding object. A layout id first passes through
 * INTERNAL_LAYOUT_ID_LOOKUP, which turns it into a small local number from 1 to 38. getDataBinder
 * then switches on that number, checks the root view's tag against the expected "layout/<name>_0"
 * string and constructs the binding. InnerLayoutIdLookup works in the other direction, from tag
 * string back to resource id, for getLayoutId, and InnerBrLookup turns bindable property ids into
 * names. All three tables are static and filled once in static initializers, so the mapper keeps
 * no per-instance state, and collectDependencies lists two further mappers whose layouts this one
 * does not cover.
 */
package com.pridarex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridarex.databinding.ActivityAboutUsBindingImpl;
import com.pridarex.databinding.ActivityEmailForgetBindingImpl;
import com.pridarex.databinding.ActivityEmailLoginBindingImpl;
import com.pridarex.databinding.ActivityEmailRegisterBindingImpl;
import com.pridarex.databinding.ActivityHistoryBindingImpl;
import com.pridarex.databinding.ActivityLoginBindingImpl;
import com.pridarex.databinding.ActivityLuckyNumberBindingImpl;
import com.pridarex.databinding.ActivityMainBindingImpl;
import com.pridarex.databinding.ActivityPredictionHistoryBindingImpl;
import com.pridarex.databinding.ActivityPredictionInterpretationBindingImpl;
import com.pridarex.databinding.ActivityPurchaseCalendarBindingImpl;
import com.pridarex.databinding.ActivitySplashBindingImpl;
import com.pridarex.databinding.ActivityVipCenterBindingImpl;
import com.pridarex.databinding.ActivityWebviewBindingImpl;
import com.pridarex.databinding.DialogArgumentBindingImpl;
import com.pridarex.databinding.DialogUpgradeBindingImpl;
import com.pridarex.databinding.FragmentSubscriptionBindingImpl;
import com.pridarex.databinding.FragmentVipCenterBindingImpl;
import com.pridarex.databinding.LayoutDrawerItemBindingImpl;
import com.pridarex.databinding.LayoutEmailUnifyBindingImpl;
import com.pridarex.databinding.LayoutFooterStateBindingImpl;
import com.pridarex.databinding.LayoutHistory2dBindingImpl;
import com.pridarex.databinding.LayoutHistory3dBindingImpl;
import com.pridarex.databinding.LayoutHistoryPredictionBindingImpl;
import com.pridarex.databinding.LayoutHistoryPredictionSeparatorBindingImpl;
import com.pridarex.databinding.LayoutLuckyNumberItemBindingImpl;
import com.pridarex.databinding.LayoutPrediction1BindingImpl;
import com.pridarex.databinding.LayoutPrediction2BindingImpl;
import com.pridarex.databinding.LayoutPrediction3BindingImpl;
import com.pridarex.databinding.LayoutPurchaseCalendarItemBindingImpl;
import com.pridarex.databinding.LayoutPurchaseCalendarPlaceholderBindingImpl;
import com.pridarex.databinding.LayoutSubscriptBenefitsBindingImpl;
import com.pridarex.databinding.LayoutSubscriptVip1BindingImpl;
import com.pridarex.databinding.LayoutSubscriptVip2BindingImpl;
import com.pridarex.databinding.LayoutToolbarBindingImpl;
import com.pridarex.databinding.LoadingLayoutBindingImpl;
import com.pridarex.databinding.RecyclerviewBindingImpl;
import com.pridarex.databinding.SwipeRecyclerviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper. The lookup methods return null or 0 when a
 * layout or tag is not one of its own, while a known layout whose root has a missing or wrong tag
 * throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 and run consecutively to 38, because
   * INTERNAL_LAYOUT_ID_LOOKUP.get returns 0 for a missing key and getDataBinder treats anything
   * not above 0 as unknown. A new layout needs a fresh positive number here, a put in the static
   * block below, a case in each switch that should build it and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYEMAILFORGET = 2;

  private static final int LAYOUT_ACTIVITYEMAILLOGIN = 3;

  private static final int LAYOUT_ACTIVITYEMAILREGISTER = 4;

  private static final int LAYOUT_ACTIVITYHISTORY = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYLUCKYNUMBER = 7;

  private static final int LAYOUT_ACTIVITYMAIN = 8;

  private static final int LAYOUT_ACTIVITYPREDICTIONHISTORY = 9;

  private static final int LAYOUT_ACTIVITYPREDICTIONINTERPRETATION = 10;

  private static final int LAYOUT_ACTIVITYPURCHASECALENDAR = 11;

  private static final int LAYOUT_ACTIVITYSPLASH = 12;

  private static final int LAYOUT_ACTIVITYVIPCENTER = 13;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 14;

  private static final int LAYOUT_DIALOGARGUMENT = 15;

  private static final int LAYOUT_DIALOGUPGRADE = 16;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTION = 17;

  private static final int LAYOUT_FRAGMENTVIPCENTER = 18;

  private static final int LAYOUT_LAYOUTDRAWERITEM = 19;

  private static final int LAYOUT_LAYOUTEMAILUNIFY = 20;

  private static final int LAYOUT_LAYOUTFOOTERSTATE = 21;

  private static final int LAYOUT_LAYOUTHISTORY2D = 22;

  private static final int LAYOUT_LAYOUTHISTORY3D = 23;

  private static final int LAYOUT_LAYOUTHISTORYPREDICTION = 24;

  private static final int LAYOUT_LAYOUTHISTORYPREDICTIONSEPARATOR = 25;

  private static final int LAYOUT_LAYOUTLUCKYNUMBERITEM = 26;

  private static final int LAYOUT_LAYOUTPREDICTION1 = 27;

  private static final int LAYOUT_LAYOUTPREDICTION2 = 28;

  private static final int LAYOUT_LAYOUTPREDICTION3 = 29;

  private static final int LAYOUT_LAYOUTPURCHASECALENDARITEM = 30;

  private static final int LAYOUT_LAYOUTPURCHASECALENDARPLACEHOLDER = 31;

  private static final int LAYOUT_LAYOUTSUBSCRIPTBENEFITS = 32;

  /**
   * This constant and the next belong to the only two layouts whose binding constructors take a
   * View array, so they are the only cases in the View[] overload of getDataBinder.
   */
  private static final int LAYOUT_LAYOUTSUBSCRIPTVIP1 = 33;

  private static final int LAYOUT_LAYOUTSUBSCRIPTVIP2 = 34;

  private static final int LAYOUT_LAYOUTTOOLBAR = 35;

  private static final int LAYOUT_LOADINGLAYOUT = 36;

  private static final int LAYOUT_RECYCLERVIEW = 37;

  /**
   * The highest local number, 38, equals the initial capacity given to INTERNAL_LAYOUT_ID_LOOKUP
   * and to InnerLayoutIdLookup.sKeys; both collections grow when more entries are added, so the
   * capacity is a size hint rather than a limit.
   */
  private static final int LAYOUT_SWIPERECYCLERVIEW = 38;

  /**
   * Keys are R.layout resource ids and values are the local numbers above, which gives the switch
   * in getDataBinder a fixed set of small case labels that do not depend on resource id values.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // Each of the 38 layouts is registered exactly once. A layout left out here is never bound by
    // this mapper, even if it has a case below, because the switch is reached only through this
    // table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_forget, LAYOUT_ACTIVITYEMAILFORGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_login, LAYOUT_ACTIVITYEMAILLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_register, LAYOUT_ACTIVITYEMAILREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history, LAYOUT_ACTIVITYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lucky_number, LAYOUT_ACTIVITYLUCKYNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prediction_history, LAYOUT_ACTIVITYPREDICTIONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prediction_interpretation, LAYOUT_ACTIVITYPREDICTIONINTERPRETATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_purchase_calendar, LAYOUT_ACTIVITYPURCHASECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_center, LAYOUT_ACTIVITYVIPCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_argument, LAYOUT_DIALOGARGUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upgrade, LAYOUT_DIALOGUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription, LAYOUT_FRAGMENTSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vip_center, LAYOUT_FRAGMENTVIPCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_drawer_item, LAYOUT_LAYOUTDRAWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_email_unify, LAYOUT_LAYOUTEMAILUNIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_footer_state, LAYOUT_LAYOUTFOOTERSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_history_2d, LAYOUT_LAYOUTHISTORY2D);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_history_3d, LAYOUT_LAYOUTHISTORY3D);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_history_prediction, LAYOUT_LAYOUTHISTORYPREDICTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_history_prediction_separator, LAYOUT_LAYOUTHISTORYPREDICTIONSEPARATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_lucky_number_item, LAYOUT_LAYOUTLUCKYNUMBERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_prediction_1, LAYOUT_LAYOUTPREDICTION1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_prediction_2, LAYOUT_LAYOUTPREDICTION2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_prediction_3, LAYOUT_LAYOUTPREDICTION3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_purchase_calendar_item, LAYOUT_LAYOUTPURCHASECALENDARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_purchase_calendar_placeholder, LAYOUT_LAYOUTPURCHASECALENDARPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_subscript_benefits, LAYOUT_LAYOUTSUBSCRIPTBENEFITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_subscript_vip_1, LAYOUT_LAYOUTSUBSCRIPTVIP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_subscript_vip_2, LAYOUT_LAYOUTSUBSCRIPTVIP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_layout, LAYOUT_LOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview, LAYOUT_RECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swipe_recyclerview, LAYOUT_SWIPERECYCLERVIEW);
  }

  /**
   * Builds the binding for a single root view. For example, R.layout.activity_main yields 8 from
   * the table, the view's tag must be exactly "layout/activity_main_0", and an
   * ActivityMainBindingImpl over that view is returned. A layout id not in the table yields 0, and
   * the method returns null without reading the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, which is why every real local number is at
    // least 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this mapper's, so views from
      // other layouts never reach the null-tag exception.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is a hard error rather than a miss, since no tag
      // check below could pass.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag string for its own layout with the _0 suffix. Any other
      // non-null tag, including one that belongs to a different layout, throws
      // IllegalArgumentException naming the expected layout and the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          // The literal is the receiver of equals, so a tag of any type is compared without a
          // cast, and a non-String tag simply fails the match.
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMAILFORGET: {
          if ("layout/activity_email_forget_0".equals(tag)) {
            return new ActivityEmailForgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_email_forget is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMAILLOGIN: {
          if ("layout/activity_email_login_0".equals(tag)) {
            return new ActivityEmailLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_email_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMAILREGISTER: {
          if ("layout/activity_email_register_0".equals(tag)) {
            return new ActivityEmailRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_email_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHISTORY: {
          if ("layout/activity_history_0".equals(tag)) {
            return new ActivityHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLUCKYNUMBER: {
          if ("layout/activity_lucky_number_0".equals(tag)) {
            return new ActivityLuckyNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lucky_number is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREDICTIONHISTORY: {
          if ("layout/activity_prediction_history_0".equals(tag)) {
            return new ActivityPredictionHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_prediction_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREDICTIONINTERPRETATION: {
          if ("layout/activity_prediction_interpretation_0".equals(tag)) {
            return new ActivityPredictionInterpretationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_prediction_interpretation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPURCHASECALENDAR: {
          if ("layout/activity_purchase_calendar_0".equals(tag)) {
            return new ActivityPurchaseCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_purchase_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPCENTER: {
          if ("layout/activity_vip_center_0".equals(tag)) {
            return new ActivityVipCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGARGUMENT: {
          if ("layout/dialog_argument_0".equals(tag)) {
            return new DialogArgumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_argument is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPGRADE: {
          if ("layout/dialog_upgrade_0".equals(tag)) {
            return new DialogUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTION: {
          if ("layout/fragment_subscription_0".equals(tag)) {
            return new FragmentSubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIPCENTER: {
          if ("layout/fragment_vip_center_0".equals(tag)) {
            return new FragmentVipCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vip_center is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDRAWERITEM: {
          if ("layout/layout_drawer_item_0".equals(tag)) {
            return new LayoutDrawerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_drawer_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMAILUNIFY: {
          if ("layout/layout_email_unify_0".equals(tag)) {
            return new LayoutEmailUnifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_email_unify is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFOOTERSTATE: {
          if ("layout/layout_footer_state_0".equals(tag)) {
            return new LayoutFooterStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_footer_state is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHISTORY2D: {
          if ("layout/layout_history_2d_0".equals(tag)) {
            return new LayoutHistory2dBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_history_2d is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHISTORY3D: {
          if ("layout/layout_history_3d_0".equals(tag)) {
            return new LayoutHistory3dBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_history_3d is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHISTORYPREDICTION: {
          if ("layout/layout_history_prediction_0".equals(tag)) {
            return new LayoutHistoryPredictionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_history_prediction is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHISTORYPREDICTIONSEPARATOR: {
          if ("layout/layout_history_prediction_separator_0".equals(tag)) {
            return new LayoutHistoryPredictionSeparatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_history_prediction_separator is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLUCKYNUMBERITEM: {
          if ("layout/layout_lucky_number_item_0".equals(tag)) {
            return new LayoutLuckyNumberItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_lucky_number_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPREDICTION1: {
          if ("layout/layout_prediction_1_0".equals(tag)) {
            return new LayoutPrediction1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_prediction_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPREDICTION2: {
          if ("layout/layout_prediction_2_0".equals(tag)) {
            return new LayoutPrediction2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_prediction_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPREDICTION3: {
          if ("layout/layout_prediction_3_0".equals(tag)) {
            return new LayoutPrediction3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_prediction_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPURCHASECALENDARITEM: {
          if ("layout/layout_purchase_calendar_item_0".equals(tag)) {
            return new LayoutPurchaseCalendarItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_purchase_calendar_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPURCHASECALENDARPLACEHOLDER: {
          if ("layout/layout_purchase_calendar_placeholder_0".equals(tag)) {
            return new LayoutPurchaseCalendarPlaceholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_purchase_calendar_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUBSCRIPTBENEFITS: {
          if ("layout/layout_subscript_benefits_0".equals(tag)) {
            return new LayoutSubscriptBenefitsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_subscript_benefits is invalid. Received: " + tag);
        }
        // Unlike most cases, this binding's constructor takes a View array, so the single root
        // view is wrapped in a one-element array. The View[] overload below builds the same
        // binding from several roots.
        case  LAYOUT_LAYOUTSUBSCRIPTVIP1: {
          if ("layout/layout_subscript_vip_1_0".equals(tag)) {
            return new LayoutSubscriptVip1BindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_subscript_vip_1 is invalid. Received: " + tag);
        }
        // Same one-element array wrapping as layout_subscript_vip_1, for the same reason.
        case  LAYOUT_LAYOUTSUBSCRIPTVIP2: {
          if ("layout/layout_subscript_vip_2_0".equals(tag)) {
            return new LayoutSubscriptVip2BindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_subscript_vip_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADINGLAYOUT: {
          if ("layout/loading_layout_0".equals(tag)) {
            return new LoadingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEW: {
          if ("layout/recyclerview_0".equals(tag)) {
            return new RecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview is invalid. Received: " + tag);
        }
        // This is the last case. The switch has no default, but each number from 1 to 38 stored in
        // the table has a case, so a positive local number always reaches a return or a throw.
        case  LAYOUT_SWIPERECYCLERVIEW: {
          if ("layout/swipe_recyclerview_0".equals(tag)) {
            return new SwipeRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for swipe_recyclerview is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller
    // that this mapper has no binding for it.
    return null;
  }

  /**
   * Builds a binding for a layout with several root views. Only layout_subscript_vip_1 and
   * layout_subscript_vip_2 are handled here. Every other known layout falls out of the switch and
   * gets null, and so does an unknown layout id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any element is read, so views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag decides the match; the other roots are handed to the constructor
      // as they are.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // The null-tag check runs for every known layout, not just the two cases below. For
        // example, activity_main with an untagged first view throws here instead of returning
        // null.
        throw new RuntimeException("view must have a tag");
      }
      // A known layout with a correct tag that is neither of these two cases reaches the final
      // return null rather than an exception.
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTSUBSCRIPTVIP1: {
          if ("layout/layout_subscript_vip_1_0".equals(tag)) {
            return new LayoutSubscriptVip1BindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_subscript_vip_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUBSCRIPTVIP2: {
          if ("layout/layout_subscript_vip_2_0".equals(tag)) {
            return new LayoutSubscriptVip2BindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_subscript_vip_2 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag back to its R.layout id using InnerLayoutIdLookup. It returns 0 for a
   * null tag or for any string not in the table; for example, "layout/layout_toolbar_0" gives
   * R.layout.layout_toolbar, while "layout/layout_toolbar_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers and get returns null for a missing key, so the null test must
    // come before the value is unboxed to int.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name registered in InnerBrLookup for a bindable id; for example, 4 gives
   * "text". Ids outside 0 to 5 return null, because SparseArray.get yields null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding the base-adapters mapper from the data binding
   * library and a mapper from another package. Layouts and properties they own are resolved by
   * those mappers, not by this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorraro.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Bindable property ids 0 to 5 and their names, read only by convertBrIdToString. The table is
   * public and static, so one copy is shared by every instance of the mapper.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "drawLeft");
      sKeys.put(2, "drawRight");
      sKeys.put(3, "icon");
      sKeys.put(4, "text");
      sKeys.put(5, "toolbarBackground");
    }
  }

  /**
   * Pairs each of the 38 tag strings tested in getDataBinder with its R.layout id, and getLayoutId
   * is its only reader here. The strings must stay identical to the literals in the switch cases;
   * otherwise a tag accepted there would not be found here, and the reverse lookup would give 0.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // Every key uses the same layout/<name>_0 form that the switch cases compare against.
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_email_forget_0", R.layout.activity_email_forget);
      sKeys.put("layout/activity_email_login_0", R.layout.activity_email_login);
      sKeys.put("layout/activity_email_register_0", R.layout.activity_email_register);
      sKeys.put("layout/activity_history_0", R.layout.activity_history);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_lucky_number_0", R.layout.activity_lucky_number);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_prediction_history_0", R.layout.activity_prediction_history);
      sKeys.put("layout/activity_prediction_interpretation_0", R.layout.activity_prediction_interpretation);
      sKeys.put("layout/activity_purchase_calendar_0", R.layout.activity_purchase_calendar);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_vip_center_0", R.layout.activity_vip_center);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/dialog_argument_0", R.layout.dialog_argument);
      sKeys.put("layout/dialog_upgrade_0", R.layout.dialog_upgrade);
      sKeys.put("layout/fragment_subscription_0", R.layout.fragment_subscription);
      sKeys.put("layout/fragment_vip_center_0", R.layout.fragment_vip_center);
      sKeys.put("layout/layout_drawer_item_0", R.layout.layout_drawer_item);
      sKeys.put("layout/layout_email_unify_0", R.layout.layout_email_unify);
      sKeys.put("layout/layout_footer_state_0", R.layout.layout_footer_state);
      sKeys.put("layout/layout_history_2d_0", R.layout.layout_history_2d);
      sKeys.put("layout/layout_history_3d_0", R.layout.layout_history_3d);
      sKeys.put("layout/layout_history_prediction_0", R.layout.layout_history_prediction);
      sKeys.put("layout/layout_history_prediction_separator_0", R.layout.layout_history_prediction_separator);
      sKeys.put("layout/layout_lucky_number_item_0", R.layout.layout_lucky_number_item);
      sKeys.put("layout/layout_prediction_1_0", R.layout.layout_prediction_1);
      sKeys.put("layout/layout_prediction_2_0", R.layout.layout_prediction_2);
      sKeys.put("layout/layout_prediction_3_0", R.layout.layout_prediction_3);
      sKeys.put("layout/layout_purchase_calendar_item_0", R.layout.layout_purchase_calendar_item);
      sKeys.put("layout/layout_purchase_calendar_placeholder_0", R.layout.layout_purchase_calendar_placeholder);
      sKeys.put("layout/layout_subscript_benefits_0", R.layout.layout_subscript_benefits);
      sKeys.put("layout/layout_subscript_vip_1_0", R.layout.layout_subscript_vip_1);
      sKeys.put("layout/layout_subscript_vip_2_0", R.layout.layout_subscript_vip_2);
      sKeys.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
      sKeys.put("layout/loading_layout_0", R.layout.loading_layout);
      sKeys.put("layout/recyclerview_0", R.layout.recyclerview);
      // This is the last of 38 entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP. Adding a
      // layout there without a matching tag here leaves getLayoutId returning 0 for it.
      sKeys.put("layout/swipe_recyclerview_0", R.layout.swipe_recyclerview);
    }
  }
}
