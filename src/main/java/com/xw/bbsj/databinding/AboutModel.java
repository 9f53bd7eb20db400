/*
 * Declares the typed binding for the act_about layout. It holds six view fields, for the title
 * bar, close button, title, version label and two agreement texts, plus a bindable AboutBean slot.
 * Every static inflate and bind factory hands R.layout.act_about to ViewDataBinding, which builds
 * the concrete subclass and fills the fields through the protected constructor. The overloads
 * without a component argument pass DataBindingUtil's default component. How setAbout stores the
 * bean is left to the subclass.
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
import com.oblalio.ziwansports.ui.about.model.AboutBean;

public abstract class AboutModel extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView privacyAgreement;

  @NonNull
  public final TextView serviceAgreement;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleRelative;

  @NonNull
  public final TextView versionName;

  /**
   * Holds whatever the subclass's setAbout stores; getAbout returns it unchanged, so it is null
   * until a bean has been set.
   */
  @Bindable
  protected AboutBean mAbout;

  /**
   * Views arrive already resolved, so every public field is final and fixed for the life of the
   * binding; _localFieldCount tells ViewDataBinding how many observable fields the subclass will
   * track.
   */
  protected AboutModel(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton close, TextView privacyAgreement, TextView serviceAgreement, TextView title,
      RelativeLayout titleRelative, TextView versionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.privacyAgreement = privacyAgreement;
    this.serviceAgreement = serviceAgreement;
    this.title = title;
    this.titleRelative = titleRelative;
    this.versionName = versionName;
  }

  public abstract void setAbout(@Nullable AboutBean about);

  @Nullable
  public AboutBean getAbout() {
    return mAbout;
  }

  @NonNull
  public static AboutModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AboutModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AboutModel>inflateInternal(inflater, R.layout.act_about, root, attachToRoot, component);
  }

  @NonNull
  public static AboutModel inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AboutModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AboutModel>inflateInternal(inflater, R.layout.act_about, null, false, component);
  }

  public static AboutModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AboutModel bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the ViewDataBinding helper returns the base type; the layout id
    // ties the view to act_about.
    return (AboutModel)bind(component, view, R.layout.act_about);
  }
}
