/*
 * Empty class with no fields or behaviour; instances compare by identity, not by value.
 */
package com.oblalio.ziwansports.ui.main.model

class MainBean {
}
