package com.fenneto.viewbind;

import android.view.View;

/**
 * Finds a view by id, or null.
 */
interface ViewInit {
    View find(int id);
}
