/*
 * Declares the binding type for act_user. It exposes twelve views from that layout: the close
 * button, avatar, name and id, two bind rows each with a label and an icon, and a sign-in row with
 * its switch. It also holds a UserBean variable. The inflate overloads create the layout, and bind
 * wraps a root that is already inflated. Every path without a component uses DataBindingUtil's
 * default and reaches ViewDataBinding through the deprecated overloads.
 */
package com.xw.bbsj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.R;
import com.oblalio.ziwansports.ui.user.model.UserBean;

/**
 * Binding for R.layout.act_user. Each final field is a view with an id in that layout, set once
 * in the constructor.
 */
public abstract class UserModel extends ViewDataBinding {
  @NonNull
  public final ImageView bindPhoneImg;

  @NonNull
  public final LinearLayout bindPhoneLinear;

  @NonNull
  public final TextView bindPhoneTv;

  @NonNull
  public final ImageView bindWxImg;

  @NonNull
  public final LinearLayout bindWxLinear;

  @NonNull
  public final TextView bindWxTv;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final LinearLayout signLinear;

  @NonNull
  public final Switch signSwitch;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ImageView userImg;

  @NonNull
  public final TextView userName;

  @Bindable
  protected UserBean mUser;

  protected UserModel(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bindPhoneImg, LinearLayout bindPhoneLinear, TextView bindPhoneTv,
      ImageView bindWxImg, LinearLayout bindWxLinear, TextView bindWxTv, ImageButton close,
      LinearLayout signLinear, Switch signSwitch, TextView userId, ImageView userImg,
      TextView userName) {
    // The parent is set up with the root before any view field is assigned. The twelve assignments
    // then follow the parameter list, and the subclass fills that list from its slots in the same
    // order.
    super(_bindingComponent, _root, _localFieldCount);
    this.bindPhoneImg = bindPhoneImg;
    this.bindPhoneLinear = bindPhoneLinear;
    this.bindPhoneTv = bindPhoneTv;
    this.bindWxImg = bindWxImg;
    this.bindWxLinear = bindWxLinear;
    this.bindWxTv = bindWxTv;
    this.close = close;
    this.signLinear = signLinear;
    this.signSwitch = signSwitch;
    this.userId = userId;
    this.userImg = userImg;
    this.userName = userName;
  }

  public abstract void setUser(@Nullable UserBean user);

  @Nullable
  public UserBean getUser() {
    // Null until setUser stores a bean.
    return mUser;
  }

  @NonNull
  public static UserModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated layout is added to root, which must then be non-null.
    // Otherwise root only lends layout parameters.
    return ViewDataBinding.<UserModel>inflateInternal(inflater, R.layout.act_user, root, attachToRoot, component);
  }

  @NonNull
  public static UserModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached until the caller adds
    // it.
    return ViewDataBinding.<UserModel>inflateInternal(inflater, R.layout.act_user, null, false, component);
  }

  public static UserModel bind(@NonNull View view) {
    // Uses the default component and lets the overload below look up or create the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserModel bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an act_user layout.
    return (UserModel)bind(component, view, R.layout.act_user);
  }
}
