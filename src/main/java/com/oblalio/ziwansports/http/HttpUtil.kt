/*
 * Sends signed and encrypted JSON POST requests to the single service URL in HttpConfig and hands
 * decoded replies to HttpCallBack listeners. Every request method builds the same envelope of app
 * id, channel, action and timestamp, signs those four fields, then encrypts the caller's payload
 * using keys cut from the timestamp and the signature. The reply arrives as a ResultBean whose
 * data field is decrypted with those same two keys, so each request's time and sign are captured
 * by its listener and must not be shared between calls. The methods differ only in how the
 * decrypted text is delivered: as one object, a raw string, a list, or the whole ResultBean.
 */
package com.oblalio.ziwansports.http

import com.fenneto.loglib.Jlog
import com.fenneto.okhttp.OkHttpUtil
import com.fenneto.okhttp.listener.OnOkHttpListener
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.oblalio.base.utils.DESUtil
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.DateUtil
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.bean.AdBean
import com.oblalio.ziwansports.bean.ResultBean
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.info.AppInfo
import com.oblalio.ziwansports.info.UserInfo

/**
 * @Note 工具类
 */
object HttpUtil {

    /**
     * Delivers the decrypted reply parsed by Gson into tClass, or null when the reply carries no
     * data. The signature covers only APP_ID, AD_ID, ACTION and TIME because it is computed before
     * SIGN and DATA are put into params; computing it later would fold the signature and the
     * payload into the value being signed. The payload key is the last 8 characters of time and
     * the IV-like second key is the last 16 of sign, so time must be at least 8 and sign at least
     * 16 characters long, or substring gets a negative start and throws. For a 13-character time
     * the key is substring(5, 13).
     */
    fun <T> post(action: String, map: Map<*, *>?, tClass: Class<T>, httpCallBack: HttpCallBack<T>) {
        val params = HashMap<Any, Any>()
        params[HttpConfig.Service.APP_ID] = AppInfo.appId
        params[HttpConfig.Service.AD_ID] = AppInfo.channel
        params[HttpConfig.Service.ACTION] = action
        val time = DateUtil.timeStamp()
        params[HttpConfig.Service.TIME] = time
        val sign = ServiceInfo.getSign(params)
        params[HttpConfig.Service.SIGN] = sign
        val data = ServiceInfo.getDataExtraSign(time.substring(time.length - 8, time.length), sign.substring(sign.length - 16, sign.length), map)
        Jlog.v("action==>$action")
        params[HttpConfig.Service.DATA] = data
        OkHttpUtil.getInstance(AppContext.appContext)
            .url(HttpConfig.Service.URL)
            .postJson(params)
            .async(ResultBean::class.java, object : OnOkHttpListener<ResultBean> {
                // A reply counts as success only when code equals the string "200"; other codes go
                // to onFailure with the server's msg, and a null body becomes a generic failure
                // message.
                override fun onSuccess(message: ResultBean?) {
                    Jlog.v(message)
                    if (message != null) {
                        if (message.code == "200") {
                            if (DataUtil.isNotEmpty(message.data)) {
                                // Decryption must reuse the exact time and sign slices from the
                                // request, which is why they are read from the enclosing call
                                // rather than recomputed.
                                val result = DESUtil.decrypt3DESCBC(message.data!!,time.substring(time.length - 8, time.length), sign.substring(sign.length - 16, sign.length))
                                Jlog.d("数据", result)
                                // Gson maps the whole decrypted string to a single tClass
                                // instance; a JSON array here would not fit a plain object class.
                                httpCallBack.onSuccess(Gson().fromJson(result, tClass))
                            } else {
                                httpCallBack.onSuccess(null)
                            }
                        } else {
                            httpCallBack.onFailure(message.msg!!)
                        }
                    } else {
                        httpCallBack.onFailure("网络请求错误")
                    }
                }

                // Transport errors fall back to a fixed Chinese message when the Throwable or its
                // message is null, so onFailure always gets a non-null string.
                override fun onFailure(t: Throwable?) {
                    Jlog.e(t?.message)
                    httpCallBack.onFailure(t?.message ?: "网络请求错误")
                }

                // onCompleted is forwarded as is, so the caller sees whatever completion order
                // OkHttpUtil uses.
                override fun onCompleted() {
                    httpCallBack.onCompleted()
                }
            })
    }

