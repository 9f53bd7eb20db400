/*
 * Declares the binding type for act_setting. It exposes eight views from that layout, namely rows,
 * labels, a close button and a sign-out text, and holds a SettingBean variable. Static inflate
 * overloads create the layout, and bind wraps an existing root. Forms without a component pass
 * DataBindingUtil's default to the deprecated overloads, which call ViewDataBinding. Subclasses
 * supply setSetting, and getSetting returns what was last stored.
 */
package com.xw.bbsj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.R;
import com.oblalio.ziwansports.ui.setting.model.SettingBean;

/**
 * Binding for R.layout.act_setting. Each final field is a view with an id in that layout, set once
 * in the constructor.
 */
public abstract class SettingModel extends ViewDataBinding {
  @NonNull
  public final LinearLayout about;

  @NonNull
  public final LinearLayout cacheLinear;

  @NonNull
  public final TextView cacheTv;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView signOut;

  @NonNull
  public final LinearLayout user;

  @NonNull
  public final LinearLayout versionLinear;

  @NonNull
  public final TextView versionTv;

  @Bindable
  protected SettingBean mSetting;

  protected SettingModel(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout about, LinearLayout cacheLinear, TextView cacheTv, ImageButton close,
      TextView signOut, LinearLayout user, LinearLayout versionLinear, TextView versionTv) {
    // The parent takes the root first. The eight fields are then copied in parameter order, an
    // order the subclass must match when it picks slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.about = about;
    this.cacheLinear = cacheLinear;
    this.cacheTv = cacheTv;
    this.close = close;
    this.signOut = signOut;
    this.user = user;
    this.versionLinear = versionLinear;
    this.versionTv = versionTv;
  }

  public abstract void setSetting(@Nullable SettingBean setting);

  @Nullable
  public SettingBean getSetting() {
    // Returns null before setSetting has been called.
    return mSetting;
  }

  @NonNull
  public static SettingModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component and forwards to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root receives the inflated layout and must not be null. When it
    // is false, root only supplies layout parameters.
    return ViewDataBinding.<SettingModel>inflateInternal(inflater, R.layout.act_setting, root, attachToRoot, component);
  }

  @NonNull
  public static SettingModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the result is not in any view group.
    return ViewDataBinding.<SettingModel>inflateInternal(inflater, R.layout.act_setting, null, false, component);
  }

  public static SettingModel bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingModel bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an act_setting layout.
    return (SettingModel)bind(component, view, R.layout.act_setting);
  }
}
