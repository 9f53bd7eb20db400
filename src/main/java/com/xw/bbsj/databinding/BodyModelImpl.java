/*
 * Concrete binding for act_body_data. In a single mapBindings pass the constructor finds the root
 * and fourteen id views, passes them to BodyModel, stores this binding on the root and marks
 * itself dirty. Only mDirtyFlags, guarded by synchronized(this), is shared between invalidateAll,
 * hasPendingBindings and executeBindings. setBody keeps the bean without flagging a change, and
 * executeBindings resets the flags without touching any view, so the rows show only what other
 * code writes to them.
 */
package com.xw.bbsj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.BR;
import com.xw.bbsj.R;

public class BodyModelImpl extends BodyModel {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.close, 1);
    sViewsWithIds.put(R.id.sex, 2);
    sViewsWithIds.put(R.id.sex_tv, 3);
    sViewsWithIds.put(R.id.age, 4);
    sViewsWithIds.put(R.id.age_tv, 5);
    sViewsWithIds.put(R.id.height, 6);
    sViewsWithIds.put(R.id.height_tv, 7);
    sViewsWithIds.put(R.id.weight, 8);
    sViewsWithIds.put(R.id.weight_tv, 9);
    sViewsWithIds.put(R.id.step_count_view, 10);
    sViewsWithIds.put(R.id.step_count, 11);
    sViewsWithIds.put(R.id.step_count_tv, 12);
    sViewsWithIds.put(R.id.bmi, 13);
    sViewsWithIds.put(R.id.bmi_tv, 14);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Every bit is set at creation, so the binding counts as pending before invalidateAll narrows
   * the flags to 0x2.
   */
  private long mDirtyFlags = -1L;

  public BodyModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private BodyModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The constructor's argument order differs from the slot order. For example, age is
    // bindings[4], ageTv is bindings[5] and sex is bindings[2]. Slot 10 is cast only to View,
    // because stepCountView is declared as View. Reordering either the puts above or these casts
    // would put a view in the wrong field or cause a ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.view.View) bindings[10]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // From here until executeBindings clears it, hasPendingBindings returns true.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable id of "body"
    if (BR.body == variableId) {
      setBody((com.oblalio.ziwansports.ui.body.model.BodyBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBody(@Nullable com.oblalio.ziwansports.ui.body.model.BodyBean Body) {
    this.mBody = Body;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Reading and zeroing the flags in one lock means an invalidateAll from another thread
      // either happens before the read or sets the flag again afterwards.
      mDirtyFlags = 0;
    }
  }
}
