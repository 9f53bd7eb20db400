/*
 * Declares an empty bean class with no fields or members.
 */
package com.oblalio.ziwansports.ui.user.bing.model

class BindPhoneBean
