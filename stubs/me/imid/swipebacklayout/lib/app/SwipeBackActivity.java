// Stand-in for SwipeBackLayout (me.imid.swipebacklayout), which no registry serves: the activity
// base of the app's swipe-to-close screens, a plain AppCompatActivity with its SwipeBackLayout.
package me.imid.swipebacklayout.lib.app;

import androidx.appcompat.app.AppCompatActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackLayout getSwipeBackLayout() {
        if (mSwipeBackLayout == null) {
            mSwipeBackLayout = new SwipeBackLayout(this);
        }
        return mSwipeBackLayout;
    }
}
