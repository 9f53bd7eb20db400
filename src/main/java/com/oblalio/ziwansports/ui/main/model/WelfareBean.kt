/*
 * Empty plain class that holds no data; two instances are equal only if they are the same object.
 */
package com.oblalio.ziwansports.ui.main.model

class WelfareBean {
}
