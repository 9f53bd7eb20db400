/*
 * Concrete binding for frg_go: the constructor resolves thirty id'd views and the root
 * LinearLayout in one mapBindings pass and passes them to GoModel in its parameter order. It then
 * tags the root and marks everything dirty. The GoBean arrives through setVariable or setGo and is
 * kept in mGo. executeBindings swaps the dirty flags to zero under the lock without writing any
 * view, and onFieldChange never reports a change because no observable fields are registered.
 */
package com.xw.bbsj.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.BR;
import com.xw.bbsj.R;

public class GoModelImpl extends GoModel  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets a distinct slot from 1 to 30. For example R.id.ad_container is at 29 and
        // R.id.ad_view at 30, and the constructor passes these first as adContainer and adView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.make_money, 1);
        sViewsWithIds.put(R.id.gold_relative, 2);
        sViewsWithIds.put(R.id.bubble_relative1, 3);
        sViewsWithIds.put(R.id.bubble_tv1, 4);
        sViewsWithIds.put(R.id.bubble_relative2, 5);
        sViewsWithIds.put(R.id.bubble_tv2, 6);
        sViewsWithIds.put(R.id.bubble_relative3, 7);
        sViewsWithIds.put(R.id.bubble_tv3, 8);
        sViewsWithIds.put(R.id.bubble_linear4, 9);
        sViewsWithIds.put(R.id.bubble_tv4, 10);
        sViewsWithIds.put(R.id.progress_view, 11);
        sViewsWithIds.put(R.id.receive_but, 12);
        sViewsWithIds.put(R.id.sport_img, 13);
        sViewsWithIds.put(R.id.step_count, 14);
        sViewsWithIds.put(R.id.count_msg, 15);
        sViewsWithIds.put(R.id.msg, 16);
        sViewsWithIds.put(R.id.invite_friends, 17);
        sViewsWithIds.put(R.id.left_img, 18);
        sViewsWithIds.put(R.id.left_title, 19);
        sViewsWithIds.put(R.id.left_msg, 20);
        sViewsWithIds.put(R.id.standard_match, 21);
        sViewsWithIds.put(R.id.right_img, 22);
        sViewsWithIds.put(R.id.right_title, 23);
        sViewsWithIds.put(R.id.right_msg, 24);
        sViewsWithIds.put(R.id.mileage, 25);
        sViewsWithIds.put(R.id.time1, 26);
        sViewsWithIds.put(R.id.time2, 27);
        sViewsWithIds.put(R.id.calories, 28);
        sViewsWithIds.put(R.id.ad_container, 29);
        sViewsWithIds.put(R.id.ad_view, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GoModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is one more than the highest slot, 30, because slot 0 holds the root LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private GoModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match GoModel's alphabetical parameters. calories is slot
        // 28 but the eleventh argument, makeMoney is slot 1 but the eighteenth, and leftMsg (slot
        // 20) comes before leftTitle (slot 19).
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[29]
            , (android.view.View) bindings[30]
            , (LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[2]
            , (LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[25]
            , (LinearLayout) bindings[16]
            , (com.oblalio.ziwansports.weight.ProgressView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (pl.droidsonroids.gif.GifImageView) bindings[13]
            , (LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // For the slot 0 root, this clears the tag that mapBindings used and then records this
        // binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initialisers ran after super, so mDirtyFlags is all ones here; invalidateAll
        // narrows it to 0x2 and asks for the first bind.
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
        // The lock keeps this read consistent with invalidateAll and executeBindings, which also
        // write mDirtyFlags while holding this.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.go is accepted and any other id returns false. A value that is not a GoBean
        // throws ClassCastException at the cast.
        boolean variableSet = true;
        // 4 is the binding variable id of "go"
        if (BR.go == variableId) {
            setGo((com.oblalio.ziwansports.ui.main.model.GoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGo(@Nullable com.oblalio.ziwansports.ui.main.model.GoBean Go) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mGo = Go;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given 0 local fields, so there is never an observable to report on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a concurrent invalidateAll is either
            // seen now or left for the next pass. The copy itself is not used further.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
