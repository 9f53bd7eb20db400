/*
 * Turns an inflated act_user tree into a UserModel. The public constructor gathers the root and
 * twelve id'd views into thirteen slots. The private one casts each slot into the matching parent
 * field and then marks the binding dirty. invalidateAll sets a flag word under this object's lock
 * and requests a rebind. hasPendingBindings reports a nonzero word, and executeBindings reads it
 * and resets it under that lock.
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
 * Concrete binding for act_user. It binds no expressions, so a rebind changes no view.
 */
public class UserModelImpl extends UserModel {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root LinearLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers must match the private constructor's casts. For example, slot 12 must be the
    // Switch and slots 2, 7 and 10 must be ImageViews.
    sViewsWithIds.put(R.id.close, 1);
    sViewsWithIds.put(R.id.user_img, 2);
    sViewsWithIds.put(R.id.user_name, 3);
    sViewsWithIds.put(R.id.user_id, 4);
    sViewsWithIds.put(R.id.bind_phone_linear, 5);
    sViewsWithIds.put(R.id.bind_phone_tv, 6);
    sViewsWithIds.put(R.id.bind_phone_img, 7);
    sViewsWithIds.put(R.id.bind_wx_linear, 8);
    sViewsWithIds.put(R.id.bind_wx_tv, 9);
    sViewsWithIds.put(R.id.bind_wx_img, 10);
    sViewsWithIds.put(R.id.sign_linear, 11);
    sViewsWithIds.put(R.id.sign_switch, 12);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Every bit is set, so the binding is pending from construction.
   */
  private long mDirtyFlags = -1L;

  public UserModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots are the root plus the 12 mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private UserModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The indexes follow the parent's parameter order: bindPhoneImg 7, bindPhoneLinear 5,
    // bindPhoneTv 6, bindWxImg 10, bindWxLinear 8, bindWxTv 9, close 1, signLinear 11, signSwitch
    // 12, userId 4, userImg 2, userName 3. Swapping two of them puts views in the wrong fields or
    // throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.Switch) bindings[12]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the plain tag on the root, and setRootTag then attaches this binding to it, so a
    // later bind on the same view can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Requests the first binding pass after all fields are set.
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
    // variable id of "user"
    if (BR.user == variableId) {
      // A value that is not a UserBean throws ClassCastException. Null is stored as-is.
      setUser((com.oblalio.ziwansports.ui.user.model.UserBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUser(@Nullable com.oblalio.ziwansports.ui.user.model.UserBean User) {
    // Only stores the bean, with no flag set and no rebind requested.
    this.mUser = User;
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
      // The copy and reset happen in one locked step, so hasPendingBindings is false afterwards
      // until invalidateAll sets the flags again.
      mDirtyFlags = 0;
    }
  }
}
