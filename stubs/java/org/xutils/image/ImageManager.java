/*
 * Stand-in for xUtils3's image manager: fetches the image URL on a background thread, decodes it and sets it
 * into the ImageView on the main thread, applying ImageOptions or answering a CommonCallback<Drawable>.
 */
package org.xutils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.xutils.common.Callback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads each bound image on three daemon threads and applies it on the main looper. load() tags
 * the view with its URL, so a result that arrives after the view was rebound is dropped and its
 * callback never runs.
 */
public final class ImageManager {
    public static final ImageManager INSTANCE = new ImageManager();

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "xutils-image");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void bind(ImageView view, String url, ImageOptions options) {
        if (options.scaleType != null) view.setScaleType(options.scaleType);
        if (options.loadingDrawableId != 0) view.setImageResource(options.loadingDrawableId);
        load(view, url, options, null);
    }

    public void bind(ImageView view, String url, Callback.CommonCallback<Drawable> callback) {
        load(view, url, null, callback);
    }

    private void load(final ImageView view, final String url, final ImageOptions options,
                      final Callback.CommonCallback<Drawable> callback) {
        view.setTag(url);
        POOL.execute(() -> {
            Bitmap bitmap = null;
            Throwable error = null;
            try {
                bitmap = decode(url, options);
            } catch (Throwable ex) {
                error = ex;
            }
            final Bitmap result = bitmap;
            final Throwable failure = error;
            MAIN.post(() -> {
                if (!url.equals(view.getTag())) return; // the view was rebound meanwhile
                if (result != null) {
                    Drawable drawable = new BitmapDrawable(view.getResources(), result);
                    view.setImageDrawable(drawable);
                    if (callback != null) callback.onSuccess(drawable);
                } else {
                    if (options != null && options.failureDrawableId != 0) view.setImageResource(options.failureDrawableId);
                    if (callback != null) callback.onError(failure, false);
                }
                if (callback != null) callback.onFinished();
            });
        });
    }

    /**
     * Unlike xUtils3, which keeps memory and disk caches, this stub downloads and decodes the
     * image again on every bind.
     */
    private static Bitmap decode(String url, ImageOptions options) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            if (c.getResponseCode() >= 300) throw new IOException("HTTP " + c.getResponseCode() + " for " + url);
            try (InputStream in = c.getInputStream()) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            }
        } finally {
            c.disconnect();
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(buf.toByteArray(), 0, buf.size());
        if (bitmap == null) throw new IOException("not an image: " + url);
        if (options != null && options.width > 0 && options.height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, options.width, options.height, true);
        }
        return bitmap;
    }

    private ImageManager() {}
}
