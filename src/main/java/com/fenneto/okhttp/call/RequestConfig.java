package com.fenneto.okhttp.call;

import com.fenneto.okhttp.listener.OnOkHttpListener;

import java.util.List;

/**
 * Offers three request shapes, each in an async and a sync form: untyped Object results, results
 * mapped to tClass, and lists of tClass items. Callers pick the shape through the listener type
 * they pass.
 */
public interface RequestConfig {
    /**
     * 请求单个数据，异步请求
     *
     * @param onOkHttpListener onOkHttpListener 回调
     */
    void async(OnOkHttpListener<Object> onOkHttpListener);

    /**
     * 请求单个数据，同步请求
     *
     * @param onOkHttpListener onOkHttpListener 回调
     */
    void sync(OnOkHttpListener<Object> onOkHttpListener);

    /**
     * 请求单个数据，异步请求
     *
     * @param tClass           泛型类
     * @param onOkHttpListener 回调
     */
    <T> void async(Class<T> tClass, OnOkHttpListener<T> onOkHttpListener);

    /**
     * 请求单个数据，同步请求
     *
     * @param tClass           泛型类
     * @param onOkHttpListener 回调
     */
    <T> void sync(Class<T> tClass, OnOkHttpListener<T> onOkHttpListener);

    /**
     * 请求集合数据，异步请求
     *
     * @param tClass           泛型类
     * @param onOkHttpListener 回调
     */
    <T> void asyncList(Class<T> tClass, OnOkHttpListener<List<T>> onOkHttpListener);

    /**
     * 请求集合数据，同步请求
     *
     * @param tClass           泛型类
     * @param onOkHttpListener 回调
     */
    <T> void syncList(Class<T> tClass, OnOkHttpListener<List<T>> onOkHttpListener);
}
