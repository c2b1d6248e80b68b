/*
 * Abstract holder for the main screen's typed views. A subclass passes every view and every
 * included-layout binding to the constructor, which stores each one in a public final field so
 * callers never need to look views up. The static inflate and bind methods all use one fixed
 * layout resource id, through ViewDataBinding.inflateInternal or ViewDataBinding.bind. The
 * overloads without a component argument fill in DataBindingUtil's default component. Four of the
 * fields hold bindings of an included drawer item layout rather than plain views.
 */
package com.pridarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.card.MaterialCardView;

public abstract class ActivityMainBinding extends ViewDataBinding {

  /**
   * This is a child binding of an included drawer item layout, not a view. The subclass gives it
   * an icon and text and rebinds it along with this binding.
   */
  @NonNull
  public final LayoutDrawerItemBinding aboutUs;

  @NonNull
  public final RelativeLayout advert;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final Barrier barrier;

  /**
   * This is another binding of the same drawer item layout type as aboutUs, so it carries its own
   * icon and text.
   */
  @NonNull
  public final LayoutDrawerItemBinding disclaimer;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ConstraintLayout drawerLayout;

  @NonNull
  public final LinearLayout drawerMenu;

  @NonNull
  public final TextView fvSv;

  @NonNull
  public final ConstraintLayout group;

  @NonNull
  public final TextView history2d;

  @NonNull
  public final TextView historyLabel1;

  @NonNull
  public final TextView historyLabel2;

  @NonNull
  public final TextView historyLabel3;

  @NonNull
  public final TextView historySet;

  @NonNull
  public final TextView historyValue;

  @NonNull
  public final ImageView loadStatus;

  @NonNull
  public final TextView lock;

  /**
   * This is a ConstraintLayout Group: setting its visibility applies to every view it references
   * together.
   */
  @NonNull
  public final Group login;

  @NonNull
  public final TextView loginIn;

  @NonNull
  public final TextView loginOut;

  @NonNull
  public final TextView more1;

  @NonNull
  public final TextView more2;

  @NonNull
  public final ImageView moreArrow1;

  @NonNull
  public final ImageView moreArrow2;

  @NonNull
  public final NestedScrollView nestScroll;

  @NonNull
  public final TextView nick;

  @NonNull
  public final TextView oddEven;

  /**
   * These three are the prediction containers. In the subclass, only prediction3 has an included
   * layout inside it.
   */
  @NonNull
  public final FrameLayout prediction1;

  @NonNull
  public final FrameLayout prediction2;

  @NonNull
  public final FrameLayout prediction3;

  @NonNull
  public final ImageView predictionInterpretation;

  @NonNull
  public final TextView predictionLabel1;

  @NonNull
  public final TextView predictionLabel2;

  @NonNull
  public final TextView predictionLabel3;

  /**
   * These two are also drawer item bindings, like aboutUs and disclaimer.
   */
  @NonNull
  public final LayoutDrawerItemBinding privacyPolicy;

  @NonNull
  public final LayoutDrawerItemBinding purchaseCalendar;

  @NonNull
  public final ImageView right;

  @NonNull
  public final ImageView right2;

  @NonNull
  public final TextView setLabel;

  @NonNull
  public final TextView setValue;

  @NonNull
  public final TextView subtitle1;

  @NonNull
  public final TextView subtitle2;

  @NonNull
  public final TextView subtitle3;

  @NonNull
  public final ConstraintLayout table1;

  @NonNull
  public final MaterialCardView table2;

  @NonNull
  public final ConstraintLayout table3;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView title;

  /**
   * This is a plain FrameLayout. No toolbar binding is kept for this screen.
   */
  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final MaterialCardView top;

  @NonNull
  public final TextView topTime;

  @NonNull
  public final TextView valueLabel;

  @NonNull
  public final TextView valueValue;

  @NonNull
  public final TextView wavenBand;

