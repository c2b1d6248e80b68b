/*
 * Declares the binding for a drawer row that carries an icon drawable and a text string.
 * LayoutDrawerItemBindingImpl implements the two setters, which store the value in mIcon or mText
 * and schedule a rebind. The getters just return those fields. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with the same fixed layout id. The
 * shorter overloads fill in DataBindingUtil's default component.
 */
package com.pridarex.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutDrawerItemBinding extends ViewDataBinding {
  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mText;

  public LayoutDrawerItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static LayoutDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the chain inflates the row detached, with a null root and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDrawerItemBinding>inflateInternal(inflater, 2131427397, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight through, so with attachToRoot true the row is added to
    // root as it is inflated.
    return ViewDataBinding.<LayoutDrawerItemBinding>inflateInternal(inflater, 2131427397, root, attachToRoot, component);
  }

  public static LayoutDrawerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDrawerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to come from this binding's layout. The same layout id given to
    // inflate is handed to the shared bind call.
    return (LayoutDrawerItemBinding)bind(component, view, 2131427397);
  }
}
