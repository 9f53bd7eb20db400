package com.fenneto.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fenneto.okhttp.listener.OnOkHttpListener;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {

    public static class Reply {
        String code;
        String msg;
        String data;
    }

    /** Records the callbacks in order. */
    static class Recorder<T> implements OnOkHttpListener<T> {
        final StringBuilder calls = new StringBuilder();
        T value;
        Throwable error;

        @Override
        public void onSuccess(T t) {
            calls.append("success;");
            value = t;
        }

        @Override
        public void onFailure(Throwable e) {
            calls.append("failure;");
            error = e;
        }

        @Override
        public void onCompleted() {
            calls.append("completed;");
        }

        Recorder<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !calls.toString().endsWith("completed;") && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return this;
        }
    }

    private Application app;
    private HttpServer server;
    private volatile String received;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received = exchange.getRequestMethod() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            byte[] body = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"x1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @Test
    public void postJsonIsParsedIntoBean() throws Exception {
        HashMap<Object, Object> params = new HashMap<>();
        params.put("action", "init");
        params.put("time", 12);
        Recorder<Reply> recorder = new Recorder<>();
        OkHttpUtil.getInstance(app).url(url()).postJson(params).async(Reply.class, recorder);
        recorder.await();

        assertEquals("success;completed;", recorder.calls.toString());
        assertEquals("200", recorder.value.code);
        assertEquals("x1", recorder.value.data);
        assertTrue(received.startsWith("POST "));
        Map<?, ?> sent = new Gson().fromJson(received.substring(5), Map.class);
        assertEquals("init", sent.get("action"));
        assertEquals(12.0, sent.get("time"));
    }

    @Test
    public void offlineOrUnreachableReachesOnFailureWithMessage() throws Exception {
        server.stop(0);
        Recorder<Reply> unreachable = new Recorder<>();
        OkHttpUtil.getInstance(app).url(url()).postJson(new HashMap<>()).async(Reply.class, unreachable);
        unreachable.await();
        assertEquals("failure;", unreachable.calls.toString());
        assertNotNull(unreachable.error.getMessage());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Recorder<Reply> offline = new Recorder<>();
        OkHttpUtil.getInstance(app).url(url()).postJson(new HashMap<>()).async(Reply.class, offline);
        assertEquals("failure;completed;", offline.calls.toString());
        assertNull(offline.value);
        assertNotNull(offline.error.getMessage());
    }
}
