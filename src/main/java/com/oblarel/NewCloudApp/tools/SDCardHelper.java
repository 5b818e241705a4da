package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files on external storage: the app's folder "lemonacc", cached pictures, saved images.
 */
public class SDCardHelper {

    private static final String TAG = "SDCardHelper";

    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    private static File appDir() {
        File dir = new File(getSDCardPath(), "lemonacc");
        dir.mkdirs();
        return dir;
    }

    /** The file name a URL's picture is kept under: its last path segment. */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** Writes the text to lemonacc/lemonfile/fileName (where DetailActivity reads the kept page). */
    public static boolean saveStrToSDCard(String content, String fileName) {
        File dir = new File(appDir(), "lemonfile");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "saveStrToSDCard", e);
            return false;
        }
    }

    /** Keeps a downloaded picture under the file name of its URL. */
    public static boolean saveFileToSDCard(Bitmap bitmap, String url) {
        return saveBitmap(bitmap, new File(appDir(), getFileName(url)));
    }

    /** The picture kept for a URL, or null. */
    public static Bitmap loadImgFromSDCard(int type, String url) {
        File file = new File(appDir(), getFileName(url));
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /** Saves the picture in the pictures folder and tells the gallery. */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        if (!saveBitmap(bitmap, file)) return false;
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    private static boolean saveBitmap(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger.e(TAG, "saveBitmap", e);
            return false;
        }
    }
}
