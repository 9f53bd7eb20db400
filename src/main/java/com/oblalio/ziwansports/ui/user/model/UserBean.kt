/*
 * Empty model class with no constructor parameters, fields or methods.
 */
package com.oblalio.ziwansports.ui.user.model

class UserBean() {
}