    /**
     * Same envelope, signing and status handling as the generic post, but the decrypted reply is
     * passed on as its raw string, leaving parsing to the caller.
     */
    fun post(action: String, map: Map<*, *>?, httpCallBack: HttpCallBack<Any>) {
        val params = HashMap<Any, Any>()
        params[HttpConfig.Service.APP_ID] = AppInfo.appId
        params[HttpConfig.Service.AD_ID] = AppInfo.channel
        params[HttpConfig.Service.ACTION] = action
        val time = DateUtil.timeStamp()
        params[HttpConfig.Service.TIME] = time
        val sign = ServiceInfo.getSign(params)
        params[HttpConfig.Service.SIGN] = sign
        val data = ServiceInfo.getDataExtraSign(time.substring(time.length - 8, time.length), sign.substring(sign.length - 16, sign.length), map)
        Jlog.v("action==>$action")
        params[HttpConfig.Service.DATA] = data
        OkHttpUtil.getInstance(AppContext.appContext).url(HttpConfig.Service.URL).postJson(params).async(ResultBean::class.java, object : OnOkHttpListener<ResultBean> {
            override fun onSuccess(message: ResultBean?) {
                Jlog.v(message)
                if (message != null) {
                    if (message.code == "200") {
                        if (DataUtil.isNotEmpty(message.data)) {
                            val result = DESUtil.decrypt3DESCBC(message.data!!,time.substring(time.length - 8, time.length), sign.substring(sign.length - 16, sign.length))
                            Jlog.v(result)
                            httpCallBack.onSuccess(result)
                        } else {
                            httpCallBack.onSuccess(null)
                        }
                    } else {
                        httpCallBack.onFailure(message.msg!!)
                    }
                } else {
                    httpCallBack.onFailure("网络请求错误")
                }
            }

            override fun onFailure(t: Throwable?) {
                Jlog.e(t?.message)
                httpCallBack.onFailure(t?.message ?: "网络请求错误")
            }

            override fun onCompleted() {
                httpCallBack.onCompleted()
            }
        })
    }

    /**
     * Same request flow as post, but expects the decrypted data to be a JSON array and turns each
     * element into a tClass instance.
     */
    fun <T> postList(action: String, map: Map<*, *>?, tClass: Class<T>, httpCallBack: HttpCallBack<ArrayList<T>>) {
        val params = HashMap<Any, Any>()
        params[HttpConfig.Service.APP_ID] = AppInfo.appId
        params[HttpConfig.Service.AD_ID] = AppInfo.channel
        params[HttpConfig.Service.ACTION] = action
        val time = DateUtil.timeStamp()
        params[HttpConfig.Service.TIME] = time
        val sign = ServiceInfo.getSign(params)
        params[HttpConfig.Service.SIGN] = sign
        val data = ServiceInfo.getDataExtraSign(time.substring(time.length - 8, time.length), sign.substring(sign.length - 16, sign.length), map)
        Jlog.v("action==>$action")
        params[HttpConfig.Service.DATA] = data
        OkHttpUtil.getInstance(AppContext.appContext).url(HttpConfig.Service.URL).postJson(params).async(ResultBean::class.java, object : OnOkHttpListener<ResultBean> {
            override fun onSuccess(message: ResultBean?) {
                Jlog.v(message)
                if (message != null) {
                    if (message.code == "200") {
                        if (DataUtil.isNotEmpty(message.data)) {
                            val result = DESUtil.decrypt3DESCBC(message.data!!,time.substring(time.length - 8, time.length), sign.substring(sign.length - 16, sign.length))
                            Jlog.v(result)
                            val list = ArrayList<T>()
                            // asJsonArray throws IllegalStateException if the decrypted text is a
                            // JSON object or primitive rather than an array.
                            val elements = JsonParser.parseString(result).asJsonArray
                            for (element in elements) {
                                list.add(Gson().fromJson(element, tClass))
                            }
                            httpCallBack.onSuccess(list)
                        } else {
                            // An empty data field yields an empty list, not null, so list callers
                            // can iterate without a null check.
                            httpCallBack.onSuccess(ArrayList())
                        }
                    } else {
                        httpCallBack.onFailure(message.msg!!)
                    }
                } else {
                    httpCallBack.onFailure("网络请求错误")
                }
            }

            override fun onFailure(t: Throwable?) {
                Jlog.e(t?.message)
                httpCallBack.onFailure(t?.message ?: "网络请求错误")
            }

            override fun onCompleted() {
                httpCallBack.onCompleted()
            }
        })
    }

