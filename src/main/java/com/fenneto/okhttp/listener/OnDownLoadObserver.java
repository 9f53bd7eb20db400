package com.fenneto.okhttp.listener;

import com.fenneto.okhttp.download.DownloadInfo;
import com.fenneto.okhttp.util.OkHttpLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives a download's progress on the main thread: onNext for each step, then onComplete, or
 * onError.
 */
public abstract class OnDownLoadObserver implements Observer<DownloadInfo> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        OkHttpLog.d(downloadInfo.getProgress() + "/" + downloadInfo.getTotal());
    }

    @Override
    public void onError(Throwable e) {
        OkHttpLog.e(e.getMessage());
    }
}
