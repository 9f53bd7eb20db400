/*
 * Runs one OkHttp call, blocking or enqueued, on RxJava's IO scheduler. It turns the response body
 * (JSON, or XML converted to JSON) into a T with Gson and reports onSuccess, onFailure and
 * onCompleted to a listener on the main thread. send is the only entry: it checks connectivity
 * first, and when offline with caching on it serves the copy stored under the cache name. Usable
 * network bodies are saved under that name, so a later offline or failed request can fall back to
 * them.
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
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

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

import org.json.XML;

class BeanCall<T> {

    private Call call;
    private CallType callType;
    private Class<T> tClass;
    private boolean isCache;
    private String mCacheName;
    private Context context;
    private OnOkHttpListener<T> onOkHttpListener;

    /**
     * Copies the builder's fields now, so later setCallType calls on the same CallBuilder leave
     * this call unchanged.
     */
    BeanCall(CallBuilder builder, Class<T> clazz) {
        callType = builder.getCallType();
        call = builder.getCall();
        isCache = builder.isCache();
        mCacheName = builder.getCacheName();
        context = builder.getContext();
        this.tClass = clazz;
    }

    void send(final OnOkHttpListener<T> onOkHttpListener) {
        this.onOkHttpListener = onOkHttpListener;
        InternetBean internetBean = Internet.ifInternet(context);
        if (internetBean.getStatus()) {
            // subscribeOn(io) keeps a blocking execute off the main thread; observeOn(mainThread)
            // delivers every listener callback there.
            sendCall()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).serialize()
                    .subscribe(new Observer<T>() {
                        // RxJava carries no null, so a null result arrives as onComplete alone.
                        private boolean received;

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(T s) {
                            received = true;
                            BeanCall.this.onOkHttpListener.onSuccess(s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            BeanCall.this.onOkHttpListener.onFailure(e);
                        }

                        @Override
                        public void onComplete() {
                            if (!received) BeanCall.this.onOkHttpListener.onSuccess(null);
                            BeanCall.this.onOkHttpListener.onCompleted();
                        }
                    });
        } else {
            // Offline with caching on, the listener gets onSuccess with the stored value, possibly
            // null, then onFailure as well, before onCompleted.
            if (isCache) {
                String data = CacheUtils.getInstance(context)
                        .getCacheToLocalJson(mCacheName);
                T t = dataToT(data);
                this.onOkHttpListener.onSuccess(t);
            }
            this.onOkHttpListener.onFailure(new Exception(internetBean.getMsg()));
            this.onOkHttpListener.onCompleted();
        }
    }

    /**
     * Observable.create defers the request until subscription; an OkHttp Call runs only once, so a
     * second send on this object ends in onError.
     */
    private Observable<T> sendCall() {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                send(emitter);
            }
        });
    }

    private void send(ObservableEmitter<T> emitter) {
        if (callType == CallType.ASYNC) {
            async(emitter);
        } else {
            sync(emitter);
        }
    }

    private void async(final ObservableEmitter<T> emitter) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpLog.e(e.getMessage());
                // After onError the emitter ignores onComplete, so on failure the listener gets
                // onFailure but not onCompleted.
                emitter.onError(e);
                emitter.onComplete();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    success(response, emitter);
                } catch (IOException e) {
                    // A body read that fails is reported like a network failure; this calls the
                    // Callback's own onFailure.
                    onFailure(call, e);
                }
            }
        });
    }

    private void sync(final ObservableEmitter<T> emitter) {
        try {
            success(call.execute(), emitter);
        } catch (Exception e) {
            OkHttpLog.e(e.getMessage());
            emitter.onError(e);
            emitter.onComplete();
        }
    }

    private void success(Response response, ObservableEmitter<T> emitter) throws IOException {
        ResponseBody body = response.body();
        // Any code other than 200, including other 2xx codes such as 201, is handled like a
        // missing body: the unread body is closed and dataReturn falls back to the stored copy
        // when caching is on.
        if (body == null || response.code() != 200) {
            if (body != null) body.close();
            dataReturn(null, emitter);
        } else if (response.isSuccessful()) {
            // networkResponse is null when OkHttp served the reply from its own cache; then, with
            // caching on, dataReturn reads the local copy instead of this body.
            if (response.networkResponse() != null) {
                emit(dataToT(dataProcessing(body.string())), emitter);
            } else {
                dataReturn(body.string(), emitter);
            }
        } else {
            dataReturn(body.string(), emitter);
        }
    }

    private String dataProcessing(String body) {
        OkHttpLog.d(body);
        // A body counts as usable unless it is empty or an HTML page, matched case-insensitively
        // by its doctype. Usable bodies are saved under the cache name when one is set; otherwise,
        // with caching on, the saved copy replaces the body, so an HTML error page yields the last
        // stored response.
        if (FormatUtil.isNotEmpty(body) && !body.toUpperCase().contains("<!DOCTYPE HTML>")) {
            if (FormatUtil.isNotEmpty(mCacheName)) {
                CacheUtils.getInstance(context)
                        .setCacheToLocalJson(mCacheName, body);
            }
        } else if (isCache) {
            body = CacheUtils.getInstance(context)
                    .getCacheToLocalJson(mCacheName);
        }
        return body;
    }

    private void dataReturn(String body, ObservableEmitter<T> emitter) {
        // With caching on, the passed body is ignored and the stored copy is parsed.
        if (isCache) {
            emit(dataToT(CacheUtils.getInstance(context)
                    .getCacheToLocalJson(mCacheName)), emitter);
        } else {
            emit(dataToT(dataProcessing(body)), emitter);
        }
    }

    /**
     * RxJava carries no null, so a null result completes without onNext; the observer then
     * reports it as onSuccess(null).
     */
    private void emit(T t, ObservableEmitter<T> emitter) {
        if (t != null) emitter.onNext(t);
        emitter.onComplete();
    }

    /**
     * Never throws: empty input, malformed JSON or a Gson mismatch all give null, which emit turns
     * into completion without onNext.
     */
    private T dataToT(String m) {
        OkHttpLog.d(m);
        if (FormatUtil.isEmpty(m)) {
            return null;
        }
        // Input is treated as XML when the first character is <, which starts no JSON.
        boolean isXml = "<".equals(m.substring(0, 1));
        if (isXml) {
            try {
                // If conversion fails, m stays as it was and is parsed as JSON. It fails with a
                // LinkageError where the platform's own org.json classes stand in for the library's.
                m = XML.toJSONObject(m).toString();
            } catch (Exception | LinkageError e) {
                OkHttpLog.e(e.getMessage());
            }
        }
        T t = null;
        try {
            // Parsing first makes malformed text fail here and get logged; the element's kind does
            // not change the target class.
            JsonElement jsonElement = new JsonParser().parse(m);
            if (jsonElement.isJsonObject()) {
                t = new Gson().fromJson(m, tClass);
            } else {
                t = new Gson().fromJson(m, tClass);
            }
        } catch (Exception e) {
            OkHttpLog.e(e.getMessage());
        }

        return t;
    }
}
