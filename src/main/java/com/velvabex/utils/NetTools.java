/*
 * Runs HTTP requests on a shared pool of three worker threads and hands results back on the main
 * thread through a Handler on the main looper. httpPostWithAppid puts the game app id into the
 * JSON body and reports the outcome through onSuccess or onFail. requestImage calls its listener
 * only when a bitmap decodes, and otherwise it just logs. Both requests get their timeouts from
 * open and disconnect in finally, whatever the outcome.
 */
package com.velvabex.utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单网络请求：请求在后台线程执行，回调在主线程执行。
 */
public class NetTools {
    /**
     * Timeouts are in milliseconds: 10 s to connect and 15 s between reads, applied by open to
     * every connection.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 15 * 1000;
    /**
     * Posts and image loads share these three threads, so a fourth concurrent request waits in the
     * pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Callbacks are posted here so listeners can touch views directly.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /**
     * POSTs params as JSON with "appid" added (a new object when params is null). A JSON reply
     * goes to onSuccess; an IO error, a non-2xx status or a reply that is not a JSON object goes
     * to onFail as {"msg":...}, plus "code" for an HTTP status.
     */
    public static void httpPostWithAppid(String url, JSONObject params, HttpListener listener) {
        // A caller's params object is changed in place: appid is put into it, replacing any appid
        // key already there.
        JSONObject body = params != null ? params : new JSONObject();
        try {
            body.put("appid", GlobalGameConfig.getGameAppId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is serialized on the caller's thread before queuing, so later changes to params
        // do not alter what is sent.
        String data = body.toString();
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = open(url);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Closing the output stream finishes the request body before getResponseCode sends
                // the request and waits for the status.
                try (OutputStream os = connection.getOutputStream()) {
                    os.write(data.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // A 404, for example, is reported as {"msg":"HTTP 404","code":404}, and the body
                // is not read.
                if (code < 200 || code >= 300) {
                    JSONObject err = new JSONObject();
                    err.put("msg", "HTTP " + code);
                    err.put("code", code);
                    mainHandler.post(() -> listener.onFail(err));
                    return;
                }
                String text;
                try (InputStream is = connection.getInputStream()) {
                    text = readString(is);
                }
                // new JSONObject throws when the reply is empty or is not an object, such as a
                // JSON array, and the catch below turns that into onFail.
                JSONObject response = new JSONObject(text);
                mainHandler.post(() -> listener.onSuccess(response));
            } catch (Exception e) {
                // Any exception (IOException, JSONException, SecurityException ...) is reported,
                // so it never escapes the worker thread.
                GLogger.e("http post %s error: %s", url, e);
                JSONObject err = new JSONObject();
                try {
                    // The message is the exception's toString, that is, its class name followed by
                    // its message.
                    err.put("msg", String.valueOf(e));
                } catch (JSONException ignored) {
                }
                mainHandler.post(() -> listener.onFail(err));
            } finally {
                // finally also runs after the early return, so the connection is released on every
                // path.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    /**
     * GETs an image and decodes it. An empty url does nothing, and a failure is only logged.
     * scaleType is not used for decoding; the caller's ImageView keeps its own scale type.
     */
    public static void requestImage(String url, ImageView.ScaleType scaleType, ImageListener listener) {
        // A null or empty url returns at once, and the listener is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = open(url);
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    GLogger.e("request image %s fail: HTTP %d", url, code);
                    return;
                }
                Bitmap bitmap;
                try (InputStream is = connection.getInputStream()) {
                    // decodeStream returns null rather than throwing when the bytes are not an
                    // image, hence the check below.
                    bitmap = BitmapFactory.decodeStream(is);
                }
                if (bitmap == null) {
                    GLogger.e("request image %s fail: cannot decode", url);
                    return;
                }
                mainHandler.post(() -> listener.onResponse(bitmap));
            } catch (Exception e) {
                GLogger.e("request image %s error: %s", url, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    /**
     * A malformed url throws MalformedURLException, an IOException, which the callers' catch
     * blocks log. openConnection itself does not connect yet.
     */
    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        return connection;
    }

    private static String readString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // Reads the whole body into memory in 4 KB chunks and decodes it as UTF-8, whatever
        // charset the response declares.
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Both methods run on the main thread.
     */
    public interface HttpListener {
        void onSuccess(JSONObject response);

        void onFail(JSONObject err);
    }

    /**
     * Runs on the main thread, and only with a decoded, non-null bitmap.
     */
    public interface ImageListener {
        void onResponse(Bitmap bitmap);
    }
}
