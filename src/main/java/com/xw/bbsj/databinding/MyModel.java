/*
 * Binds the frg_my layout and exposes thirty-two view references: text views, linear and relative
 * containers, a scroll view, a CircleImageView and two plain View fields, together with one
 * bindable MyBean variable. A subclass resolves every view and hands them to the protected
 * constructor, which only assigns them. Instances come from the static inflate and bind factories,
 * which all target R.layout.frg_my. The overloads without a component argument delegate to the
 * deprecated ones and pass DataBindingUtil's default component.
 */
package com.xw.bbsj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.R;
import com.oblalio.base.weight.CircleImageView;
import com.oblalio.ziwansports.ui.main.model.MyBean;

public abstract class MyModel extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RelativeLayout adRelative;


  /**
   * Typed as a plain View, so a caller must cast it to reach any subclass behaviour.
   */
  @NonNull
  public final View adView;

  @NonNull
  public final LinearLayout bodyData;

  @NonNull
  public final TextView copy;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final TextView gold;

  @NonNull
  public final LinearLayout goldLinear;

  @NonNull
  public final CircleImageView headerImg;

  @NonNull
  public final LinearLayout loginUser;

  @NonNull
  public final TextView lookDetails;

  @NonNull
  public final TextView money;

  @NonNull
  public final LinearLayout moneyLinear;

  @NonNull
  public final RelativeLayout moneyRelative;

  @NonNull
  public final TextView qqGroup;

  @NonNull
  public final LinearLayout receiveLinear;

  @NonNull
  public final TextView registeredMsg;

  @NonNull
  public final TextView registeredTitle;

  @NonNull
  public final LinearLayout registeredUser;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout settingLinear;

  @NonNull
  public final LinearLayout shareLinear;

  @NonNull
  public final LinearLayout shareQq;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final LinearLayout shareWxCircle;

  @NonNull
  public final LinearLayout shareWxFriend;

  @NonNull
  public final LinearLayout shareWxGroup;

  @NonNull
  public final LinearLayout sizeLinear;

  @NonNull
  public final LinearLayout stepOld;

  /**
   * A plain View as well, distinct from the stepOld container declared above it.
   */
  @NonNull
  public final View stepOldView;

  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userName;

  /**
   * Holds the layout variable; it is null until setMy is called and is read back by getMy.
   */
  @Bindable
  protected MyBean mMy;

  /**
   * The parameters follow field names in alphabetical order, not layout order. Many share a type,
   * such as the LinearLayout and TextView runs, so two swapped arguments would still compile and
   * would bind the wrong views.
   */
  protected MyModel(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, RelativeLayout adRelative, View adView, LinearLayout bodyData,
      TextView copy, LinearLayout feedback, TextView gold, LinearLayout goldLinear,
      CircleImageView headerImg, LinearLayout loginUser, TextView lookDetails, TextView money,
      LinearLayout moneyLinear, RelativeLayout moneyRelative, TextView qqGroup,
      LinearLayout receiveLinear, TextView registeredMsg, TextView registeredTitle,
      LinearLayout registeredUser, ScrollView scrollView, LinearLayout settingLinear,
      LinearLayout shareLinear, LinearLayout shareQq, TextView shareTitle,
      LinearLayout shareWxCircle, LinearLayout shareWxFriend, LinearLayout shareWxGroup,
      LinearLayout sizeLinear, LinearLayout stepOld, View stepOldView, TextView userId,
      TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adRelative = adRelative;
    this.adView = adView;
    this.bodyData = bodyData;
    this.copy = copy;
    this.feedback = feedback;
    this.gold = gold;
    this.goldLinear = goldLinear;
    this.headerImg = headerImg;
    this.loginUser = loginUser;
    this.lookDetails = lookDetails;
    this.money = money;
    this.moneyLinear = moneyLinear;
    this.moneyRelative = moneyRelative;
    this.qqGroup = qqGroup;
    this.receiveLinear = receiveLinear;
    this.registeredMsg = registeredMsg;
    this.registeredTitle = registeredTitle;
    this.registeredUser = registeredUser;
    this.scrollView = scrollView;
    this.settingLinear = settingLinear;
    this.shareLinear = shareLinear;
    this.shareQq = shareQq;
    this.shareTitle = shareTitle;
    this.shareWxCircle = shareWxCircle;
    this.shareWxFriend = shareWxFriend;
    this.shareWxGroup = shareWxGroup;
    this.sizeLinear = sizeLinear;
    this.stepOld = stepOld;
    this.stepOldView = stepOldView;
    this.userId = userId;
    this.userName = userName;
  }

  /**
   * The implementation assigns mMy and does nothing more.
   */
  public abstract void setMy(@Nullable MyBean my);

  @Nullable
  public MyBean getMy() {
    return mMy;
  }

  @NonNull
  public static MyModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; a caller that supplies its own must use the deprecated
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated view is added to that parent as
    // part of this call.
    return ViewDataBinding.<MyModel>inflateInternal(inflater, R.layout.frg_my, root, attachToRoot, component);
  }

  @NonNull
  public static MyModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment; the caller places the returned root.
    return ViewDataBinding.<MyModel>inflateInternal(inflater, R.layout.frg_my, null, false, component);
  }

  public static MyModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyModel bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base class's binding for frg_my to this type.
    return (MyModel)bind(component, view, R.layout.frg_my);
  }
}
