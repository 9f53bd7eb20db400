/*
 * Same four names UpdateApkModel binds, here as immutable constructor values.
 */
package com.oblalio.ziwansports.bean

data class Update(
        val force: Boolean,
        val note: String,
        val url: String,
        val version: Int
)
