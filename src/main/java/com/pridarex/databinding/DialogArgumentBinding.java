/*
 * Declares typed handles for the dialog_argument layout, two FrameLayouts named agree and
 * viewDetail, and static factories to inflate or bind it. Overloads without a component forward
 * with the default DataBindingComponent. Every inflate path calls inflateInternal with the
 * dialog_argument layout id, and bind casts the binding found for an existing view. The concrete
 * subclass fills both handles from mapped views.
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

public abstract class DialogArgumentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout agree;

  @NonNull
  public final FrameLayout viewDetail;

  /**
   * The implementation passes 0 for _localFieldCount because this layout has no observed fields.
   */
  public DialogArgumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout agree, FrameLayout viewDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agree = agree;
    this.viewDetail = viewDetail;
  }

  @NonNull
  public static DialogArgumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload, which inflates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogArgumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout params from XML are not resolved against a container.
    return (DialogArgumentBinding)ViewDataBinding.<DialogArgumentBinding>inflateInternal(inflater, com.pridarex.R.layout.dialog_argument, null, false, component);
  }

  @NonNull
  public static DialogArgumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated overload below but with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogArgumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when given, supplies layout params, and attachToRoot decides whether the view is added
    // to it.
    return (DialogArgumentBinding)ViewDataBinding.<DialogArgumentBinding>inflateInternal(inflater, com.pridarex.R.layout.dialog_argument, root, attachToRoot, component);
  }

  public static DialogArgumentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogArgumentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the lookup which binding class the view must belong to before the cast.
    return (DialogArgumentBinding)bind(component, view, com.pridarex.R.layout.dialog_argument);
  }
}