    /**
     * Takes the payload as a ready-made string and encrypts it with getData instead of
     * getDataExtraSign, using the same key slices as the other methods.
     */
    fun jsPost(action: String, data: String, httpCallBack: HttpCallBack<Any>) {
        val params = HashMap<Any, Any>()
        params[HttpConfig.Service.APP_ID] = AppInfo.appId
        params[HttpConfig.Service.AD_ID] = AppInfo.channel
        params[HttpConfig.Service.ACTION] = action
        val time = DateUtil.timeStamp()
        params[HttpConfig.Service.TIME] = time
        val sign = ServiceInfo.getSign(params)
        params[HttpConfig.Service.SIGN] = sign
        val mData = ServiceInfo.getData(time.substring(time.length - 8, time.length), sign.substring(sign.length - 16, sign.length), data)
        Jlog.v("action==>$action")
        params[HttpConfig.Service.DATA] = mData
        OkHttpUtil.getInstance(AppContext.appContext).url(HttpConfig.Service.URL).postJson(params).async(ResultBean::class.java, object : OnOkHttpListener<ResultBean> {
            override fun onSuccess(message: ResultBean?) {
                // Unlike the other methods, only a null reply is reported as failure, with the
                // literal "fail"; every non-null ResultBean, whatever its code, reaches onSuccess,
                // so the caller must inspect code and msg itself.
                when {
                    message == null -> {
                        httpCallBack.onFailure("fail")
                    }
                    message.code == "200" -> {
                        if (DataUtil.isNotEmpty(message.data)) {
                            val result = DESUtil.decrypt3DESCBC(message.data!!, time.substring(time.length - 8, time.length), sign.substring(sign.length - 16, sign.length))
                            Jlog.v(result)
                            // data is overwritten in place with the decrypted text, so the
                            // ResultBean handed on holds plain text rather than ciphertext.
                            message.data = result
                            httpCallBack.onSuccess(message)
                        } else {
                            httpCallBack.onSuccess(message)
                        }
                    }
                    else -> {
                        // Non-200 replies keep their original, still-encrypted data field
                        // untouched.
                        httpCallBack.onSuccess(message)
                    }
                }
            }

            override fun onFailure(t: Throwable?) {
                Jlog.e(t?.message)
                httpCallBack.onFailure(t?.message ?: "网络请求错误")
            }

            override fun onCompleted() {
                httpCallBack.onCompleted()
            }
        })
    }

    /**
     * Builds a payload of the current access token and the requested position, then runs it
     * through the generic post under the ad action so the reply decodes as an AdBean.
     */
    fun adPost(positionID:Int,adHttpCallBack: HttpCallBack<AdBean>) {
        val params = HashMap<Any, Any>()
        params[HttpConfig.AdConfig.ACCESS_TOKEN] = UserInfo.getAccessToken()
        params[HttpConfig.AdConfig.POSITION_ID] = positionID
        // The inner callback only relays each event unchanged, keeping the caller's
        // HttpCallBack<AdBean> separate from the one post receives.
        post(HttpConfig.AdConfig.ACTION, params, AdBean::class.java, object : HttpCallBack<AdBean> {
            override fun onSuccess(t: AdBean?) {
                adHttpCallBack.onSuccess(t)
            }

            override fun onFailure(error: String) {
                adHttpCallBack.onFailure(error)
            }

            override fun onCompleted() {
                adHttpCallBack.onCompleted()
            }
        })
    }
}
