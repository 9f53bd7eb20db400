/*
 * Turns an inflated act_setting tree into a SettingModel. The public constructor gathers the root
 * and eight id'd views into nine slots, and the private one casts them into the parent's fields
 * before marking the binding dirty. A flag word guarded by this object's lock is set by
 * invalidateAll, which also asks for a rebind. hasPendingBindings reads the word, and
 * executeBindings clears it.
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
 * Concrete binding for act_setting. It binds no expressions, so a rebind changes no view.
 */
public class SettingModelImpl extends SettingModel {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root LinearLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These slot numbers must agree with the private constructor's casts. For example, slot 1 must
    // be the ImageButton and slots 4, 6 and 8 must be TextViews.
    sViewsWithIds.put(R.id.close, 1);
    sViewsWithIds.put(R.id.user, 2);
    sViewsWithIds.put(R.id.version_linear, 3);
    sViewsWithIds.put(R.id.version_tv, 4);
    sViewsWithIds.put(R.id.cache_linear, 5);
    sViewsWithIds.put(R.id.cache_tv, 6);
    sViewsWithIds.put(R.id.about, 7);
    sViewsWithIds.put(R.id.sign_out, 8);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * -1 sets every bit, so the binding is pending from construction.
   */
  private long mDirtyFlags = -1L;

  public SettingModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 slots are the root plus the 8 mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private SettingModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent's parameter order decides the indexes: about 7, cacheLinear 5, cacheTv 6, close
    // 1, signOut 8, user 2, versionLinear 3, versionTv 4. Reordering them fills the wrong fields
    // or throws ClassCastException. The 0 means no observed fields.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's plain tag, and setRootTag then records this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass.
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
    // variable id of "setting"
    if (BR.setting == variableId) {
      // A value that is not a SettingBean throws ClassCastException. Null passes.
      setSetting((com.oblalio.ziwansports.ui.setting.model.SettingBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSetting(@Nullable com.oblalio.ziwansports.ui.setting.model.SettingBean Setting) {
    // Only stores the bean. It sets no flag and asks for no rebind.
    this.mSetting = Setting;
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
      // Done under the lock so a concurrent invalidateAll lands either before this reset or after
      // it, and is not lost.
      mDirtyFlags = 0;
    }
  }
}
