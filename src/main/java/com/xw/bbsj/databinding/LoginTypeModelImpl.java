/*
 * Turns an inflated act_login_type tree into a LoginTypeModel. The public constructor gathers the
 * root and seven id'd views into eight slots, and the private one casts them into the parent's
 * fields. The binding is then marked dirty. A dirty-flag word guarded by this object's lock
 * connects invalidateAll, which sets it and asks for a rebind, with hasPendingBindings, which
 * reads it, and executeBindings, which clears it.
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

/**
 * Concrete binding for act_login_type. It binds no expressions, so a rebind changes no view.
 */
public class LoginTypeModelImpl extends LoginTypeModel {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root RelativeLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The slot numbers must match the indexes cast in the private constructor. For example, slot 5
    // must be the CheckBox and slot 1 the ImageButton.
    sViewsWithIds.put(R.id.type_close, 1);
    sViewsWithIds.put(R.id.login_wx, 2);
    sViewsWithIds.put(R.id.login_wx_tv, 3);
    sViewsWithIds.put(R.id.login_phone, 4);
    sViewsWithIds.put(R.id.checkbox, 5);
    sViewsWithIds.put(R.id.service_agreement, 6);
    sViewsWithIds.put(R.id.privacy_agreement, 7);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * Begins at -1, all bits set, so a pass is pending from construction.
   */
  private long mDirtyFlags = -1L;

  public LoginTypeModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots are the root plus the 7 mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private LoginTypeModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. The trace is checkbox from 5,
    // loginPhone 4, loginWx 2, loginWxTv 3, privacyAgreement 7, serviceAgreement 6, typeClose 1.
    // Moving any cast fills the wrong field or throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageButton) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's plain tag and then records this binding on the root with setRootTag.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Requests the first binding pass once the fields are set.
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
    // variable id of "loginType"
    if (BR.loginType == variableId) {
      // Throws ClassCastException for a value that is not a TypeBean. Null passes the cast.
      setLoginType((com.oblalio.ziwansports.ui.login.type.model.TypeBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLoginType(@Nullable com.oblalio.ziwansports.ui.login.type.model.TypeBean LoginType) {
    // Only stores the bean, without setting a flag or requesting a rebind.
    this.mLoginType = LoginType;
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
      // The flags are swapped for zero under the lock, so hasPendingBindings reports false after
      // this until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
