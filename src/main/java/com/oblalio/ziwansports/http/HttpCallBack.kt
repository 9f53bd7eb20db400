/*
 * Reports HTTP results; T is contravariant, so an HttpCallBack<Any> can be used where an
 * HttpCallBack<String> is expected.
 */
package com.oblalio.ziwansports.http

interface HttpCallBack<in T> {
    fun onSuccess(t: T?)
    fun onCompleted()
    fun onFailure(error: String)
}
