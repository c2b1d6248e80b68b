/*
 * Declares the login screen's binding. It holds eleven typed view references, set once by the
 * constructor: three option containers with their logos, a main logo, a text view, a privacy row
 * and its text, and an included toolbar binding. Static factories inflate or bind the one layout
 * resource through the default binding component.
 */
package com.pridarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout email;

  @NonNull
  public final ConstraintLayout facebook;

  @NonNull
  public final ConstraintLayout google;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logoEmail;

  @NonNull
  public final ImageView logoFacebook;

  @NonNull
  public final ImageView logoGoogle;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final LinearLayout privacyCheck;

  @NonNull
  public final TextView text;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * This parameter order fixes the order in which the concrete binding must pass its mapped slots.
   * Each field is final and assigned exactly once here.
   */
  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout email, ConstraintLayout facebook, ConstraintLayout google, ImageView logo,
      ImageView logoEmail, ImageView logoFacebook, ImageView logoGoogle, TextView privacy,
      LinearLayout privacyCheck, TextView text, LayoutToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.facebook = facebook;
    this.google = google;
    this.logo = logo;
    this.logoEmail = logoEmail;
    this.logoFacebook = logoFacebook;
    this.logoGoogle = logoGoogle;
    this.privacy = privacy;
    this.privacyCheck = privacyCheck;
    this.text = text;
    this.toolbar = toolbar;
  }

  /**
   * Delegates with the default component, so the caller controls only the parent and attachment.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the root to the given parent; false only uses the parent for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, then inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the new view stands alone until the caller adds it.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, 2131427361, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, 2131427361, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // All factories share this layout id, so each returns a binding over the same tree shape.
    return (ActivityLoginBinding)bind(component, view, 2131427361);
  }
}