  /**
   * _localFieldCount tells the superclass how many observable fields it tracks. The views are
   * matched by position, and many neighbouring parameters share the same type (for example, a run
   * of TextViews). Swapping two of them would still compile but would put views in the wrong
   * fields, so subclasses must keep exactly this order.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LayoutDrawerItemBinding aboutUs, RelativeLayout advert, ImageView avatar, Barrier barrier,
                                LayoutDrawerItemBinding disclaimer, DrawerLayout drawer,
                                ConstraintLayout drawerLayout, LinearLayout drawerMenu, TextView fvSv,
                                ConstraintLayout group, TextView history2d, TextView historyLabel1, TextView historyLabel2,
                                TextView historyLabel3, TextView historySet, TextView historyValue, ImageView loadStatus,
                                TextView lock, Group login, TextView loginIn, TextView loginOut, TextView more1,
                                TextView more2, ImageView moreArrow1, ImageView moreArrow2, NestedScrollView nestScroll,
                                TextView nick, TextView oddEven, FrameLayout prediction1, FrameLayout prediction2,
                                FrameLayout prediction3, ImageView predictionInterpretation, TextView predictionLabel1,
                                TextView predictionLabel2, TextView predictionLabel3, LayoutDrawerItemBinding privacyPolicy,
                                LayoutDrawerItemBinding purchaseCalendar, ImageView right, ImageView right2,
                                TextView setLabel, TextView setValue, TextView subtitle1, TextView subtitle2,
                                TextView subtitle3, ConstraintLayout table1, MaterialCardView table2,
                                ConstraintLayout table3, TextView text, TextView text2, TextView title, FrameLayout toolbar,
                                MaterialCardView top, TextView topTime, TextView valueLabel, TextView valueValue,
                                TextView wavenBand) {
    // The superclass is set up before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutUs = aboutUs;
    this.advert = advert;
    this.avatar = avatar;
    this.barrier = barrier;
    this.disclaimer = disclaimer;
    this.drawer = drawer;
    this.drawerLayout = drawerLayout;
    this.drawerMenu = drawerMenu;
    this.fvSv = fvSv;
    this.group = group;
    this.history2d = history2d;
    this.historyLabel1 = historyLabel1;
    this.historyLabel2 = historyLabel2;
    this.historyLabel3 = historyLabel3;
    this.historySet = historySet;
    this.historyValue = historyValue;
    this.loadStatus = loadStatus;
    this.lock = lock;
    this.login = login;
    this.loginIn = loginIn;
    this.loginOut = loginOut;
    this.more1 = more1;
    this.more2 = more2;
    this.moreArrow1 = moreArrow1;
    this.moreArrow2 = moreArrow2;
    this.nestScroll = nestScroll;
    this.nick = nick;
    this.oddEven = oddEven;
    this.prediction1 = prediction1;
    this.prediction2 = prediction2;
    this.prediction3 = prediction3;
    this.predictionInterpretation = predictionInterpretation;
    this.predictionLabel1 = predictionLabel1;
    this.predictionLabel2 = predictionLabel2;
    this.predictionLabel3 = predictionLabel3;
    this.privacyPolicy = privacyPolicy;
    this.purchaseCalendar = purchaseCalendar;
    this.right = right;
    this.right2 = right2;
    this.setLabel = setLabel;
    this.setValue = setValue;
    this.subtitle1 = subtitle1;
    this.subtitle2 = subtitle2;
    this.subtitle3 = subtitle3;
    this.table1 = table1;
    this.table2 = table2;
    this.table3 = table3;
    this.text = text;
    this.text2 = text2;
    this.title = title;
    this.toolbar = toolbar;
    this.top = top;
    this.topTime = topTime;
    this.valueLabel = valueLabel;
    this.valueValue = valueValue;
    this.wavenBand = wavenBand;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload uses DataBindingUtil's default component and otherwise behaves like the
    // four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no layout params are taken from a parent and the view is not
    // attached, since the delegate passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that has already been inflated, using the default component.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed id is the layout resource this binding represents. inflateInternal inflates that
    // layout into root, or attaches it there when attachToRoot is true, and returns its binding as
    // this type.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, 2131427363, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with a null parent and attachToRoot set to false.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, 2131427363, null, false, component);
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a general binding for the given layout id, and the cast narrows
    // it to this class.
    return (ActivityMainBinding)bind(component, view, 2131427363);
  }
}
