/*
 * Sends a GET request to the emoji service and passes the result to an ApiListener. sendRequest
 * builds the full address from the shared base address and the api path. It then runs get on a new
 * thread and hands the body to ResponseParser. The base address is a static field, so setBaseUrl
 * has to be called before the first request.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.core;

import com.ixdetec.bqmmplugin.rc.sop.api.models.ApiResponse;
import com.ixdetec.bqmmplugin.rc.sop.api.serialize.ResponseParser;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a GET to the emoji service (base address + api path) on a worker thread. The listener is
 * called on that thread: onResponse with the parsed reply, onError for an I/O error or an empty or
 * non-JSON reply.
 */
public class BaseRequest {
    /**
     * Used as both the connect timeout and the read timeout, so a stalled server can hold the
     * request thread for up to about 10 s in each phase.
     */
    private static final int TIMEOUT_MS = 10000;
    /**
     * volatile so that a value set on the caller's thread is seen by request threads started
     * afterwards.
     */
    private static volatile String baseUrl = "";

    /**
     * 服务地址（如 "http://127.0.0.1:8080"），由调用方在请求前设置
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    protected void sendRequest(final String api, final ApiListener listener) {
        // The address is fixed here, before the thread starts, so a later setBaseUrl call does not
        // change a request that is already under way.
        final String url = baseUrl + api;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiResponse response;
                try {
                    response = ResponseParser.parse(get(url));
                } catch (IOException | JSONException e) {
                    listener.onError(e);
                    // Returning here means a failed request reaches onError only and never also
                    // reaches onResponse.
                    return;
                }
                if (response == null) {
                    listener.onError(new IOException("empty response"));
                } else {
                    listener.onResponse(response);
                }
            }
        }, "BaseRequest").start();
    }

    private static String get(String url) throws IOException {
        // An HTTP error status makes getInputStream throw an IOException, which sendRequest passes
        // on to onError.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                // The bytes are decoded only after the whole body is buffered, so a multibyte
                // character split across two 4096-byte reads still decodes correctly.
                return out.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
