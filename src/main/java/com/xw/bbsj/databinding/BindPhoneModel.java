/*
 * Declares the typed binding for act_bind_phone, which has a close button, phone and code input
 * fields, a get-code text and a send text. It also holds a bindable BindPhoneBean slot that is
 * read through getBingPhone. The inflate and bind factories pass R.layout.act_bind_phone to
 * ViewDataBinding, which creates the concrete subclass and supplies the views to the protected
 * constructor. Overloads that lack a component argument use DataBindingUtil's default component.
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
import com.oblalio.ziwansports.ui.user.bing.model.BindPhoneBean;

public abstract class BindPhoneModel extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView send;

  /**
   * Returned unchanged by getBingPhone; null until the subclass's setBingPhone stores a bean.
   */
  @Bindable
  protected BindPhoneBean mBingPhone;

  /**
   * Each view arrives already found in the tree, so the five public fields are final and cannot be
   * swapped after construction.
   */
  protected BindPhoneModel(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton close, EditText editCode, TextView getCode, EditText phone, TextView send) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.editCode = editCode;
    this.getCode = getCode;
    this.phone = phone;
    this.send = send;
  }

  public abstract void setBingPhone(@Nullable BindPhoneBean bingPhone);

  @Nullable
  public BindPhoneBean getBingPhone() {
    return mBingPhone;
  }

  @NonNull
  public static BindPhoneModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindPhoneModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BindPhoneModel>inflateInternal(inflater, R.layout.act_bind_phone, root, attachToRoot, component);
  }

  @NonNull
  public static BindPhoneModel inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the caller must attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindPhoneModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BindPhoneModel>inflateInternal(inflater, R.layout.act_bind_phone, null, false, component);
  }

  public static BindPhoneModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindPhoneModel bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-typed result of ViewDataBinding.bind; the layout id selects act_bind_phone.
    return (BindPhoneModel)bind(component, view, R.layout.act_bind_phone);
  }
}
