// Stand-in for AndroidPicker's OptionPicker, which no registry serves: a dialog listing the items,
// the selected one checked; tapping an item picks it and closes the dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class OptionPicker {
    private final Activity activity;
    private final String[] items;
    private String title;
    private boolean canceledOnTouchOutside = true;
    private int selectedIndex;
    private OnOptionPickListener listener;
    private AlertDialog dialog;

    public OptionPicker(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    /** An index outside the items (e.g. -1) checks none. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** A list does not wrap around, so there is nothing to turn off. */
    public void setCycleDisable(boolean disable) {
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, selectedIndex < items.length ? selectedIndex : -1, (d, which) -> {
                    d.dismiss();
                    if (listener != null) listener.onOptionPicked(which, items[which]);
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /** The dialog's cancel button, there once shown. */
    public View getCancelButton() {
        return dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    }

    public abstract static class OnOptionPickListener {
        public abstract void onOptionPicked(int index, String item);
    }
}
