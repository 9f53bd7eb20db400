/*
 * Declares an empty class with no properties or methods.
 */
package com.oblalio.ziwansports.ui.countRecording.model

class RecordingBean
