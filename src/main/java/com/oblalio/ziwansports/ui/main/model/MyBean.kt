/*
 * Holds no data or methods; being a plain class, two instances are equal only when they are the
 * same object.
 */
package com.oblalio.ziwansports.ui.main.model

class MyBean {
}
