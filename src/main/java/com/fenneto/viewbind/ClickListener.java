/*
 * Runs a reflected click method on its instance when a view is clicked, optionally gated by a
 * network check that shows a toast instead.
 */
package com.fenneto.viewbind;

import android.view.View;
import android.widget.Toast;

import com.fenneto.okhttp.util.Internet;

import java.lang.reflect.Method;

/**
 * Calls an @OnClick method, with the view when it takes one. With the network check on and no
 * network, it shows netErrorMsg instead.
 */
class ClickListener implements View.OnClickListener {

    private final Method method;
    private final Object instance;
    private final String netErrorMsg;
    private final boolean isCheckNet;

    ClickListener(Method method, Object instance, String netErrorMsg, boolean isCheckNet) {
        this.method = method;
        this.instance = instance;
        this.netErrorMsg = netErrorMsg;
        this.isCheckNet = isCheckNet;
    }

    @Override
    public void onClick(View v) {
        // When the check is off, Internet is not consulted at all.
        if (isCheckNet && !Internet.ifInternet(v.getContext()).getStatus()) {
            Toast.makeText(v.getContext(), netErrorMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Allows private handler methods to be invoked.
        method.setAccessible(true);
        try {
            // A one-parameter method gets the clicked view; any other parameter count is called
            // with no arguments.
            if (method.getParameterTypes().length == 1) {
                method.invoke(instance, v);
            } else {
                method.invoke(instance);
            }
        } catch (Exception e) {
            // Errors from the call, including those the handler throws, are printed and not
            // rethrown, so a failing handler does not crash the click.
            e.printStackTrace();
        }
    }
}
