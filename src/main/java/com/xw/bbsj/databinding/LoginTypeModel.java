/*
 * Declares the binding type for act_login_type. It exposes seven views from that layout: a close
 * button, two login rows, one label, a checkbox and two agreement texts. It also holds a TypeBean
 * variable set through setLoginType. Static inflate overloads create the layout, and bind wraps an
 * existing root. The three-argument and one-argument forms fill in DataBindingUtil's default
 * component and pass it to the deprecated overloads, which call ViewDataBinding.
 */
package com.xw.bbsj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.R;
import com.oblalio.ziwansports.ui.login.type.model.TypeBean;

/**
 * Binding for R.layout.act_login_type. Each final field is a view with an id in that layout, set once
 * in the constructor.
 */
public abstract class LoginTypeModel extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout loginPhone;

  @NonNull
  public final LinearLayout loginWx;

  @NonNull
  public final TextView loginWxTv;

  @NonNull
  public final TextView privacyAgreement;

  @NonNull
  public final TextView serviceAgreement;

  @NonNull
  public final ImageButton typeClose;

  @Bindable
  protected TypeBean mLoginType;

  protected LoginTypeModel(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, LinearLayout loginPhone, LinearLayout loginWx, TextView loginWxTv,
      TextView privacyAgreement, TextView serviceAgreement, ImageButton typeClose) {
    // The parent must be set up with the root first. The view fields are then copied from the
    // parameters in the same order the subclass passes them from its slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.loginPhone = loginPhone;
    this.loginWx = loginWx;
    this.loginWxTv = loginWxTv;
    this.privacyAgreement = privacyAgreement;
    this.serviceAgreement = serviceAgreement;
    this.typeClose = typeClose;
  }

  public abstract void setLoginType(@Nullable TypeBean loginType);

  @Nullable
  public TypeBean getLoginType() {
    // Returns null until setLoginType has stored a bean.
    return mLoginType;
  }

  @NonNull
  public static LoginTypeModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component on, so a caller with no component uses this form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginTypeModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root as it is created, and root must
    // then be non-null.
    return ViewDataBinding.<LoginTypeModel>inflateInternal(inflater, R.layout.act_login_type, root, attachToRoot, component);
  }

  @NonNull
  public static LoginTypeModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginTypeModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false, so the caller places the returned
    // root itself.
    return ViewDataBinding.<LoginTypeModel>inflateInternal(inflater, R.layout.act_login_type, null, false, component);
  }

  public static LoginTypeModel bind(@NonNull View view) {
    // Uses the default component, and the overload below looks up or creates the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginTypeModel bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an act_login_type layout.
    return (LoginTypeModel)bind(component, view, R.layout.act_login_type);
  }
}
