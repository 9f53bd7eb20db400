/*
 * Binds the count recording layout: it locates eleven id'd views plus the root LinearLayout in the
 * inflated tree, hands them to the CountRecordingModel base and then tracks a dirty-flag word for
 * rebinding. The one variable, a RecordingBean, enters through setVariable or setRecording and is
 * kept in mRecording. executeBindings only takes and clears the flags under the lock, so no view
 * is written from the bean here.
 */
package com.xw.bbsj.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.BR;
import com.xw.bbsj.R;

public class CountRecordingModelImpl extends CountRecordingModel  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the array that mapBindings fills; for example
        // R.id.calories lands in slot 10, which the constructor passes on as the calories
        // TextView. Slot 0 is the root and needs no entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.day, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.sport_img, 4);
        sViewsWithIds.put(R.id.count, 5);
        sViewsWithIds.put(R.id.note, 6);
        sViewsWithIds.put(R.id.mileage, 7);
        sViewsWithIds.put(R.id.time1, 8);
        sViewsWithIds.put(R.id.time2, 9);
        sViewsWithIds.put(R.id.calories, 10);
        sViewsWithIds.put(R.id.chart, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CountRecordingModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length: slot 0 for the root plus slots 1 to 11 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CountRecordingModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order, and the 0 for
        // local fields means no observable is ever watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (com.github.mikephil.charting.charts.LineChart) bindings[11]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.fenneto.basicview.progress.CircleProgress) bindings[3]
            , (pl.droidsonroids.gif.GifImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings, then setRootTag records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initialisers have already run by this point, so this replaces the all-ones start
        // value of mDirtyFlags with 0x2 and schedules the first bind.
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
        // 5 is the binding variable id of "recording"
        if (BR.recording == variableId) {
            setRecording((com.oblalio.ziwansports.ui.countRecording.model.RecordingBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecording(@Nullable com.oblalio.ziwansports.ui.countRecording.model.RecordingBean Recording) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mRecording = Recording;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
