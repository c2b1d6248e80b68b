/*
 * Declares the lucky number screen's binding. It holds typed references to an ad container, left
 * and right panels, two recycler lists, a start image with its own wrapper, an included toolbar
 * binding and an outer InterceptConstraintLayout, all set once by the constructor. Static
 * factories inflate or bind the single layout resource through the default binding component.
 */
package com.pridarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorraro.common.view.InterceptConstraintLayout;

public abstract class ActivityLuckyNumberBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout advert;

  @NonNull
  public final ConstraintLayout left;

  @NonNull
  public final RecyclerView recyclerview1;

  @NonNull
  public final RecyclerView recyclerview2;

  @NonNull
  public final ConstraintLayout right;

  @NonNull
  public final ImageView start;

  @NonNull
  public final ConstraintLayout startWrapper;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final InterceptConstraintLayout wrapper;

  /**
   * The concrete binding must pass its mapped views in exactly this parameter order.
   * _localFieldCount goes to the base class as the number of observable fields.
   */
  public ActivityLuckyNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout advert, ConstraintLayout left, RecyclerView recyclerview1,
      RecyclerView recyclerview2, ConstraintLayout right, ImageView start,
      ConstraintLayout startWrapper, LayoutToolbarBinding toolbar, InterceptConstraintLayout wrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advert = advert;
    this.left = left;
    this.recyclerview1 = recyclerview1;
    this.recyclerview2 = recyclerview2;
    this.right = right;
    this.start = start;
    this.startWrapper = startWrapper;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
  }

  /**
   * Delegates with the default component, so the caller decides the parent and whether to attach.
   */
  @NonNull
  public static ActivityLuckyNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates with the default component and no parent.
   */
  @NonNull
  public static ActivityLuckyNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLuckyNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached until the caller
    // adds it.
    return ViewDataBinding.<ActivityLuckyNumberBinding>inflateInternal(inflater, 2131427362, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLuckyNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLuckyNumberBinding>inflateInternal(inflater, 2131427362, root, attachToRoot, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of creating a new one.
   */
  public static ActivityLuckyNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLuckyNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // Shares the layout id with the inflate factories, so bound and inflated instances describe
    // the same view tree.
    return (ActivityLuckyNumberBinding)bind(component, view, 2131427362);
  }
}
