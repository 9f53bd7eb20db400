/*
 * Declares the binding for the act_guide layout. It holds two views, a skip TextView and a
 * FrameLayout container, plus the @Bindable GuideBean in mGuide, which a subclass writes through
 * setGuide and getGuide reads back. Instances come from the static inflate and bind methods, and
 * each of them ends in a ViewDataBinding call with R.layout.act_guide.
 */
package com.xw.bbsj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.R;
import com.oblalio.ziwansports.ui.guide.model.GuideBean;

public abstract class GuideModel extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView skipView;
    @NonNull
    public final android.widget.FrameLayout splashContainer;
    @Bindable
    protected GuideBean mGuide;

    /**
     * The subclass must pass skipView and then splashContainer, each cast from its bindings slot;
     * both are assigned only after the base constructor returns.
     */
    protected GuideModel(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView skipView
        , android.widget.FrameLayout splashContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.skipView = skipView;
        this.splashContainer = splashContainer;
    }
    public abstract void setGuide(@Nullable GuideBean Guide);
    @Nullable
    public GuideBean getGuide() {
        return mGuide;
    }
    @NonNull
    public static GuideModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. attachToRoot decides whether the tree is added to
        // root or root only lends layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GuideModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<GuideModel>inflateInternal(inflater, R.layout.act_guide, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GuideModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GuideModel inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attach, so the layout parameters on the root element are not applied.
        return androidx.databinding.ViewDataBinding.<GuideModel>inflateInternal(inflater, R.layout.act_guide, null, false, bindingComponent);
    }
    public static GuideModel bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GuideModel bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes view was inflated from act_guide.
        return (GuideModel)bind(bindingComponent, view, R.layout.act_guide);
    }
}
