package com.oblalio.base.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object EncryptUtil {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex characters; null if MD5 is unavailable.
     */
    fun md5(s: String): String? {
        return try {
            DESUtil.fromBytesToHex(MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8)))
        } catch (e: NoSuchAlgorithmException) {
            null
        }
    }
}
