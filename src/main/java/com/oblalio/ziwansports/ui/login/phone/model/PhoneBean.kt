/*
 * Declares an empty model class with no fields or members.
 */
package com.oblalio.ziwansports.ui.login.phone.model

class PhoneBean
