/*
 * Concrete binding for act_login_phone. The static table gives five view ids the slots 1 to 5, and
 * mapBindings fills a six-slot array whose slot 0 is the root RelativeLayout. The constructor
 * hands the slots to the superclass in its parameter order, then invalidateAll marks the binding
 * dirty. hasPendingBindings reads the dirty flags under the instance lock, and executeBindings
 * clears them.
 */
package com.xw.bbsj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.BR;
import com.xw.bbsj.R;
import com.oblalio.ziwansports.ui.login.phone.model.PhoneBean;

public class PhoneLoginModelImpl extends PhoneLoginModel  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slots follow the order of this listing rather than the superclass parameters, so the
    // constructor reads them out of order.
    sViewsWithIds.put(R.id.phone_close, 1);
    sViewsWithIds.put(R.id.phone, 2);
    sViewsWithIds.put(R.id.edit_code, 3);
    sViewsWithIds.put(R.id.get_code, 4);
    sViewsWithIds.put(R.id.send, 5);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * All bits are set at first, and invalidateAll in the constructor replaces them with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public PhoneLoginModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private PhoneLoginModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: editCode is the first parameter, but R.id.edit_code maps to slot 3, so bindings[3]
    // is cast to EditText for it.
    super(bindingComponent, root, 0
        , (EditText) bindings[3]
        , (TextView) bindings[4]
        , (EditText) bindings[2]
        , (ImageButton) bindings[1]
        , (TextView) bindings[5]
        );
    // The root is a RelativeLayout here, unlike the LinearLayout roots of the other layouts.
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // After this hasPendingBindings returns true, and it stays true until executeBindings
        // resets the flags to zero.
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
    // Only the phoneLogin id is handled; other ids return false, and a value that is not a
    // PhoneBean throws ClassCastException at the cast.
    if (BR.phoneLogin == variableId) {
      setPhoneLogin((PhoneBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPhoneLogin(@Nullable PhoneBean PhoneLogin) {
    // Assigns the field only, with no dirty flag set and no rebind requested.
    this.mPhoneLogin = PhoneLogin;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The read and the reset share one lock, so a concurrent invalidateAll is either consumed
        // here or left pending afterward.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
