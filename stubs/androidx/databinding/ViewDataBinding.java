// Stand-in for the androidx.databinding runtime, which no registry serves: the base class of the
// generated bindings (com.xw.bbsj.databinding). It finds the bound views in the inflated layout
// and runs a binding's pending bindings on the root view's thread.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    private boolean mPendingRebind;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /** Calls nothing overridable: the subclass's fields are not set yet. */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    /** Runs the pending bindings now. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Runs the pending bindings later, once, on the root view's thread (after it is attached). */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mRoot.post(mRebindRunnable);
    }

    /** Marks the root view as bound by this binding. */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(view, layoutId, (DataBindingComponent) bindingComponent);
    }

    /**
     * The views of the layout rooted at root, by slot: the root in slot 0, a view whose id is in
     * viewsWithIds in that id's slot, a view tagged "binding_N" in slot N. Slots with no such view
     * stay null.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapChildren(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapChildren(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int index = -1;
            Object tag = child.getTag();
            if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
                index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
            } else if (viewsWithIds != null && child.getId() != View.NO_ID) {
                index = viewsWithIds.get(child.getId(), -1);
            }
            if (index >= 0 && index < bindings.length && bindings[index] == null) {
                bindings[index] = child;
            }
            mapChildren(child, bindings, viewsWithIds);
        }
    }

    /** Layouts included with bindings of their own; the app's layouts have none. */
    protected static class IncludedLayouts {
    }
}
