/*
 * Binds the act_main layout: it holds a frame container and a radio group with five buttons as
 * final view references, plus one bindable MainBean variable. A subclass receives the resolved
 * views through the constructor and supplies setMain. Callers get an instance from the static
 * inflate or bind factories, and every factory resolves against R.layout.act_main.
 */
package com.xw.bbsj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.R;
import com.oblalio.ziwansports.ui.main.model.MainBean;

public abstract class MainModel extends ViewDataBinding {
  @NonNull
  public final FrameLayout actMainFl;

  @NonNull
  public final RadioGroup group;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioButton rb4;

  @NonNull
  public final RadioButton rb5;

  /**
   * Backing field for the layout variable; it stays null until setMain runs, and getMain returns
   * it unchanged.
   */
  @Bindable
  protected MainBean mMain;

  protected MainModel(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout actMainFl, RadioGroup group, RadioButton rb1, RadioButton rb2, RadioButton rb3,
      RadioButton rb4, RadioButton rb5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actMainFl = actMainFl;
    this.group = group;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rb5 = rb5;
  }

  /**
   * The implementation stores the value in mMain, which getMain then reads back.
   */
  public abstract void setMain(@Nullable MainBean main);

  @Nullable
  public MainBean getMain() {
    return mMain;
  }

  @NonNull
  public static MainModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both entry points inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainModel>inflateInternal(inflater, R.layout.act_main, root, attachToRoot, component);
  }

  @NonNull
  public static MainModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root has no parent until the
    // caller adds it somewhere.
    return ViewDataBinding.<MainModel>inflateInternal(inflater, R.layout.act_main, null, false, component);
  }

  public static MainModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainModel bind(@NonNull View view, @Nullable Object component) {
    // Resolves the act_main binding for a view that already exists and narrows the result to this
    // type.
    return (MainModel)bind(component, view, R.layout.act_main);
  }
}
