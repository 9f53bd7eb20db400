/*
 * Declares a FileProvider subclass that adds nothing to its behaviour.
 */
package com.xw.bbsj

import androidx.core.content.FileProvider

class TTMultiProvider : FileProvider()
