/*
 * Declares an empty class with no properties or methods.
 */
package com.oblalio.ziwansports.ui.idiom.model

class IdiomBean
