/*
 * Declares the binding type for act_idiom. It holds the grid and options views plus the IdiomBean
 * variable. Its static factories either inflate the layout or wrap a root that is already
 * inflated. Every path goes through ViewDataBinding with a binding component that defaults to
 * DataBindingUtil's. Subclasses supply setIdiom, and getIdiom returns whatever was last stored, or
 * null before any set.
 */
package com.xw.bbsj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.R;
import com.oblalio.ziwansports.ui.idiom.model.IdiomBean;

/**
 * Binding for R.layout.act_idiom. Each final field is a view with an id in that layout, set once
 * in the constructor.
 */
public abstract class IdiomModel extends ViewDataBinding {
  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final LinearLayout linearLayoutOpitions;

  @Bindable
  protected IdiomBean mIdiom;

  protected IdiomModel(Object _bindingComponent, View _root, int _localFieldCount,
      GridLayout gridLayout, LinearLayout linearLayoutOpitions) {
    // The parent takes the root and the count of observed fields. The view fields are assigned
    // after it returns and never change afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.gridLayout = gridLayout;
    this.linearLayoutOpitions = linearLayoutOpitions;
  }

  public abstract void setIdiom(@Nullable IdiomBean idiom);

  @Nullable
  public IdiomBean getIdiom() {
    return mIdiom;
  }

  @NonNull
  public static IdiomModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and leaves the inflation to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdiomModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout parameters and the returned root is
    // not added to it.
    return ViewDataBinding.<IdiomModel>inflateInternal(inflater, R.layout.act_idiom, root, attachToRoot, component);
  }

  @NonNull
  public static IdiomModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdiomModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root sits in no view group
    // until the caller adds it.
    return ViewDataBinding.<IdiomModel>inflateInternal(inflater, R.layout.act_idiom, null, false, component);
  }

  public static IdiomModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IdiomModel bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an act_idiom layout.
    return (IdiomModel)bind(component, view, R.layout.act_idiom);
  }
}
