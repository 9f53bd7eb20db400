/*
 * Runs the HTTP helper under Robolectric against a local JDK HttpServer. A listener records its
 * callbacks as text, and the tests check which of success, failure and completion fire, and in
 * what order. The /api endpoint records the request and answers a fixed JSON object. The /raw
 * endpoint answers with whatever the status, reply and cut fields hold, and logs each caller's
 * port. Each test gets a fresh server on a free port, sets those fields, fires requests and then
 * waits on the main looper before asserting.
 */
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

import com.fenneto.okhttp.call.RequestConfig;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {

    /**
     * Field names match the keys in the /api reply, so a JSON parse fills code, msg and data.
     */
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

        /**
         * Polls up to 500 times at 10 ms, about 5 s in all, idling the main looper each round so
         * that posted callbacks run. It stops once completed; has been recorded or an error is
         * set, so a failure with no completion ends the wait early instead of timing out. The last
         * idle runs anything posted after the loop.
         */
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
    /**
     * Written on the server thread and read by the test, hence volatile.
     */
    private volatile String received;
    /** What /raw answers: its status and body, the body cut short if set, and each caller's port. */
    private volatile int status = 200;
    private volatile String reply = "";
    private volatile boolean cut;
    /**
     * CopyOnWriteArrayList lets the server thread append while the test reads a sublist.
     */
    private final List<Integer> ports = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, which url() reads back. Backlog 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // Keeps the method plus the full UTF-8 body, for example "POST {...}", for the
                // assertions.
                received = exchange.getRequestMethod() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            byte[] body = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"x1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/raw", exchange -> {
            ports.add(exchange.getRemoteAddress().getPort());
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // With cut set, the declared length is 100 bytes more than what is written, so the
            // client sees a body that ends early.
            exchange.sendResponseHeaders(status, cut ? body.length + 100 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body); // cut short, closing throws and the server drops the connection
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Stops at once; setUp builds a new server for each test.
        server.stop(0);
    }

    /**
     * Reads the bound port on each call, so it follows the server that setUp started; raw() swaps
     * the path to /raw.
     */
    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @Test
    public void postJsonIsParsedIntoBean() throws Exception {
        HashMap<Object, Object> params = new HashMap<>();
        params.put("action", "init");
        params.put("time", 12);
        Recorder<Reply> recorder = new Recorder<>();
        // Sends params as a JSON body and parses the reply into Reply; the recorder receives the
        // callbacks.
        OkHttpUtil.getInstance(app).url(url()).postJson(params).async(Reply.class, recorder);
        recorder.await();

        assertEquals("success;completed;", recorder.calls.toString());
        assertEquals("200", recorder.value.code);
        assertEquals("x1", recorder.value.data);
        assertTrue(received.startsWith("POST "));
        // substring(5) drops "POST ". Gson reads numbers in a raw Map as Double, so 12 comes back
        // as 12.0.
        Map<?, ?> sent = new Gson().fromJson(received.substring(5), Map.class);
        assertEquals("init", sent.get("action"));
        assertEquals(12.0, sent.get("time"));
    }

    private RequestConfig raw() {
        // A new request to /raw with an empty parameter map, built again for each call.
        return OkHttpUtil.getInstance(app).url(url().replace("/api", "/raw")).getText(new HashMap<>());
    }

    /** XML can't be converted on the platform's org.json, so it is left to the JSON parse as documented. */
    @Test
    public void jsonArraysAreReadAsJsonAndXmlFallsBackToTheJsonParse() throws Exception {
        // A top-level JSON array is read both as String[] and, one element at a time, as a List.
        reply = "[\"a\",\"b\"]";
        Recorder<String[]> array = new Recorder<>();
        raw().async(String[].class, array);
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(array.await().value));
        Recorder<List<String>> strings = new Recorder<>();
        raw().asyncList(String.class, strings);
        assertEquals(Arrays.asList("a", "b"), strings.await().value);

        // For XML only success followed by completion is required, not any field values.
        reply = "<?xml version=\"1.0\"?><reply><code>200</code></reply>";
        Recorder<Reply> bean = new Recorder<>();
        raw().async(Reply.class, bean);
        assertEquals("success;completed;", bean.await().calls.toString());
        Recorder<List<Reply>> list = new Recorder<>();
        raw().asyncList(Reply.class, list);
        assertEquals("success;completed;", list.await().calls.toString());
    }

    /** Without cache, a server error is the documented null (empty list) success, and the connection is reused. */
    @Test
    public void serverErrorGivesEmptySuccessAndFreesTheConnection() throws Exception {
        // With status 500 each parse path reports success with no value: null for a bean or for
        // text, and an empty list for asyncList.
        status = 500;
        reply = "oops";
        Recorder<Reply> bean = new Recorder<>();
        raw().async(Reply.class, bean);
        assertEquals("success;completed;", bean.await().calls.toString());
        assertNull(bean.value);
        Recorder<Object> text = new Recorder<>();
        raw().async(text);
        assertEquals("success;completed;", text.await().calls.toString());
        assertNull(text.value);
        Recorder<List<Reply>> list = new Recorder<>();
        raw().asyncList(Reply.class, list);
        assertEquals("success;completed;", list.await().calls.toString());
        assertTrue(list.value.isEmpty());
        Recorder<Object> again = new Recorder<>();
        raw().async(again);
        again.await();
        // ports has one entry per request: 0 for the bean call, and 1 to 3 for the text, list and
        // again calls. One distinct port among the last three means they shared a single
        // connection.
        assertEquals(1, new HashSet<>(ports.subList(1, 4)).size());
    }

    @Test
    public void bodyCutShortReachesOnFailure() throws Exception {
        // An unterminated JSON object whose declared length is larger than what is sent.
        reply = "{\"code\":\"200\"";
        cut = true;
        Recorder<Reply> bean = new Recorder<>();
        raw().async(Reply.class, bean);
        Recorder<List<Reply>> list = new Recorder<>();
        raw().asyncList(Reply.class, list);
        Recorder<Object> text = new Recorder<>();
        raw().async(text);
        // All three requests are in flight before the first wait. Each records failure with no
        // completion after it.
        assertEquals("failure;", bean.await().calls.toString());
        assertEquals("failure;", list.await().calls.toString());
        assertEquals("failure;", text.await().calls.toString());
    }

    @Test
    public void offlineOrUnreachableReachesOnFailureWithMessage() throws Exception {
        // With the server stopped the connection fails; the error must carry a message and no
        // completion follows.
        server.stop(0);
        Recorder<Reply> unreachable = new Recorder<>();
        OkHttpUtil.getInstance(app).url(url()).postJson(new HashMap<>()).async(Reply.class, unreachable);
        unreachable.await();
        assertEquals("failure;", unreachable.calls.toString());
        assertNotNull(unreachable.error.getMessage());

        // With no active network the callbacks arrive without any wait on the looper, and
        // completion follows failure, unlike the unreachable case.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Recorder<Reply> offline = new Recorder<>();
        OkHttpUtil.getInstance(app).url(url()).postJson(new HashMap<>()).async(Reply.class, offline);
        assertEquals("failure;completed;", offline.calls.toString());
        assertNull(offline.value);
        assertNotNull(offline.error.getMessage());
    }
}
