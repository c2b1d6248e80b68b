/*
 * Declares typed handles for the web view layout, an included toolbar binding and a WebView, and
 * static factories to inflate or bind that layout. Overloads without a component pass the default
 * DataBindingComponent, and all inflate paths call inflateInternal with the activity_webview
 * layout. bind looks up an existing view's binding under that layout. The implementation subclass
 * supplies both handles from its bindings array.
 */
package com.pridarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final WebView webview;

  /**
   * The implementation passes 1 for _localFieldCount, since the toolbar binding is observed as
   * local field 0.
   */
  public ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolbarBinding toolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the inflated root has no container layout params and is not attached
    // anywhere.
    return (ActivityWebviewBinding)ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, com.pridarex.R.layout.activity_webview, null, false, component);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout params.
    return (ActivityWebviewBinding)ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, com.pridarex.R.layout.activity_webview, root, attachToRoot, component);
  }

  public static ActivityWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding looked up for this view under the activity_webview layout id.
    return (ActivityWebviewBinding)bind(component, view, com.pridarex.R.layout.activity_webview);
  }
}
