/*
 * Declares an empty model class with no properties or behaviour.
 */
package com.oblalio.ziwansports.ui.web.model

class WebBean
