package com.oblalio.base.utils

import java.util.TreeMap

object MapUtil {

    /**
     * The entries sorted by key (its text) ascending, the order the request sign is built in;
     * null for a null or empty map.
     */
    fun <K : Any, V> sortMapByKey(map: Map<K, V>?): Map<K, V>? {
        if (map == null || map.isEmpty()) return null
        val sorted = TreeMap<K, V>(compareBy<K> { it.toString() })
        sorted.putAll(map)
        return sorted
    }
}
