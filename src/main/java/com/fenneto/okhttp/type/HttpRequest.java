/*
 * Turns one URL into request objects for the HTTP layer. postJson serialises the map with Gson
 * into a JSON POST body, getText encodes the map into the query string, and both pass the request
 * to call, which wraps it in an HttpCall on the shared static client together with a cache key
 * when isCache is set. download returns a DownloadTask on the same client, so every instance
 * shares one OkHttp connection pool.
 */
package com.fenneto.okhttp.type;

import android.content.Context;

import com.fenneto.okhttp.call.HttpCall;
import com.fenneto.okhttp.call.RequestConfig;
import com.fenneto.okhttp.download.DownloadTask;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the request for one URL on a client shared by all requests. With isCache the full request
 * (URL, and body for a POST) names the cached reply.
 */
public class HttpRequest implements RequestType {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final String url;
    private final boolean isCache;

    public HttpRequest(Context context, String url, boolean isCache) {
        this.context = context;
        this.url = url;
        this.isCache = isCache;
    }

    @Override
    public RequestConfig postJson(Map<?, ?> params) {
        String json = new Gson().toJson(params);
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        // The cache key is the URL followed by the JSON text, so the same URL posted with
        // different maps gets different keys.
        return call(request, url + json);
    }

    /**
     * A null value is sent as an empty parameter.
     */
    @Override
    public RequestConfig getText(Map<?, ?> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            // addQueryParameter percent-encodes names and values; a null key becomes the text
            // "null".
            builder.addQueryParameter(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : entry.getValue().toString());
        }
        HttpUrl httpUrl = builder.build();
        // The key is the final encoded URL, so the same parameters in a different map order give a
        // different key.
        return call(new Request.Builder().url(httpUrl).build(), httpUrl.toString());
    }

    @Override
    public DownloadTask download() {
        return new DownloadTask(context, CLIENT, url);
    }

    private RequestConfig call(Request request, String cacheUrl) {
        return new HttpCall.Builder().setContext(context)
                .setCacheUrl(isCache ? cacheUrl : null)
                .setCache(isCache)
                .setRequest(request)
                .setHttpClient(CLIENT)
                .builder();
    }
}
