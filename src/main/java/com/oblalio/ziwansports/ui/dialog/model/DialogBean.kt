/*
 * Empty class with no fields or methods.
 */
package com.oblalio.ziwansports.ui.dialog.model

class DialogBean {
}
