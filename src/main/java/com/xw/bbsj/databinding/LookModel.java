/*
 * Declares the binding type for frg_look. It exposes the swipe-refresh container and the
 * RecyclerView, and holds a LookBean variable. The inflate overloads create the layout, with or
 * without a parent, and bind wraps a root that is already inflated. Each overload without a
 * component fills in DataBindingUtil's default one and forwards to the deprecated form, which
 * hands the work to ViewDataBinding. Subclasses supply setLook.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xw.bbsj.R;
import com.oblalio.ziwansports.ui.main.model.LookBean;

/**
 * Binding for R.layout.frg_look. Each final field is a view with an id in that layout, set once
 * in the constructor.
 */
public abstract class LookModel extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout commSwipe;

  @NonNull
  public final RecyclerView recycler;

  @Bindable
  protected LookBean mLook;

  protected LookModel(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout commSwipe, RecyclerView recycler) {
    // The parent is set up with the root first. The two view fields are assigned after that and
    // are final.
    super(_bindingComponent, _root, _localFieldCount);
    this.commSwipe = commSwipe;
    this.recycler = recycler;
  }

  public abstract void setLook(@Nullable LookBean look);

  @Nullable
  public LookBean getLook() {
    // Null until setLook stores a bean.
    return mLook;
  }

  @NonNull
  public static LookModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LookModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the new layout is added to root, which therefore must not be null.
    return ViewDataBinding.<LookModel>inflateInternal(inflater, R.layout.frg_look, root, attachToRoot, component);
  }

  @NonNull
  public static LookModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LookModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root is detached.
    return ViewDataBinding.<LookModel>inflateInternal(inflater, R.layout.frg_look, null, false, component);
  }

  public static LookModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LookModel bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an frg_look layout.
    return (LookModel)bind(component, view, R.layout.frg_look);
  }
}
