package com.fenneto.okhttp.type;

import com.fenneto.okhttp.call.RequestConfig;
import com.fenneto.okhttp.download.DownloadTask;

import java.util.Map;

/**
 * The request forms a URL can be sent in.
 */
public interface RequestType {

    /**
     * POST with the map as a JSON body.
     */
    RequestConfig postJson(Map<?, ?> params);

    /**
     * GET with the map as the query string.
     */
    RequestConfig getText(Map<?, ?> params);

    /**
     * GET streamed into a file.
     */
    DownloadTask download();
}
