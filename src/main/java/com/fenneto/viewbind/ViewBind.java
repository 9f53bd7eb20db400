package com.fenneto.viewbind;

import android.view.View;

public class ViewBind {

    /**
     * Sets the target's @BindView fields to the views under root and hooks up its @OnClick methods.
     */
    public static void bind(View root, Object target) {
        ViewInit finder = root::findViewById;
        ViewInject.injectField(finder, target);
        ViewInject.injectClick(finder, target);
    }
}
