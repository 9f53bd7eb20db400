/*
 * Declares an empty model class with no fields or methods.
 */
package com.oblalio.ziwansports.ui.setting.model

class SettingBean {
}
