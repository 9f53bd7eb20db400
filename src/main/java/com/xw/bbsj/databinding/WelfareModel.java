/*
 * Gives typed access to the single web view of the frg_welfare layout and holds the welfare
 * variable. Its static factories either inflate the layout or bind a root that is already
 * inflated. The one-argument bind and the one- and three-argument inflate overloads fill in the
 * default component and pass to the deprecated overloads. Those call the base class with the
 * layout id. A subclass must implement setWelfare.
 */
package com.xw.bbsj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.R;
import com.oblalio.ziwansports.ui.main.model.WelfareBean;
import com.oblalio.ziwansports.weight.web.BaseWebView;

/**
 * Binding for R.layout.frg_welfare. Each final field is a view with an id in that layout, set once
 * in the constructor.
 */
public abstract class WelfareModel extends ViewDataBinding {
  @NonNull
  public final BaseWebView webView;

  /**
   * getWelfare returns whatever a subclass last stored here, or null if nothing was stored.
   */
  @Bindable
  protected WelfareBean mWelfare;

  /**
   * Receives the web view that the subclass found; the field is final, so it cannot be replaced
   * after construction.
   */
  protected WelfareModel(Object _bindingComponent, View _root, int _localFieldCount,
      BaseWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  public abstract void setWelfare(@Nullable WelfareBean welfare);

  @Nullable
  public WelfareBean getWelfare() {
    return mWelfare;
  }

  /**
   * With attachToRoot false, root only lends layout parameters; with true, the inflated tree is
   * added to it.
   */
  @NonNull
  public static WelfareModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelfareModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WelfareModel>inflateInternal(inflater, R.layout.frg_welfare, root, attachToRoot, component);
  }

  @NonNull
  public static WelfareModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the returned root is detached and has no parent layout
   * parameters.
   */
  @Deprecated
  @NonNull
  public static WelfareModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WelfareModel>inflateInternal(inflater, R.layout.frg_welfare, null, false, component);
  }

  /**
   * Uses the same default component as the inflate overloads without a component argument.
   */
  public static WelfareModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelfareModel bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an frg_welfare layout.
    return (WelfareModel)bind(component, view, R.layout.frg_welfare);
  }
}
