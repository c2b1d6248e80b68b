/*
 * Declares typed handles for the VIP center layout: a FrameLayout and the binding of an included
 * toolbar. It also gives static factories that inflate or bind that layout. Each overload without
 * a component forwards to one that passes the default DataBindingComponent, and every inflate path
 * ends in inflateInternal with the activity_vip_center layout. The concrete subclass gets its
 * views from the bindings array and hands them to the constructor.
 */
package com.pridarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityVipCenterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; the implementation
   * passes 1, for the toolbar.
   */
  public ActivityVipCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout framelayout, LayoutToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.framelayout = framelayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, or null if none was set, so callers need not supply
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the returned root stands alone and gets no layout
    // params from a container.
    return (ActivityVipCenterBinding)ViewDataBinding.<ActivityVipCenterBinding>inflateInternal(inflater, com.pridarex.R.layout.activity_vip_center, null, false, component);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params for the inflated view; attachToRoot true also adds
    // the view to that root.
    return (ActivityVipCenterBinding)ViewDataBinding.<ActivityVipCenterBinding>inflateInternal(inflater, com.pridarex.R.layout.activity_vip_center, root, attachToRoot, component);
  }

  public static ActivityVipCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVipCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view under this layout id and casts it to this
    // type.
    return (ActivityVipCenterBinding)bind(component, view, com.pridarex.R.layout.activity_vip_center);
  }
}
