/*
 * Shows short toasts with the default text look, with a custom layout, or with a lone image, and
 * the last two are centered on screen.
 */
package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Short toasts: a text, a layout, or an image.
 */
public class ToastUtils {

    public static void toastCommon(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void toastText(Context context, int layoutId) {
        Toast toast = new Toast(context);
        // The layout is inflated without a parent, so its root size attributes are ignored and the
        // view wraps its content.
        toast.setView(LayoutInflater.from(context).inflate(layoutId, null));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void makeText(Context context, int drawableId) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawableId);
        Toast toast = new Toast(context);
        toast.setView(imageView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
