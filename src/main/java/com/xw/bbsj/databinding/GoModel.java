/*
 * Declares the binding for the frg_go layout and holds thirty views as public final fields, from
 * the bubble texts and progress view to the step, mileage, time and calorie texts and the ad
 * container. The base constructor stores whatever views the subclass resolved. The @Bindable
 * GoBean lives in mGo, where the subclass's setGo writes it and getGo reads it back. The static
 * inflate and bind overloads all reach ViewDataBinding with R.layout.frg_go, and they use
 * DataBindingUtil.getDefaultComponent() where no component is given.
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
import com.oblalio.ziwansports.ui.main.model.GoBean;

public abstract class GoModel extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout adContainer;
    @NonNull
    public final android.view.View adView;
    /**
     * bubbleLinear4 is a LinearLayout while the first three bubbles are RelativeLayouts, so code
     * that handles the four bubbles together must treat the fourth by its own type.
     */
    @NonNull
    public final LinearLayout bubbleLinear4;
    @NonNull
    public final android.widget.RelativeLayout bubbleRelative1;
    @NonNull
    public final android.widget.RelativeLayout bubbleRelative2;
    @NonNull
    public final android.widget.RelativeLayout bubbleRelative3;
    @NonNull
    public final android.widget.TextView bubbleTv1;
    @NonNull
    public final android.widget.TextView bubbleTv2;
    @NonNull
    public final android.widget.TextView bubbleTv3;
    @NonNull
    public final android.widget.TextView bubbleTv4;
    @NonNull
    public final android.widget.TextView calories;
    @NonNull
    public final android.widget.TextView countMsg;
    @NonNull
    public final android.widget.RelativeLayout goldRelative;
    @NonNull
    public final LinearLayout inviteFriends;
    @NonNull
    public final android.widget.ImageView leftImg;
    @NonNull
    public final android.widget.TextView leftMsg;
    @NonNull
    public final android.widget.TextView leftTitle;
    @NonNull
    public final LinearLayout makeMoney;
    @NonNull
    public final android.widget.TextView mileage;
    @NonNull
    public final LinearLayout msg;
    /**
     * Typed by the custom ProgressView class; the subclass's cast fails if the layout declares a
     * different view type at this id.
     */
    @NonNull
    public final com.oblalio.ziwansports.weight.ProgressView progressView;
    @NonNull
    public final android.widget.TextView receiveBut;
    @NonNull
    public final android.widget.ImageView rightImg;
    @NonNull
    public final android.widget.TextView rightMsg;
    @NonNull
    public final android.widget.TextView rightTitle;
    @NonNull
    public final pl.droidsonroids.gif.GifImageView sportImg;
    @NonNull
    public final LinearLayout standardMatch;
    @NonNull
    public final android.widget.TextView stepCount;
    @NonNull
    public final android.widget.TextView time1;
    @NonNull
    public final android.widget.TextView time2;
    @Bindable
    protected GoBean mGo;

    /**
     * Parameters are in alphabetical order and must line up one for one with the fields. Passing
     * views in another order would silently swap fields of the same type, such as bubbleTv1 and
     * bubbleTv2.
     */
    protected GoModel(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout adContainer
        , android.view.View adView
        , LinearLayout bubbleLinear4
        , android.widget.RelativeLayout bubbleRelative1
        , android.widget.RelativeLayout bubbleRelative2
        , android.widget.RelativeLayout bubbleRelative3
        , android.widget.TextView bubbleTv1
        , android.widget.TextView bubbleTv2
        , android.widget.TextView bubbleTv3
        , android.widget.TextView bubbleTv4
        , android.widget.TextView calories
        , android.widget.TextView countMsg
        , android.widget.RelativeLayout goldRelative
        , LinearLayout inviteFriends
        , android.widget.ImageView leftImg
        , android.widget.TextView leftMsg
        , android.widget.TextView leftTitle
        , LinearLayout makeMoney
        , android.widget.TextView mileage
        , LinearLayout msg
        , com.oblalio.ziwansports.weight.ProgressView progressView
        , android.widget.TextView receiveBut
        , android.widget.ImageView rightImg
        , android.widget.TextView rightMsg
        , android.widget.TextView rightTitle
        , pl.droidsonroids.gif.GifImageView sportImg
        , LinearLayout standardMatch
        , android.widget.TextView stepCount
        , android.widget.TextView time1
        , android.widget.TextView time2
    ) {
        // The base constructor runs first, so the view fields are still null while it runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.adView = adView;
        this.bubbleLinear4 = bubbleLinear4;
        this.bubbleRelative1 = bubbleRelative1;
        this.bubbleRelative2 = bubbleRelative2;
        this.bubbleRelative3 = bubbleRelative3;
        this.bubbleTv1 = bubbleTv1;
        this.bubbleTv2 = bubbleTv2;
        this.bubbleTv3 = bubbleTv3;
        this.bubbleTv4 = bubbleTv4;
        this.calories = calories;
        this.countMsg = countMsg;
        this.goldRelative = goldRelative;
        this.inviteFriends = inviteFriends;
        this.leftImg = leftImg;
        this.leftMsg = leftMsg;
        this.leftTitle = leftTitle;
        this.makeMoney = makeMoney;
        this.mileage = mileage;
        this.msg = msg;
        this.progressView = progressView;
        this.receiveBut = receiveBut;
        this.rightImg = rightImg;
        this.rightMsg = rightMsg;
        this.rightTitle = rightTitle;
        this.sportImg = sportImg;
        this.standardMatch = standardMatch;
        this.stepCount = stepCount;
        this.time1 = time1;
        this.time2 = time2;
    }
    /**
     * Abstract, so the implementation decides what happens on a new GoBean; getGo just returns
     * whatever was last stored, null until then.
     */
    public abstract void setGo(@Nullable GoBean Go);
    @Nullable
    public GoBean getGo() {
        return mGo;
    }
    @NonNull
    public static GoModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GoModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The deprecated overloads let a caller choose a binding component; the others pass the
        // default one.
        return androidx.databinding.ViewDataBinding.<GoModel>inflateInternal(inflater, R.layout.frg_go, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GoModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GoModel inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and no attach, so the layout parameters on the layout's root element are not
        // applied.
        return androidx.databinding.ViewDataBinding.<GoModel>inflateInternal(inflater, R.layout.frg_go, null, false, bindingComponent);
    }
    public static GoModel bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GoModel bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes view was inflated from frg_go.
        return (GoModel)bind(bindingComponent, view, R.layout.frg_go);
    }
}
