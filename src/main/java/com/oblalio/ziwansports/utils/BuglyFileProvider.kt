/*
 * Subclasses AndroidX FileProvider unchanged, so it can be registered as its own provider class.
 */
package com.oblalio.ziwansports.utils

import androidx.core.content.FileProvider

class BuglyFileProvider : FileProvider()
