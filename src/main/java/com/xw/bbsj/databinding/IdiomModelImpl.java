/*
 * Turns an inflated act_idiom tree into an IdiomModel. The public constructor collects the grid,
 * the options row and the root into three slots, and the private one passes them to the parent
 * before marking the binding dirty. invalidateAll sets a flag word under this object's lock and
 * asks for a rebind. hasPendingBindings reports whether the word is nonzero, and executeBindings
 * reads it and resets it to zero under the same lock.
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

/**
 * Concrete binding for act_idiom. It binds no expressions, so a rebind changes no view.
 */
public class IdiomModelImpl extends IdiomModel {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root LinearLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The slot numbers must agree with the private constructor: slot 1 is cast to GridLayout and
    // slot 2 to LinearLayout.
    sViewsWithIds.put(R.id.grid_layout, 1);
    sViewsWithIds.put(R.id.linear_layout_opitions, 2);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * -1 sets every bit, so hasPendingBindings is true from construction until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public IdiomModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots are the root plus the 2 mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private IdiomModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 goes in as the GridLayout and slot 2 as the options LinearLayout, in the parent's
    // parameter order. The 0 means no observed fields.
    super(bindingComponent, root, 0
        , (android.widget.GridLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the plain tag mapBindings used on the root, then setRootTag attaches this binding to
    // that view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flags and requests the first binding pass.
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
    // variable id of "idiom"
    if (BR.idiom == variableId) {
      // A variable that is not an IdiomBean throws ClassCastException here. Null is accepted.
      setIdiom((com.oblalio.ziwansports.ui.idiom.model.IdiomBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIdiom(@Nullable com.oblalio.ziwansports.ui.idiom.model.IdiomBean Idiom) {
    // Only stores the bean. It sets no flag and requests no rebind.
    this.mIdiom = Idiom;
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
      // Reading and zeroing inside one lock keeps a concurrent invalidateAll from being lost
      // between the two steps.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
