/*
 * Runs one prepared OkHttp call and hands the response text to a listener unparsed, with the same
 * connectivity check, scheduling and local caching as ListCall. When online, the call runs on the
 * io scheduler, blocking or by enqueue according to callType, and the listener is called on the
 * Android main thread. Text fetched from the network is stored under mCacheName; with isCache set,
 * the stored text stands in for cache-served, HTML or failed responses. Empty text travels as null
 * and reaches the listener as onSuccess(null).
 */
package com.fenneto.okhttp.call;

import android.content.Context;

import com.fenneto.okhttp.config.CallType;
import com.fenneto.okhttp.listener.OnOkHttpListener;
import com.fenneto.okhttp.util.CacheUtils;
import com.fenneto.okhttp.util.FormatUtil;
import com.fenneto.okhttp.util.Internet;
import com.fenneto.okhttp.util.InternetBean;
import com.fenneto.okhttp.util.OkHttpLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

class ObjectCall {

    private Call call;
    private CallType callType;
    /**
     * Written whenever it is non-empty, but read only when isCache is true.
     */
    private String mCacheName;
    private boolean isCache;
    private Context context;
    private OnOkHttpListener<Object> onOkHttpListener;

    ObjectCall(CallBuilder builder) {
        callType = builder.getCallType();
        call = builder.getCall();
        isCache = builder.isCache();
        mCacheName = builder.getCacheName();
        context = builder.getContext();
    }

    /**
     * Offline, the listener is called on the calling thread: first the raw cached text when
     * isCache is set, then a failure with the connectivity message, then completion.
     */
    void send(final OnOkHttpListener<Object> onOkHttpListener) {
        this.onOkHttpListener = onOkHttpListener;
        InternetBean bean = Internet.ifInternet(context);
        if (bean.getStatus()) {
            // serialize makes signals from OkHttp's dispatcher thread arrive one at a time, and
            // observeOn moves each listener call to the main thread.
            sendCall().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .serialize().subscribe(new Observer<Object>() {
                // RxJava carries no null, so a null text arrives as onComplete alone.
                private boolean received;

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object value) {
                    received = true;
                    onOkHttpListener.onSuccess(value);
                }

                @Override
                public void onError(Throwable e) {
                    onOkHttpListener.onFailure(e);
                }

                @Override
                public void onComplete() {
                    // After onError the emitter drops its following onComplete, so a failure ends
                    // with onFailure alone and never reaches this line.
                    if (!received) onOkHttpListener.onSuccess(null);
                    onOkHttpListener.onCompleted();
                }
            });
        } else {
            if (isCache) {
                String localJson = CacheUtils.getInstance(context).getCacheToLocalJson(mCacheName);
                onOkHttpListener.onSuccess(localJson);
            }
            onOkHttpListener.onFailure(new Exception(bean.getMsg()));
            onOkHttpListener.onCompleted();
        }
    }

    private Observable<Object> sendCall() {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                send(emitter);
            }
        });
    }

    private void send(final ObservableEmitter<Object> emitter) {
        if (callType == CallType.ASYNC) {
            async(emitter);
        } else {
            sync(emitter);
        }
    }

    private void async(final ObservableEmitter<Object> emitter) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpLog.e(e.getMessage());
                emitter.onError(e);
                emitter.onComplete();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    success(response, emitter);
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * Only IOException is caught here; Observable.create passes any other exception thrown in
     * subscribe to onError.
     */
    private void sync(final ObservableEmitter<Object> emitter) {
        try {
            success(call.execute(), emitter);
        } catch (IOException e) {
            OkHttpLog.e(e.getMessage());
            emitter.onError(e);
            emitter.onComplete();
        }
    }

    private void success(Response response, final ObservableEmitter<Object> emitter) throws IOException {
        ResponseBody body = response.body();
        // A body-less or non-200 response has its body closed and falls back to dataReturn(null).
        if (body != null && response.code() == 200) {
            if (response.isSuccessful()) {
                // A null networkResponse means OkHttp's HTTP cache served the response, so it goes
                // through dataReturn, which prefers the local copy when isCache is set.
                if (response.networkResponse() != null) {
                    emit(dataProcessing(body.string()), emitter);
                } else {
                    dataReturn(body.string(), emitter);
                }
            } else {
                dataReturn(body.string(), emitter);
            }
        } else {
            if (body != null) body.close();
            dataReturn(null, emitter);
        }
    }

    private String dataProcessing(String string) {
        // The early null means an empty body is neither stored nor replaced by the cached copy,
        // even with isCache set; it reaches the listener as onSuccess(null).
        if (FormatUtil.isEmpty(string)) {
            return null;
        }
        String result = string;
        OkHttpLog.d(result);
        // Past the early return only the HTML test can pick the cached copy; for example,
        // "<!doctype html>..." upper-cases to contain "<!DOCTYPE HTML>".
        if (FormatUtil.isEmpty(result) || result.toUpperCase().contains("<!DOCTYPE HTML>")) {
            if (isCache) {
                result = CacheUtils.getInstance(context).getCacheToLocalJson(mCacheName);
            }
        } else if (FormatUtil.isNotEmpty(mCacheName)) {
            CacheUtils.getInstance(context).setCacheToLocalJson(mCacheName, result);
        }
        return result;
    }

    /**
     * With isCache set, the text passed in is ignored and the stored text, or null, is emitted
     * instead.
     */
    private void dataReturn(String result, ObservableEmitter<Object> emitter) {
        if (isCache) {
            emit(CacheUtils.getInstance(context).getCacheToLocalJson(mCacheName), emitter);
        } else {
            emit(dataProcessing(result), emitter);
        }
    }

    /**
     * RxJava carries no null, so a null text completes without onNext; the observer then reports
     * it as onSuccess(null).
     */
    private void emit(String text, ObservableEmitter<Object> emitter) {
        if (text != null) emitter.onNext(text);
        emitter.onComplete();
    }


}
