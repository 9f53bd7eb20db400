package com.fenneto.okhttp.download;

import java.io.File;

/**
 * State of one download: bytes so far, the total length and the target file. The status text is
 * the caller's own.
 */
public class DownloadInfo {

    private final String url;
    private String downloadStatus;
    File file;
    long progress;
    long total;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public File getFile() {
        return file;
    }

    public long getProgress() {
        return progress;
    }

    public long getTotal() {
        return total;
    }
}
