// Stand-in for Glide's request: fetches the URL (okhttp) or reads the file, decodes the bitmap
// off the main thread, and hands it to an ImageView on the main thread or through a Future.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder<T> {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private String model;

    public RequestBuilder<T> load(String model) {
        this.model = model;
        return this;
    }

    public Future<Bitmap> submit() {
        return POOL.submit(this::decode);
    }

    /**
     * No caching, no cancelling of an earlier load into the same view and no error placeholder on
     * failure, unlike Glide.
     */
    public void into(ImageView view) {
        Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            try {
                Bitmap bitmap = decode();
                main.post(() -> view.setImageBitmap(bitmap));
            } catch (IOException ignored) {
            }
        });
    }

    private Bitmap decode() throws IOException {
        if (model.startsWith("http://") || model.startsWith("https://")) {
            try (Response response = CLIENT.newCall(new Request.Builder().url(model).build()).execute()) {
                byte[] bytes = response.body().bytes();
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(model);
        if (bitmap == null) {
            throw new IOException("cannot decode " + model);
        }
        return bitmap;
    }
}
