/*
 * Concrete binding for act_about. The constructor walks the inflated tree once through
 * mapBindings, passes the found views to AboutModel, tags the root with this binding and marks
 * everything dirty. mDirtyFlags, guarded by synchronized(this), is the only state shared by
 * invalidateAll, hasPendingBindings and executeBindings. setAbout only stores the bean, and
 * executeBindings clears the flags without writing to any view.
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

public class AboutModelImpl extends AboutModel {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.title_relative, 1);
    sViewsWithIds.put(R.id.close, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.version_name, 4);
    sViewsWithIds.put(R.id.service_agreement, 5);
    sViewsWithIds.put(R.id.privacy_agreement, 6);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starts with every bit set, so the binding reports pending work even before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public AboutModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private AboutModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the AboutModel constructor, not the slot numbers: close is
    // bindings[2] and privacyAgreement is bindings[6], as put above. A local field count of 0
    // means no observables are tracked, which is why onFieldChange has no cases.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // After this, hasPendingBindings returns true until executeBindings resets the flags to 0.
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
    // variable id of "about"
    if (BR.about == variableId) {
      setAbout((com.oblalio.ziwansports.ui.about.model.AboutBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAbout(@Nullable com.oblalio.ziwansports.ui.about.model.AboutBean About) {
    this.mAbout = About;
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
      // Clearing under the lock means a concurrent invalidateAll either lands before this read or
      // sets the flag again afterwards, so no request is lost.
      mDirtyFlags = 0;
    }
  }
}
