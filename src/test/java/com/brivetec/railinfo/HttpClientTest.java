/*
 * Runs the app's singleton HttpClient against a local HTTP server to check what a GET and a POST
 * carry and that the JSON answer reaches the handler. Before each test the server starts on a free
 * loopback port and two preference values are stored. The server's handler records each request
 * into seen and replies with JSON naming the method. The response handler stores that JSON in
 * answered under the call's name. Each test waits for its entry, then compares the recorded
 * request with what it sent.
 */
package com.brivetec.railinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.brivetec.railinfo.utils.HttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpServer;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpClientTest extends RailInfoTestCase {
    private HttpServer server;
    /**
     * The server's thread fills this map while the test thread reads it, hence a concurrent map; a
     * missing query or header is stored as the text "null" by String.valueOf.
     */
    private final Map<String, String> seen = new ConcurrentHashMap<>();
    /**
     * Keyed by the name given to handler(), so each test waits for its own answer.
     */
    private final Map<String, JSONObject> answered = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        // Records what reaches it and answers with the method it saw.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Everything is recorded before the response is sent, so once a test sees its answer
            // in answered, every seen entry is already present.
            seen.put("method", exchange.getRequestMethod());
            seen.put("query", String.valueOf(exchange.getRequestURI().getQuery()));
            seen.put("User-Agent", String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")));
            seen.put("userid", String.valueOf(exchange.getRequestHeaders().getFirst("userid")));
            seen.put("dev_id", String.valueOf(exchange.getRequestHeaders().getFirst("dev_id")));
            seen.put("body", read(exchange.getRequestBody()));
            byte[] answer = ("{\"method\":\"" + exchange.getRequestMethod() + "\"}").getBytes(StandardCharsets.UTF_8);
            // The JSON content type lets JsonHttpResponseHandler parse the body into a JSONObject
            // and call the onSuccess overload that takes one.
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The tests expect loginid to come back as the userid header and GCM_KEY as dev_id; commit
        // writes synchronously, before any request is made.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("loginid", "rider7").putString("GCM_KEY", "device42").commit();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void getSendsTheParamsAndTheUsersHeaders() {
        RequestParams params = new RequestParams();
        params.put("train", "12951");
        HttpClient.getInstance().getUrl(app, url(), params, handler("get"));
        waitUntil(() -> answered.containsKey("get"));

        assertEquals("GET", seen.get("method"));
        // A GET carries its params in the query string; the POST test finds them in the form body
        // instead.
        assertEquals("train=12951", seen.get("query"));
        assertEquals("railenquiry.in", seen.get("User-Agent"));
        assertEquals("rider7", seen.get("userid"));
        assertEquals("device42", seen.get("dev_id"));
    }

    @Test
    public void postSendsTheFormAndHandsOnTheJsonAnswer() throws Exception {
        RequestParams params = new RequestParams();
        params.put("pnr", "4521896301");
        HttpClient.getInstance().post(app, url(), params, handler("post"));
        waitUntil(() -> answered.containsKey("post"));

        assertEquals("POST", seen.get("method"));
        assertTrue(seen.get("body").contains("pnr=4521896301"));
        assertEquals("rider7", seen.get("userid"));
        assertEquals("POST", answered.get("post").getString("method"));
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/enquiry";
    }

    private JsonHttpResponseHandler handler(final String call) {
        return new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                answered.put(call, response);
            }
        };
    }

    /**
     * Copies the stream in 1024-byte chunks until read reports no more bytes, then decodes the
     * whole as UTF-8.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
