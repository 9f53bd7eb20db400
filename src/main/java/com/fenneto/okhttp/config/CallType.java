package com.fenneto.okhttp.config;

/**
 * 请求方式枚举类
 */
public enum CallType {
    /**
     * 同步调用
     */
    SYNC,
    /**
     * 异步调用
     */
    ASYNC
}
