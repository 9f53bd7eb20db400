/*
 * Screen positions that ShowMsg maps to gravities; DEFAULT keeps the toast's own.
 */
package com.oblalio.base.utils.toast

enum class ToastType {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT,
    CENTER,
    CENTER_VERTICAL,
    FILL_VERTICAL,
    CENTER_HORIZONTAL,
    FILL_HORIZONTAL,
    DEFAULT;
}
