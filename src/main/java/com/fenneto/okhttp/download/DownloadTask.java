package com.fenneto.okhttp.download;

import android.content.Context;
import android.os.Environment;

import com.fenneto.okhttp.listener.OnDownLoadObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Streams the URL into a file under the app's external Download folder (the cache folder when
 * there is none), named after the URL's last path segment.
 */
public class DownloadTask {

    private final Context context;
    private final OkHttpClient client;
    private final String url;

    public DownloadTask(Context context, OkHttpClient client, String url) {
        this.context = context;
        this.client = client;
        this.url = url;
    }

    /**
     * Runs on the io scheduler; the observer hears of it on the main thread. onNext comes each time
     * the whole percent changes, and once at the end.
     */
    public void start(OnDownLoadObserver observer) {
        Observable.create((ObservableEmitter<DownloadInfo> emitter) -> download(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void download(ObservableEmitter<DownloadInfo> emitter) throws IOException {
        HttpUrl httpUrl = HttpUrl.get(url);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String name = httpUrl.pathSegments().get(httpUrl.pathSize() - 1);
        File file = new File(dir != null ? dir : context.getCacheDir(), name.isEmpty() ? "download.apk" : name);
        DownloadInfo info = new DownloadInfo(url);
        info.file = file;
        try (Response response = client.newCall(new Request.Builder().url(httpUrl).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            info.total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long percent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.progress += n;
                    if (info.total > 0 && info.progress * 100 / info.total != percent) {
                        percent = info.progress * 100 / info.total;
                        emitter.onNext(info);
                    }
                }
            }
        }
        // An unknown length counts as whole once the stream ends.
        info.total = info.progress;
        emitter.onNext(info);
        emitter.onComplete();
    }
}
