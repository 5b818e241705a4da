package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Builds the sign-in share picture: downloads and crops the background, renders text views to
 * bitmaps and lays them out on a white card.
 */
public class ImageRedraw {
    private static final String TAG = "zc-ImageRedraw";
    private static ImageRedraw instance;

    public static ImageRedraw getInstance() {
        if (instance == null) {
            instance = new ImageRedraw();
        }
        return instance;
    }

    /** Downloads a picture; blocks, so it runs off the main thread. Null when it can't be had. */
    public static Bitmap getbitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                InputStream in = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger.i(TAG, "getbitmap: " + e);
            return null;
        }
    }

    /** Scales a bitmap to the given width, keeping its aspect ratio. */
    public Bitmap fitBitmap(Bitmap target, int newWidth) {
        int width = target.getWidth();
        int height = target.getHeight();
        float scale = ((float) newWidth) / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(target, 0, 0, width, height, matrix, true);
    }

    /** Scales a bitmap to cover width x height and cuts out the middle of it. */
    public Bitmap resizeBitmapByCenterCrop(Bitmap src, int width, int height) {
        float scale = Math.max(((float) width) / src.getWidth(), ((float) height) / src.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaled = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        int x = Math.max(0, (scaled.getWidth() - width) / 2);
        int y = Math.max(0, (scaled.getHeight() - height) / 2);
        return Bitmap.createBitmap(scaled, x, y, Math.min(width, scaled.getWidth()), Math.min(height, scaled.getHeight()));
    }

    /** A bitmap of width x height filled with a colour resource. */
    public Bitmap createFullColor(Context context, int width, int height, int colorRes) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(ContextCompat.getColor(context, colorRes));
        return bitmap;
    }

    /** Lays out a text view that is not attached to a window and draws it to a bitmap. */
    public Bitmap textViewToBitmap(TextView textView) {
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = Math.max(1, textView.getMeasuredWidth());
        int height = Math.max(1, textView.getMeasuredHeight());
        textView.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        textView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The share card: the picture at the top of the white background, the title and the quote
     * under it, the QR code at the bottom left with the date beside it and the label at the bottom
     * right.
     */
    public Bitmap create310FinalBtimap(Context context, Bitmap background, Bitmap picture, Bitmap title, Bitmap content,
                                       Bitmap qrCode, Bitmap date, Bitmap label) {
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int width = result.getWidth();
        int height = result.getHeight();
        int margin = 40;
        canvas.drawBitmap(picture, 0, 0, null);
        int top = picture.getHeight() + margin;
        canvas.drawBitmap(title, (width - title.getWidth()) / 2, top, null);
        top += title.getHeight() + margin / 2;
        canvas.drawBitmap(content, (width - content.getWidth()) / 2, top, null);
        int bottom = height - margin - qrCode.getHeight();
        canvas.drawBitmap(qrCode, margin, bottom, null);
        canvas.drawBitmap(date, margin * 2 + qrCode.getWidth(), bottom, null);
        canvas.drawBitmap(label, width - margin - label.getWidth(), height - margin - label.getHeight(), null);
        return result;
    }
}
