/*
 * Declares the typed binding for act_body_data, a body-data screen. It shows rows for sex, age,
 * height, weight, step count and BMI, each a LinearLayout paired with a TextView, plus a close
 * button and a plain View, stepCountView. A bindable BodyBean slot is read through getBody and
 * filled by the subclass's setBody. Every inflate and bind factory passes R.layout.act_body_data
 * to ViewDataBinding, which instantiates the concrete subclass and hands the views to the
 * protected constructor. Overloads lacking a component argument use DataBindingUtil's default
 * component.
 */
package com.xw.bbsj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.R;
import com.oblalio.ziwansports.ui.body.model.BodyBean;

public abstract class BodyModel extends ViewDataBinding {
  @NonNull
  public final LinearLayout age;

  @NonNull
  public final TextView ageTv;

  @NonNull
  public final LinearLayout bmi;

  @NonNull
  public final TextView bmiTv;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final LinearLayout height;

  @NonNull
  public final TextView heightTv;

  @NonNull
  public final LinearLayout sex;

  @NonNull
  public final TextView sexTv;

  @NonNull
  public final LinearLayout stepCount;

  @NonNull
  public final TextView stepCountTv;

  @NonNull
  public final View stepCountView;

  @NonNull
  public final LinearLayout weight;

  @NonNull
  public final TextView weightTv;

  /**
   * Returned unchanged by getBody; null until setBody stores a bean.
   */
  @Bindable
  protected BodyBean mBody;

  /**
   * The fourteen view arguments map one to one onto final fields, so the constructor is the only
   * place any of these references can be set.
   */
  protected BodyModel(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout age, TextView ageTv, LinearLayout bmi, TextView bmiTv, ImageButton close,
      LinearLayout height, TextView heightTv, LinearLayout sex, TextView sexTv,
      LinearLayout stepCount, TextView stepCountTv, View stepCountView, LinearLayout weight,
      TextView weightTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.age = age;
    this.ageTv = ageTv;
    this.bmi = bmi;
    this.bmiTv = bmiTv;
    this.close = close;
    this.height = height;
    this.heightTv = heightTv;
    this.sex = sex;
    this.sexTv = sexTv;
    this.stepCount = stepCount;
    this.stepCountTv = stepCountTv;
    this.stepCountView = stepCountView;
    this.weight = weight;
    this.weightTv = weightTv;
  }

  public abstract void setBody(@Nullable BodyBean body);

  @Nullable
  public BodyBean getBody() {
    return mBody;
  }

  @NonNull
  public static BodyModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BodyModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BodyModel>inflateInternal(inflater, R.layout.act_body_data, root, attachToRoot, component);
  }

  @NonNull
  public static BodyModel inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and with attachToRoot false, so the caller must attach getRoot()
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BodyModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BodyModel>inflateInternal(inflater, R.layout.act_body_data, null, false, component);
  }

  public static BodyModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BodyModel bind(@NonNull View view, @Nullable Object component) {
    // The layout id ties the view to act_body_data, and the cast narrows the base-typed result of
    // ViewDataBinding.bind.
    return (BodyModel)bind(component, view, R.layout.act_body_data);
  }
}
