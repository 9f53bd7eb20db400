package com.fenneto.okhttp.listener;

/**
 * Callbacks of one request; the value handed to onSuccess may be null.
 */
public interface OnOkHttpListener<T> {

    void onSuccess(T t);

    void onFailure(Throwable e);

    void onCompleted();
}
