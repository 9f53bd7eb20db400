/*
 * Concrete binding for act_bind_phone. The constructor resolves the root and five id views in one
 * mapBindings pass, hands them to BindPhoneModel, stores this binding on the root and then
 * invalidates. Dirty state lives in mDirtyFlags under synchronized(this). invalidateAll sets it
 * and requests a rebind, hasPendingBindings tests it and executeBindings clears it. No view is
 * written from the bean.
 */
package com.xw.bbsj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.BR;
import com.xw.bbsj.R;

public class BindPhoneModelImpl extends BindPhoneModel {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.close, 1);
    sViewsWithIds.put(R.id.phone, 2);
    sViewsWithIds.put(R.id.edit_code, 3);
    sViewsWithIds.put(R.id.get_code, 4);
    sViewsWithIds.put(R.id.send, 5);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * All bits start set, so hasPendingBindings is true from the moment the object exists.
   */
  private long mDirtyFlags = -1L;

  public BindPhoneModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private BindPhoneModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order follows the superclass constructor: editCode comes from bindings[3] while phone,
    // declared later, comes from bindings[2], matching the ids put above.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.EditText) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.EditText) bindings[2]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // With the flag at 0x2, hasPendingBindings stays true until executeBindings resets it to 0.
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
    // variable id of "bingPhone"
    if (BR.bingPhone == variableId) {
      setBingPhone((com.oblalio.ziwansports.ui.user.bing.model.BindPhoneBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBingPhone(@Nullable com.oblalio.ziwansports.ui.user.bing.model.BindPhoneBean BingPhone) {
    this.mBingPhone = BingPhone;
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
      // Taking and zeroing the flags inside one lock keeps an invalidateAll on another thread from
      // being lost between the read and the reset.
      mDirtyFlags = 0;
    }
  }
}
