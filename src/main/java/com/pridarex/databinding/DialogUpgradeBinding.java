/*
 * Declares typed handles for the dialog_upgrade layout: three FrameLayouts, two TextViews, an
 * ImageView and a plain View. It also gives static factories to inflate or bind that layout.
 * Overloads without a component forward with the default DataBindingComponent, and all inflate
 * paths call inflateInternal with the dialog_upgrade layout id. The constructor takes the handles
 * in declaration order and stores each one in a final field.
 */
package com.pridarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View halfLine;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout notUpgrade;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout upgrade;

  /**
   * The implementation passes 0 for _localFieldCount because nothing is observed; callers must
   * pass the views in this parameter order, which differs from their slot order.
   */
  public DialogUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout content, View halfLine, TextView info, ImageView logo, FrameLayout notUpgrade,
      TextView title, FrameLayout upgrade) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.halfLine = halfLine;
    this.info = info;
    this.logo = logo;
    this.notUpgrade = notUpgrade;
    this.title = title;
    this.upgrade = upgrade;
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, so callers with no custom component can inflate with just an
    // inflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached; the caller adds the root to a window or container.
    return (DialogUpgradeBinding)ViewDataBinding.<DialogUpgradeBinding>inflateInternal(inflater, com.pridarex.R.layout.dialog_upgrade, null, false, component);
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A given root supplies layout params; attachToRoot true also adds the inflated view to it.
    return (DialogUpgradeBinding)ViewDataBinding.<DialogUpgradeBinding>inflateInternal(inflater, com.pridarex.R.layout.dialog_upgrade, root, attachToRoot, component);
  }

  public static DialogUpgradeBinding bind(@NonNull View view) {
    // Binds an already inflated dialog_upgrade view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses the dialog_upgrade layout id, so a view from another layout does not yield
    // this type.
    return (DialogUpgradeBinding)bind(component, view, com.pridarex.R.layout.dialog_upgrade);
  }
}
