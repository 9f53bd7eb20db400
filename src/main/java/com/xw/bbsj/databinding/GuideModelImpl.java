/*
 * Turns an inflated act_guide view tree into a GuideModel. The public constructor collects the
 * views into a three-slot array, and the private one passes them to the parent's fields before
 * marking the binding dirty. A dirty-flag word, guarded by this object's lock, links
 * invalidateAll, hasPendingBindings and executeBindings. executeBindings takes the flags and
 * clears them, so a pending pass ends there.
 */
package com.xw.bbsj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.BR;
import com.xw.bbsj.R;

/**
 * Concrete binding for act_guide. It binds no expressions, so a rebind changes no view.
 */
public class GuideModelImpl extends GuideModel {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root FrameLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These slot numbers must match the indexes the private constructor reads: slot 1 is cast to
    // FrameLayout and slot 2 to TextView.
    sViewsWithIds.put(R.id.splash_container, 1);
    sViewsWithIds.put(R.id.skip_view, 2);
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;
  /**
   * Starts at -1 so every bit reads as pending before the first pass runs.
   */
  private long mDirtyFlags = -1L;

  public GuideModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots are the root plus the 2 mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private GuideModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order, so slot 2 comes first as the
    // TextView. Swapping the two casts throws ClassCastException. The 0 tells the parent that no
    // observed fields are tracked.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the root's plain tag that mapBindings read. setRootTag then records this binding on
    // the root, so a later bind call on the same view can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass once all view fields are set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // variable id of "guide"
    if (BR.guide == variableId) {
      // A variable of any other type throws ClassCastException here. Null passes the cast and
      // clears the bean.
      setGuide((com.oblalio.ziwansports.ui.guide.model.GuideBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGuide(@Nullable com.oblalio.ziwansports.ui.guide.model.GuideBean Guide) {
    this.mGuide = Guide;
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
      // The copy and the reset happen under one lock, so a concurrent invalidateAll is either
      // taken now or left for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
