package com.oblalio.base.utils

/**
 * 类描述: Base64 (standard alphabet, padded, no line breaks) for the encrypted request data.
 */
object Base64 {

    fun encode(data: ByteArray): String {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP)
    }

    /**
     * Null when s is not Base64.
     */
    fun decode(s: String): ByteArray? {
        return try {
            android.util.Base64.decode(s, android.util.Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
