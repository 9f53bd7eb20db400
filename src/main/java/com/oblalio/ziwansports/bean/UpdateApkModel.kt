/*
 * Gson-bound update settings with defaults, so fields missing from JSON keep false, zero or empty
 * text.
 */
package com.oblalio.ziwansports.bean

import com.google.gson.annotations.SerializedName

class UpdateApkModel {
    /**
     * Gson fills isLimit from the JSON key force, so renaming the property keeps the mapping.
     */
    @SerializedName("force")
    var isLimit: Boolean = false
    @SerializedName("version")
    var version: Int = 0
    @SerializedName("note")
    var note: String = ""
    @SerializedName("url")
    var downloadUrl: String = ""

    /**
     * Output starts with the default Any.toString text of class name and hash code, then a tab.
     */
    override fun toString(): String {
        return super.toString() + "\tUpdateApkModel(" + "isLimit=" + isLimit + ", note='" + note + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' + ", version=" + version + ')'
    }
}
