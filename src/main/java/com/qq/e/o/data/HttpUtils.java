/*
 * Sends a body object as JSON by POST to the server base url plus a path, and returns the answer
 * through a callback. post builds the url and the JSON on the caller's thread, then queues the
 * network work on one shared single-thread executor, so requests go out one after another in call
 * order. Both success and failure pass through deliver, which switches to the main looper; a null
 * callback means nobody is told the result.
 */
package com.qq.e.o.data;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.R;
import com.qq.e.o.HXADManager;
import com.qq.e.o.d.a.AdRequest;
import com.qq.e.o.game.data.HXADGameListReq;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * JSON POSTs to the ad server (the string resource hx_server_url), one at a time on a background
 * thread; the callback runs on the main thread.
 */
public class HttpUtils {

    /**
     * One worker thread for the whole process, so a slow request (10 s connect and read timeouts)
     * holds up every request queued behind it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void sendAdReq(AdRequest req, HttpUtilsCallback cb) {
        post("adreq", req, cb);
    }

    public static void sendGameListReq(HXADGameListReq req, HttpUtilsCallback cb) {
        post("gamelist", req, cb);
    }

    /** POSTs body as JSON to the server's path; cb may be null. */
    public static void post(final String path, Object body, final HttpUtilsCallback cb) {
        final String url = HXADManager.CONTEXT.getString(R.string.hx_server_url) + path;
        // Serialized here on the caller's thread, so later changes to body do not change what is
        // sent.
        final String json = JsonUtil.toJSON(body);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when the failure happens before a status line arrives, and onFailed then
                // receives 0.
                int code = 0;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                    code = conn.getResponseCode();
                    // Turns any non-2xx status into an IOException (e.g. 404 / 100 = 4), so the
                    // catch below reports it with the real code still held in code.
                    if (code / 100 != 2) {
                        throw new IOException("HTTP " + code + " from " + url);
                    }
                    String answer;
                    try (InputStream in = conn.getInputStream()) {
                        answer = read(in);
                    }
                    conn.disconnect();
                    deliver(cb, code, answer, null);
                } catch (IOException | RuntimeException e) {
                    ILog.e("post " + path + " failed: " + e);
                    deliver(cb, code, null, e);
                }
            }
        });
    }

    /**
     * Does nothing for a null callback; otherwise it posts exactly one of onSuccess or onFailed to
     * the main looper, chosen by whether error is null.
     */
    private static void deliver(final HttpUtilsCallback cb, final int code, final String body,
            final Exception error) {
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    cb.onSuccess(code, body);
                } else {
                    cb.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Reads the whole stream into memory in 4 KB chunks and decodes it as UTF-8 only once at the
     * end, so a multi-byte character split across two chunks still decodes correctly.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
