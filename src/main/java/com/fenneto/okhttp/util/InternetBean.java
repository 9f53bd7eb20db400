package com.fenneto.okhttp.util;

/**
 * Whether the device is online; msg tells why not.
 */
public class InternetBean {

    private final boolean status;
    private final String msg;

    InternetBean(boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
