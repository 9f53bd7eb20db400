/*
 * An empty class with no members or behavior of its own.
 */
package com.oblalio.ziwansports.ui.login.type.model

class TypeBean
