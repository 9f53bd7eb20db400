// Stand-in for SwipeBackLayout (me.imid.swipebacklayout), which no registry serves: the layout an
// activity is dragged off by. The edge-swipe gesture itself is not rebuilt here, so these screens
// close by back or finish() only.
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public SwipeBackLayout(Context context) {
        super(context);
    }

    /** Switches the swipe-to-close gesture; with no gesture here there is nothing to switch. */
    public void setEnableGesture(boolean enable) {
    }
}
