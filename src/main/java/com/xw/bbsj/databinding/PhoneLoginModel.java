/*
 * Binds the act_login_phone layout: it holds two edit fields, two text views and an image button
 * as final references, plus one bindable PhoneBean variable. A subclass resolves the views and
 * passes them to the constructor in the order it declares. The static inflate and bind factories
 * all resolve against R.layout.act_login_phone, and the ones without a component use
 * DataBindingUtil's default.
 */
package com.xw.bbsj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.R;
import com.oblalio.ziwansports.ui.login.phone.model.PhoneBean;

public abstract class PhoneLoginModel extends ViewDataBinding {
  @NonNull
  public final EditText editCode;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final EditText phone;

  @NonNull
  public final ImageButton phoneClose;

  @NonNull
  public final TextView send;

  /**
   * Backing field read by getPhoneLogin; it is null until setPhoneLogin assigns it.
   */
  @Bindable
  protected PhoneBean mPhoneLogin;

  /**
   * The arguments run editCode, getCode, phone, phoneClose, send. The first and third are both
   * EditText, so swapping them would still compile and would bind the wrong view.
   */
  protected PhoneLoginModel(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editCode, TextView getCode, EditText phone, ImageButton phoneClose, TextView send) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editCode = editCode;
    this.getCode = getCode;
    this.phone = phone;
    this.phoneClose = phoneClose;
    this.send = send;
  }

  /**
   * The implementation only assigns mPhoneLogin.
   */
  public abstract void setPhoneLogin(@Nullable PhoneBean phoneLogin);

  @Nullable
  public PhoneBean getPhoneLogin() {
    return mPhoneLogin;
  }

  @NonNull
  public static PhoneLoginModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the overload that does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhoneLoginModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PhoneLoginModel>inflateInternal(inflater, R.layout.act_login_phone, root, attachToRoot, component);
  }

  @NonNull
  public static PhoneLoginModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhoneLoginModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must attach the returned
    // root.
    return ViewDataBinding.<PhoneLoginModel>inflateInternal(inflater, R.layout.act_login_phone, null, false, component);
  }

  public static PhoneLoginModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhoneLoginModel bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base binding for act_login_phone on an existing view to this type.
    return (PhoneLoginModel)bind(component, view, R.layout.act_login_phone);
  }
}
