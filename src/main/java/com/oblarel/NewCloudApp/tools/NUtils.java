/*
 * Fetches a picture from a URL on a shared pool of worker threads, decodes it there, and posts the
 * result to the main thread through one main-looper Handler. The caller's id and url travel back
 * unchanged with the bitmap, so the caller can tell which request answered. Network or decode
 * failures are only logged, and no callback follows them.
 */
package com.oblarel.NewCloudApp.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads pictures off the main thread and hands them back on it.
 */
public class NUtils {

    public interface CallBitmap {
        void responseBitmap(int id, String url, Bitmap bitmap);
    }

    /**
     * At most three downloads run at once, and further calls wait in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Calls back only when the picture arrived. */
    public static void get(final int id, final String url, final CallBitmap callBitmap) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    final Bitmap bitmap;
                    try {
                        InputStream in = connection.getInputStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                    if (bitmap == null) return;
                    // The connection and stream are already closed here, so only the decoded
                    // bitmap crosses to the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBitmap.responseBitmap(id, url, bitmap);
                        }
                    });
                } catch (Exception e) {
                    Logger.e("NUtils", "get " + url, e);
                }
            }
        });
    }
}
