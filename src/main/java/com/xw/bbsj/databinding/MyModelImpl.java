/*
 * Concrete binding for frg_my. The static table maps each of thirty-two view ids to a slot from 1
 * to 32, and mapBindings fills a thirty-three-slot array from the root view. The constructor
 * passes those slots to the superclass in its alphabetical parameter order, then keeps slot 0 as
 * the root LinearLayout. A lock-guarded long of dirty flags tracks pending work, which
 * invalidateAll sets and executeBindings consumes.
 */
package com.xw.bbsj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.BR;
import com.xw.bbsj.R;
import com.oblalio.base.weight.CircleImageView;
import com.oblalio.ziwansports.ui.main.model.MyBean;

public class MyModelImpl extends MyModel  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the order the ids are listed here, starting at the scroll view; slot 0
    // is the root, so mapBindings is sized 33.
    sViewsWithIds.put(R.id.scrollView, 1);
    sViewsWithIds.put(R.id.header_img, 2);
    sViewsWithIds.put(R.id.login_user, 3);
    sViewsWithIds.put(R.id.user_name, 4);
    sViewsWithIds.put(R.id.user_id, 5);
    sViewsWithIds.put(R.id.copy, 6);
    sViewsWithIds.put(R.id.registered_user, 7);
    sViewsWithIds.put(R.id.registered_title, 8);
    sViewsWithIds.put(R.id.registered_msg, 9);
    sViewsWithIds.put(R.id.receive_linear, 10);
    sViewsWithIds.put(R.id.size_linear, 11);
    sViewsWithIds.put(R.id.gold_linear, 12);
    sViewsWithIds.put(R.id.gold, 13);
    sViewsWithIds.put(R.id.money_relative, 14);
    sViewsWithIds.put(R.id.money_linear, 15);
    sViewsWithIds.put(R.id.money, 16);
    sViewsWithIds.put(R.id.share_linear, 17);
    sViewsWithIds.put(R.id.share_title, 18);
    sViewsWithIds.put(R.id.look_details, 19);
    sViewsWithIds.put(R.id.share_wx_friend, 20);
    sViewsWithIds.put(R.id.share_wx_group, 21);
    sViewsWithIds.put(R.id.share_wx_circle, 22);
    sViewsWithIds.put(R.id.share_qq, 23);
    sViewsWithIds.put(R.id.feedback, 24);
    sViewsWithIds.put(R.id.qq_group, 25);
    sViewsWithIds.put(R.id.step_old_view, 26);
    sViewsWithIds.put(R.id.step_old, 27);
    sViewsWithIds.put(R.id.body_data, 28);
    sViewsWithIds.put(R.id.setting_linear, 29);
    sViewsWithIds.put(R.id.ad_relative, 30);
    sViewsWithIds.put(R.id.ad_container, 31);
    sViewsWithIds.put(R.id.ad_view, 32);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Begins with every bit set, and the constructor's invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public MyModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }
  private MyModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read out of order to match the superclass parameters. For example,
    // R.id.ad_container maps to 31 above, so bindings[31] is cast to FrameLayout and becomes
    // adContainer. Each index here must equal the slot of the view's id in the table.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[31]
        , (RelativeLayout) bindings[30]
        , (View) bindings[32]
        , (LinearLayout) bindings[28]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[24]
        , (TextView) bindings[13]
        , (LinearLayout) bindings[12]
        , (CircleImageView) bindings[2]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[19]
        , (TextView) bindings[16]
        , (LinearLayout) bindings[15]
        , (RelativeLayout) bindings[14]
        , (TextView) bindings[25]
        , (LinearLayout) bindings[10]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (LinearLayout) bindings[7]
        , (ScrollView) bindings[1]
        , (LinearLayout) bindings[29]
        , (LinearLayout) bindings[17]
        , (LinearLayout) bindings[23]
        , (TextView) bindings[18]
        , (LinearLayout) bindings[22]
        , (LinearLayout) bindings[20]
        , (LinearLayout) bindings[21]
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[27]
        , (View) bindings[26]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        );
    // Slot 0 holds the root view, which has no entry in the id table.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last, after every field is assigned, so the rebind it requests sees a fully built
    // binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Example: after this call hasPendingBindings returns true, and it returns false once
        // executeBindings has zeroed the flags.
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
    // Returns true only for the my variable id; any other id is reported as unhandled. A value of
    // the wrong type fails at the cast with ClassCastException.
    if (BR.my == variableId) {
      setMy((MyBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMy(@Nullable MyBean My) {
    // Stores the reference only; no flag is set and no rebind is requested.
    this.mMy = My;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and clearing the flags in one synchronized step means no concurrent invalidation
        // is dropped between the two.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
