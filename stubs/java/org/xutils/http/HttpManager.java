/*
 * Stand-in for xUtils3's HTTP manager: each request runs over HttpURLConnection on a background thread and its
 * callback is answered on the main thread (onSuccess or onError, then onFinished; cancel() gives onCancelled).
 * The answer is the body as a String, or the saved File when the params name a save path (downloads with
 * progress and resume).
 */
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs each GET or POST as a Task on a shared daemon pool and answers through callbacks posted to
 * the main looper. run() picks download() when a save path is set, else fetch(); both go through
 * open(), which stores the connection so cancel() can disconnect it from another thread. The
 * finished flag lets only the first of success, error or cancel post its callbacks, and once
 * cancelled a task posts no success or error.
 */
public final class HttpManager {
    public static final HttpManager INSTANCE = new HttpManager();

    static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "xutils-http");
        t.setDaemon(true);
        return t;
    });
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("POST", params, callback);
    }

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("GET", params, callback);
    }

    private <T> Callback.Cancelable request(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        Task<T> task = new Task<>(method, params, callback);
        if (callback instanceof Callback.ProgressCallback) ((Callback.ProgressCallback<T>) callback).onWaiting();
        POOL.execute(task);
        return task;
    }

    private static final class Task<T> implements Runnable, Callback.Cancelable {
        final String method;
        final RequestParams params;
        final Callback.CommonCallback<T> callback;
        final AtomicBoolean finished = new AtomicBoolean();
        volatile boolean cancelled;
        volatile HttpURLConnection conn;

        Task(String method, RequestParams params, Callback.CommonCallback<T> callback) {
            this.method = method;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void cancel() {
            cancelled = true;
            HttpURLConnection c = conn;
            if (c != null) c.disconnect();
            MAIN.post(() -> {
                if (finished.compareAndSet(false, true)) {
                    callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                    callback.onFinished();
                }
            });
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            try {
                Object result = params.saveFilePath != null ? download() : fetch();
                MAIN.post(() -> {
                    if (cancelled || !finished.compareAndSet(false, true)) return;
                    try {
                        // Real xUtils converts the body into the callback's declared result type;
                        // this stub hands over only a String or a File, so a callback typed for
                        // anything else gets a ClassCastException here, reported as onError with
                        // isOnCallback true.
                        callback.onSuccess((T) result);
                    } catch (Throwable ex) {
                        callback.onError(ex, true);
                    }
                    callback.onFinished();
                });
            } catch (Throwable ex) {
                MAIN.post(() -> {
                    if (cancelled || !finished.compareAndSet(false, true)) return;
                    callback.onError(ex, false);
                    callback.onFinished();
                });
            }
        }

        private HttpURLConnection open(long from) throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL(params.getUri()).openConnection();
            conn = c;
            if (cancelled) throw new Callback.CancelledException("cancelled before start");
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            c.setUseCaches(false);
            c.setRequestMethod(method);
            if (from > 0) c.setRequestProperty("Range", "bytes=" + from + "-");
            if ("POST".equals(method)) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : params.bodyParams.entrySet()) {
                    if (e.getValue() == null) continue;
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                byte[] body = form.toString().getBytes("UTF-8");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                c.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            return c;
        }

        private String fetch() throws IOException {
            HttpURLConnection c = open(0);
            try {
                int code = c.getResponseCode();
                if (code >= 300) throw new IOException("HTTP " + code + " for " + params.getUri());
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    byte[] b = new byte[8192];
                    for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                }
                return buf.toString("UTF-8");
            } finally {
                c.disconnect();
            }
        }

        private File download() throws IOException {
            File target = new File(params.saveFilePath);
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            long have = params.autoResume && target.exists() ? target.length() : 0;
            HttpURLConnection c = open(have);
            try {
                int code = c.getResponseCode();
                if (code == 416 && have > 0) return target; // the saved file is already whole
                if (code >= 300) throw new IOException("HTTP " + code + " for " + params.getUri());
                if (code != 206) have = 0;
                long length = c.getContentLengthLong();
                final long total = length < 0 ? -1 : length + have;
                final Callback.ProgressCallback<T> progress = callback instanceof Callback.ProgressCallback
                        ? (Callback.ProgressCallback<T>) callback : null;
                if (progress != null) MAIN.post(progress::onStarted);
                long current = have, lastPost = 0;
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(target, have > 0)) {
                    byte[] b = new byte[8192];
                    for (int n; (n = in.read(b)) > 0; ) {
                        if (cancelled) throw new Callback.CancelledException("cancelled by user");
                        out.write(b, 0, n);
                        current += n;
                        long now = System.currentTimeMillis();
                        if (progress != null && now - lastPost >= 300) {
                            lastPost = now;
                            final long at = current;
                            MAIN.post(() -> { if (!finished.get()) progress.onLoading(total, at, true); });
                        }
                    }
                }
                if (progress != null) {
                    final long at = current;
                    MAIN.post(() -> { if (!finished.get()) progress.onLoading(total, at, true); });
                }
                return target;
            } finally {
                c.disconnect();
            }
        }
    }
}
