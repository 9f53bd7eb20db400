/*
 * Finds the root and the four id'd views of act_web in one mapBindings pass and hands the four to
 * WebModel. It keeps a single long flag word that tells whether a binding pass is due:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it. Every read and write
 * of the flag is made while holding the instance lock. setWeb and setVariable only store the web
 * variable and leave the flag alone.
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
 * Concrete binding for act_web. It binds no expressions, so a rebind changes no view.
 */
public class WebModelImpl extends WebModel {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root LinearLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.title_relative, 1);
    sViewsWithIds.put(R.id.close, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.web_view, 4);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * It starts at -1, all bits set, which already counts as pending; invalidateAll in the
   * constructor replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

  public WebModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots are the root plus the 4 mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  /**
   * Slots follow the table above: 0 is the root, 1 titleRelative, 2 close, 3 title, 4 webView. A
   * view of another type under one of these ids throws ClassCastException at its cast.
   */
  private WebModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing observable is tracked, which is why onFieldChange has
    // no cases.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        , (com.oblalio.ziwansports.weight.web.BaseWebView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Drops the tag that the root view carried from the layout.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves a pass scheduled, so hasPendingBindings returns true right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // hasPendingBindings counts any non-zero value as pending.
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

  /**
   * Returns true only for the web id and false for every other id. A wrong object type for the web
   * id throws ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable id of "web"
    if (BR.web == variableId) {
      setWeb((com.oblalio.ziwansports.ui.web.model.WebBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setWeb(@Nullable com.oblalio.ziwansports.ui.web.model.WebBean Web) {
    // Stores the value without setting the flag or requesting a rebind, so hasPendingBindings does
    // not change.
    this.mWeb = Web;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  /**
   * Reads and resets the flag under the lock, so hasPendingBindings is false until invalidateAll
   * runs again.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
