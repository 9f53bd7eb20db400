/*
 * Declares the binding for the act_dialog layout: the base constructor receives twelve already
 * resolved views and stores them as public final fields. A concrete subclass supplies setDialog
 * for the @Bindable DialogBean held in mDialog. Callers get an instance through the static inflate
 * or bind methods, which all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.act_dialog. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.xw.bbsj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.R;
import com.oblalio.ziwansports.ui.dialog.model.DialogBean;

public abstract class DialogModel extends ViewDataBinding {
    @NonNull
    public final pl.droidsonroids.gif.GifImageView adBg;
    @NonNull
    public final android.widget.FrameLayout adContainer;
    @NonNull
    public final android.view.View adView;
    @NonNull
    public final android.widget.TextView butDouble;
    @NonNull
    public final LinearLayout dialogBgLinear;
    @NonNull
    public final android.widget.ImageButton dialogClose;
    @NonNull
    public final android.widget.TextView dialogTime;
    @NonNull
    public final android.widget.TextView gold;
    @NonNull
    public final android.widget.TextView money;
    @NonNull
    public final android.widget.TextView note;
    @NonNull
    public final android.widget.TextView size;
    @NonNull
    public final android.widget.ImageView topImgBg;
    @Bindable
    protected DialogBean mDialog;

    /**
     * Parameters arrive in alphabetical name order, and a subclass must pass each view cast from
     * its own bindings slot. _localFieldCount tells the base how many observable fields to track.
     */
    protected DialogModel(Object _bindingComponent, View _root, int _localFieldCount
        , pl.droidsonroids.gif.GifImageView adBg
        , android.widget.FrameLayout adContainer
        , android.view.View adView
        , android.widget.TextView butDouble
        , LinearLayout dialogBgLinear
        , android.widget.ImageButton dialogClose
        , android.widget.TextView dialogTime
        , android.widget.TextView gold
        , android.widget.TextView money
        , android.widget.TextView note
        , android.widget.TextView size
        , android.widget.ImageView topImgBg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adBg = adBg;
        this.adContainer = adContainer;
        this.adView = adView;
        this.butDouble = butDouble;
        this.dialogBgLinear = dialogBgLinear;
        this.dialogClose = dialogClose;
        this.dialogTime = dialogTime;
        this.gold = gold;
        this.money = money;
        this.note = note;
        this.size = size;
        this.topImgBg = topImgBg;
    }
    /**
     * Implementations decide whether a new DialogBean marks anything for rebinding; getDialog just
     * returns whatever was last stored, null until then.
     */
    public abstract void setDialog(@Nullable DialogBean Dialog);
    @Nullable
    public DialogBean getDialog() {
        return mDialog;
    }
    @NonNull
    public static DialogModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<DialogModel>inflateInternal(inflater, R.layout.act_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogModel inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<DialogModel>inflateInternal(inflater, R.layout.act_dialog, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from act_dialog; the cast assumes the binding found for that
     * view belongs to this class.
     */
    public static DialogModel bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogModel bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DialogModel)bind(bindingComponent, view, R.layout.act_dialog);
    }
}
