package com.fenneto.loglib;

/**
 * Source language of the app's classes; the log header names the call site's file with its
 * extension, so Logcat can link it.
 */
public enum FileType {
    JAVA(".java"),
    KOTLIN(".kt");

    private final String suffix;

    FileType(String suffix) {
        this.suffix = suffix;
    }

    String getSuffix() {
        return suffix;
    }
}
