/*
 * Holds a result with message, state, code and data, each bound by @SerializedName to its own JSON
 * key for Gson. Serializable allows Java serialization of instances.
 */
package com.oblalio.ziwansports.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResultBean : Serializable {
    @SerializedName("msg")
     var msg: String? = null
    @SerializedName("state")
     var state = 0
    @SerializedName("code")
     var code: String? = null
    @SerializedName("data")
     var data: String? = null

    /**
     * A null msg, code or data prints as the text null inside quotes, such as msg='null'.
     */
    override fun toString(): String {
        return "ResultBean{" +
                "msg='" + msg + '\'' +
                ", state=" + state +
                ", code='" + code + '\'' +
                ", data='" + data + '\'' +
                '}'
    }
}
