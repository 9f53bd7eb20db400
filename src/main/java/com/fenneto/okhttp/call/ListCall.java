/*
 * Runs one prepared OkHttp call and hands the body to a listener as a list of T, parsed with Gson
 * after XML is turned into JSON. send checks connectivity first. When online, it wraps the call in
 * an Observable that runs on the io scheduler, blocking or by enqueue according to callType, and
 * calls the listener on the Android main thread. Network bodies are stored under mCacheName, and
 * with isCache set the stored text replaces cache-served, empty, HTML or failed responses.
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
import com.google.gson.JsonArray;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.json.XML;

class ListCall<T> {

    private boolean isCache;
    private Context context;
    /**
     * Storage key for the local copy: it is written whenever it is non-empty, even with isCache
     * false, but read back only when isCache is true.
     */
    private String mCacheName;
    private Call call;
    private CallType callType;
    /**
     * Gson builds one instance of this type for each array element, or one for a lone JSON value.
     */
    private Class<T> tClass;
    private OnOkHttpListener<List<T>> onOkHttpListener;

    ListCall(CallBuilder builder, Class<T> tClass) {
        callType = builder.getCallType();
        call = builder.getCall();
        isCache = builder.isCache();
        mCacheName = builder.getCacheName();
        context = builder.getContext();
        this.tClass = tClass;
    }

    /**
     * Offline, the listener is called on the calling thread; online, every listener call happens
     * on the main thread through the Observable below.
     */
    void send(final OnOkHttpListener<List<T>> onOkHttpListener) {
        this.onOkHttpListener = onOkHttpListener;
        InternetBean bean = Internet.ifInternet(context);
        if (bean.getStatus()) {
            // subscribeOn keeps a blocking call off the caller's thread; with enqueue the emitter
            // is fed from OkHttp's dispatcher thread, so observeOn is what brings delivery back to
            // the main thread.
            sendCall().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .serialize().subscribe(new Observer<List<T>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<T> value) {
                    onOkHttpListener.onSuccess(value);
                }

                @Override
                public void onError(Throwable e) {
                    onOkHttpListener.onFailure(e);
                }

                @Override
                public void onComplete() {
                    onOkHttpListener.onCompleted();
                }
            });
        } else {
            // A cached list, empty when nothing is stored, is delivered before the failure, so one
            // request can produce both onSuccess and onFailure.
            if (isCache) {
                String localJson = CacheUtils.getInstance(context).getCacheToLocalJson(mCacheName);
                onOkHttpListener.onSuccess(dataToT(localJson));
            }
            onOkHttpListener.onFailure(new Exception(bean.getMsg()));
            onOkHttpListener.onCompleted();
        }
    }

    private Observable<List<T>> sendCall() {
        return Observable.create(new ObservableOnSubscribe<List<T>>() {
            @Override
            public void subscribe(ObservableEmitter<List<T>> emitter) throws Exception {
                send(emitter);
            }
        });
    }

    private void send(final ObservableEmitter<List<T>> emitter) {
        // Any callType other than ASYNC runs the call blocking inside subscribe.
        if (callType == CallType.ASYNC) {
            async(emitter);
        } else {
            sync(emitter);
        }
    }

    private void async(final ObservableEmitter<List<T>> emitter) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpLog.e(e.getMessage());
                // After onError the emitter drops the onComplete that follows, so a failed request
                // ends with onFailure and no onCompleted.
                emitter.onError(e);
                emitter.onComplete();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An IOException while reading the body, for example from body.string(), is
                // reported the same way as a failed request.
                try {
                    success(response, emitter);
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });

    }

    private void sync(final ObservableEmitter<List<T>> emitter) {
        // Any exception from execute or from success ends as onError, not only I/O errors.
        try {
            success(call.execute(), emitter);
        } catch (Exception e) {
            OkHttpLog.e(e.getMessage());
            emitter.onError(e);
            emitter.onComplete();
        }
    }

    private void success(Response response, final ObservableEmitter<List<T>> emitter) throws IOException {
        ResponseBody body = response.body();
        // Only status 200 with a body is read; for a 204 or 404 the body is closed and
        // dataReturn(null) uses the stored copy when isCache is set.
        if (body != null && response.code() == 200) {
            if (response.isSuccessful()) {
                // OkHttp leaves networkResponse null when its HTTP cache served the whole
                // response; such a response goes through dataReturn, which prefers the local copy
                // when isCache is set.
                if (response.networkResponse() != null) {
                    emitter.onNext(dataToT(dataProcessing(body.string())));
                    emitter.onComplete();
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

    /**
     * A server error page such as "<!doctype html>..." upper-cases to contain "<!DOCTYPE HTML>"
     * and is swapped for the stored text when isCache is set; any other non-empty text is stored
     * under mCacheName.
     */
    private String dataProcessing(String data) {
        String result = data;
        OkHttpLog.d(result);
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
     * With isCache set, the text passed in is ignored and the stored text is parsed instead.
     */
    private void dataReturn(String result, ObservableEmitter<List<T>> emitter) {
        if (isCache) {
            emitter.onNext(dataToT(CacheUtils.getInstance(context).getCacheToLocalJson(mCacheName)));
            emitter.onComplete();
        } else {
            emitter.onNext(dataToT(dataProcessing(result)));
            emitter.onComplete();
        }
    }

    /**
     * Empty text gives an empty list; on a parse error the elements added so far are kept. For
     * example, "[{...},{...}]" yields two items and a lone "{...}" yields one.
     */
    private List<T> dataToT(String json) {
        List<T> ts = new ArrayList<>();
        if (FormatUtil.isEmpty(json)) {
            return ts;
        }
        // Text counts as XML when the first character is '<', which starts no JSON.
        boolean isXml = "<".equals(json.substring(0, 1));
        if (isXml) {
            try {
                JSONObject object = XML.toJSONObject(json);
                json = object.toString();
            } catch (Exception | LinkageError e) {
                // Also when the platform's own org.json classes stand in for the library's; the
                // text is then parsed as JSON.
                OkHttpLog.e(e.getMessage());
            }
        }
        try {
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(json);
            Gson gson = new Gson();
            if (el.isJsonArray()) {
                JsonArray jsonArray = el.getAsJsonArray();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonElement jsonElement = jsonArray.get(i);
                    T t = gson.fromJson(jsonElement.toString(), tClass);
                    ts.add(t);
                }
            } else {
                T t = gson.fromJson(json, tClass);
                ts.add(t);
            }
        } catch (Exception e) {
            OkHttpLog.e(e.getMessage());
        }
        return ts;
    }
}
