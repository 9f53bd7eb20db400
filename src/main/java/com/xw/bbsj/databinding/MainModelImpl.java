/*
 * Concrete binding for act_main. A static table gives each view with an id a slot, mapBindings
 * fills an eight-slot array from the root view, and the constructor passes slots one to seven to
 * the superclass fields in its parameter order. A long of dirty flags, guarded by the instance
 * lock, records pending work: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package com.xw.bbsj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.BR;
import com.xw.bbsj.R;
import com.oblalio.ziwansports.ui.main.model.MainBean;

public class MainModelImpl extends MainModel  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is kept for the root LinearLayout, so the seven ids take slots 1 to 7 and mapBindings
    // is sized 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.act_main_fl, 1);
    sViewsWithIds.put(R.id.group, 2);
    sViewsWithIds.put(R.id.rb1, 3);
    sViewsWithIds.put(R.id.rb2, 4);
    sViewsWithIds.put(R.id.rb3, 5);
    sViewsWithIds.put(R.id.rb4, 6);
    sViewsWithIds.put(R.id.rb5, 7);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2 before anything
   * reads it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public MainModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private MainModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are watched, which matches onFieldChange
    // always returning false.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (RadioGroup) bindings[2]
        , (RadioButton) bindings[3]
        , (RadioButton) bindings[4]
        , (RadioButton) bindings[5]
        , (RadioButton) bindings[6]
        , (RadioButton) bindings[7]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Example: right after construction the flags are 0x2, so hasPendingBindings returns true
        // until executeBindings sets them to zero.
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
    // Only the main variable id is accepted; any other id returns false and changes nothing, and a
    // value that is not a MainBean throws ClassCastException at the cast.
    if (BR.main == variableId) {
      setMain((MainBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMain(@Nullable MainBean Main) {
    // Only stores the reference; it neither marks a dirty flag nor requests a rebind.
    this.mMain = Main;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reading and resetting under one lock means a concurrent invalidateAll lands either
        // before the read, and is consumed, or after the reset, and stays pending.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
