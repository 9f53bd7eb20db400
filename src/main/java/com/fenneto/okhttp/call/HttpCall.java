/*
 * Binds one OkHttp request to a RequestConfig whose methods pick async or sync and plain, bean or
 * list parsing, then send at once to the listener. The nested Builder gathers the request, client,
 * context, cache name and cache flag. builder() creates the Call and a CallBuilder holding those
 * settings, which every later method shares.
 */
package com.fenneto.okhttp.call;

import android.content.Context;

import com.fenneto.okhttp.config.CallType;
import com.fenneto.okhttp.listener.OnOkHttpListener;

import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpCall implements RequestConfig {

    private CallBuilder builder;

    private HttpCall(Builder builder) {
        // One Call is made per HttpCall and reused by every method; since OkHttp runs a Call only
        // once, only the first request sent from an instance reaches the server.
        Call call = builder.httpClient.newCall(builder.request);
        this.builder = new CallBuilder()
                .setCache(builder.isCache)
                .setCacheName(builder.mCacheUrl)
                .setContext(builder.context)
                .setCall(call);
    }

    @Override
    public <T> void async(Class<T> tClass, OnOkHttpListener<T> onOkHttpListener) {
        // Sets the call type on the shared builder just before building; BeanCall copies it at
        // construction.
        builder.setCallType(CallType.ASYNC).builder(tClass).send(onOkHttpListener);
    }

    @Override
    public <T> void sync(Class<T> tClass, OnOkHttpListener<T> onOkHttpListener) {
        builder.setCallType(CallType.SYNC).builder(tClass).send(onOkHttpListener);
    }

    @Override
    public <T> void asyncList(Class<T> tClass, OnOkHttpListener<List<T>> onOkHttpListener) {
        builder.setCallType(CallType.ASYNC).listBuilder(tClass).send(onOkHttpListener);
    }

    @Override
    public <T> void syncList(Class<T> tClass, OnOkHttpListener<List<T>> onOkHttpListener) {
        builder.setCallType(CallType.SYNC).listBuilder(tClass).send(onOkHttpListener);
    }

    @Override
    public void async(OnOkHttpListener<Object> onOkHttpListener) {
        builder.setCallType(CallType.ASYNC).builder().send(onOkHttpListener);
    }

    @Override
    public void sync(OnOkHttpListener<Object> onOkHttpListener) {
        builder.setCallType(CallType.SYNC).builder().send(onOkHttpListener);
    }

    public static class Builder {

        private Request request;
        private OkHttpClient httpClient;
        private Context context;
        private String mCacheUrl;
        private boolean isCache;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setCacheUrl(String mCacheUrl) {
            this.mCacheUrl = mCacheUrl;
            return this;
        }

        public Builder setRequest(Request request) {
            this.request = request;
            return this;
        }

        public Builder setHttpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder setCache(boolean isCache) {
            this.isCache = isCache;
            return this;
        }

        /**
         * httpClient must be set first, since the constructor calls newCall on it.
         */
        public RequestConfig builder() {
            return new HttpCall(this);
        }
    }
}
