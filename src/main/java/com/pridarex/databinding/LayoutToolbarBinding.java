/*
 * Declares the toolbar binding: public left and right ImageViews, a title TextView, and the
 * bindable values drawLeft, drawRight and toolbarBackground. The constructor receives the three
 * views already resolved by LayoutToolbarBindingImpl and keeps them final. The abstract setters
 * are implemented there, while the getters return the stored fields. ToolbarExt and
 * PurchaseCalendarActivity reach the views directly through left and title. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with one fixed layout id, and
 * the short forms supply DataBindingUtil's default component.
 */
package com.pridarex.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView left;

  @NonNull
  public final ImageView right;

  @NonNull
  public final TextView title;

  @Bindable
  protected Drawable mDrawLeft;

  @Bindable
  protected Drawable mDrawRight;

  /**
   * An int color that stays 0 until it is set. LayoutToolbarBindingImpl wraps it in a
   * ColorDrawable for the root's background.
   */
  @Bindable
  protected int mToolbarBackground;

  /**
   * The views arrive in the order left, right, title, which is not the order of their slots in the
   * binding array.
   */
  public LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView left, ImageView right, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.left = left;
    this.right = right;
    this.title = title;
  }

  public abstract void setDrawLeft(@Nullable Drawable drawLeft);

  @Nullable
  public Drawable getDrawLeft() {
    return mDrawLeft;
  }

  public abstract void setDrawRight(@Nullable Drawable drawRight);

  @Nullable
  public Drawable getDrawRight() {
    return mDrawRight;
  }

  public abstract void setToolbarBackground(int toolbarBackground);

  public int getToolbarBackground() {
    return mToolbarBackground;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the toolbar is inflated detached.
    return ViewDataBinding.<LayoutToolbarBinding>inflateInternal(inflater, 2131427414, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutToolbarBinding>inflateInternal(inflater, 2131427414, root, attachToRoot, component);
  }

  public static LayoutToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to come from the toolbar layout, which is why the same layout id
    // as inflate is passed.
    return (LayoutToolbarBinding)bind(component, view, 2131427414);
  }
}
