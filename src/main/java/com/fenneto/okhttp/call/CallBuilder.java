/*
 * Mutable holder for the call type, OkHttp Call, cache flag, cache name and context. Its setters
 * chain, and its builder methods pass the holder itself to ObjectCall, BeanCall or ListCall.
 */
package com.fenneto.okhttp.call;

import android.content.Context;

import com.fenneto.okhttp.config.CallType;

import okhttp3.Call;

class CallBuilder {

    /**
     * Null until setCallType; HttpCall sets it before every build, and BeanCall treats anything
     * other than ASYNC as a blocking call.
     */
    private CallType callType;
    private Call call;
    private boolean isCache;
    private String mCacheName;
    private Context context;

    CallBuilder setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }

    CallBuilder setCall(Call call) {
        this.call = call;
        return this;
    }

    CallBuilder setCache(boolean isCache) {
        this.isCache = isCache;
        return this;
    }

    CallBuilder setCacheName(String mCacheName) {
        this.mCacheName = mCacheName;
        return this;
    }

    CallBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    CallType getCallType() {
        return callType;
    }

    Call getCall() {
        return call;
    }

    boolean isCache() {
        return isCache;
    }

    String getCacheName() {
        return mCacheName;
    }

    Context getContext() {
        return context;
    }

    /**
     * Each build hands over this same object, so the new call sees the values set so far.
     */
    ObjectCall builder() {
        return new ObjectCall(this);
    }

    <T> BeanCall<T> builder(Class<T> clazz) {
        return new BeanCall<>(this, clazz);
    }

    <T> ListCall<T> listBuilder(Class<T> clazz) {
        return new ListCall<>(this, clazz);
    }
}
