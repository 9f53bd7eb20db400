/*
 * Declares typed handles for the close button, title, title bar and web view of the act_web
 * layout, plus the web variable, and static factories that either inflate that layout or attach to
 * a root that is already inflated. The one-argument bind and the one- and three-argument inflate
 * overloads fill in the default binding component and pass to the deprecated overloads. Those
 * overloads call the base class with the layout id. A subclass must supply setWeb.
 */
package com.xw.bbsj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.R;
import com.oblalio.ziwansports.ui.web.model.WebBean;
import com.oblalio.ziwansports.weight.web.BaseWebView;

/**
 * Binding for R.layout.act_web. Each final field is a view with an id in that layout, set once
 * in the constructor.
 */
public abstract class WebModel extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleRelative;

  @NonNull
  public final BaseWebView webView;

  /**
   * getWeb returns whatever a subclass last stored here, or null if nothing was stored.
   */
  @Bindable
  protected WebBean mWeb;

  /**
   * The subclass finds the views and passes them in, so each final field is fixed before any other
   * method can run; _localFieldCount goes to the base class unchanged.
   */
  protected WebModel(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton close, TextView title, RelativeLayout titleRelative, BaseWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.title = title;
    this.titleRelative = titleRelative;
    this.webView = webView;
  }

  /**
   * The shown subclass only stores the value in mWeb and requests no rebind.
   */
  public abstract void setWeb(@Nullable WebBean web);

  @Nullable
  public WebBean getWeb() {
    return mWeb;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static WebModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebModel>inflateInternal(inflater, R.layout.act_web, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and gets no parent layout
   * parameters.
   */
  @NonNull
  public static WebModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WebModel>inflateInternal(inflater, R.layout.act_web, null, false, component);
  }

  /**
   * Uses the same default component as the inflate overloads without a component argument.
   */
  public static WebModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebModel bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an act_web layout.
    return (WebModel)bind(component, view, R.layout.act_web);
  }
}
