package com.oblalio.base.utils

/**
 * 类描述: 判空。A text that is null or blank counts as empty.
 */
object DataUtil {

    fun isEmpty(s: CharSequence?): Boolean {
        return s == null || s.isBlank()
    }

    fun isNotEmpty(s: CharSequence?): Boolean {
        return !isEmpty(s)
    }

    fun isListEmpty(list: Collection<*>?): Boolean {
        return list == null || list.isEmpty()
    }

    fun isListNotEmpty(list: Collection<*>?): Boolean {
        return !isListEmpty(list)
    }
}
