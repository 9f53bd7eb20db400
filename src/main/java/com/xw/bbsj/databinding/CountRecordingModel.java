/*
 * Declares the typed binding for act_count_recording, a recording screen. It holds text fields for
 * calories, count, day, mileage, a note and two times, along with a LineChart, a circular progress
 * view, a GIF-capable image view and a close button. A bindable RecordingBean slot is read through
 * getRecording and set by the subclass's setRecording. The inflate and bind factories pass
 * R.layout.act_count_recording to ViewDataBinding, which builds the concrete subclass and gives it
 * the views. Overloads lacking a component argument use DataBindingUtil's default component.
 */
package com.xw.bbsj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenneto.basicview.progress.CircleProgress;
import com.github.mikephil.charting.charts.LineChart;
import com.xw.bbsj.R;
import com.oblalio.ziwansports.ui.countRecording.model.RecordingBean;

import pl.droidsonroids.gif.GifImageView;

public abstract class CountRecordingModel extends ViewDataBinding {
  @NonNull
  public final TextView calories;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView mileage;

  @NonNull
  public final TextView note;

  @NonNull
  public final CircleProgress progress;

  @NonNull
  public final GifImageView sportImg;

  @NonNull
  public final TextView time1;

  @NonNull
  public final TextView time2;

  /**
   * getRecording returns this reference unchanged, so it stays null until the subclass's
   * setRecording stores a bean.
   */
  @Bindable
  protected RecordingBean mRecording;

  /**
   * The eleven views come in already resolved and are kept in final fields, so callers reach the
   * chart, progress view and GIF view directly through these fields.
   */
  protected CountRecordingModel(Object _bindingComponent, View _root, int _localFieldCount,
      TextView calories, LineChart chart, ImageButton close, TextView count, TextView day,
      TextView mileage, TextView note, CircleProgress progress, GifImageView sportImg,
      TextView time1, TextView time2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calories = calories;
    this.chart = chart;
    this.close = close;
    this.count = count;
    this.day = day;
    this.mileage = mileage;
    this.note = note;
    this.progress = progress;
    this.sportImg = sportImg;
    this.time1 = time1;
    this.time2 = time2;
  }

  public abstract void setRecording(@Nullable RecordingBean recording);

  @Nullable
  public RecordingBean getRecording() {
    return mRecording;
  }

  @NonNull
  public static CountRecordingModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CountRecordingModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CountRecordingModel>inflateInternal(inflater, R.layout.act_count_recording, root, attachToRoot, component);
  }

  @NonNull
  public static CountRecordingModel inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and attachToRoot false, so the inflated root must be attached by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CountRecordingModel inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CountRecordingModel>inflateInternal(inflater, R.layout.act_count_recording, null, false, component);
  }

  public static CountRecordingModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CountRecordingModel bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base-typed result of ViewDataBinding.bind; the layout id ties the view to
    // act_count_recording.
    return (CountRecordingModel)bind(component, view, R.layout.act_count_recording);
  }
}
