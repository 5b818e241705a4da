package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Locale;

/**
 * Measures and clears the app's caches: the internal cache dir and the external one.
 */
public class DataCleanManager {

    /**
     * Size of both cache dirs, e.g. "0B", "12.50KB", "3.20MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Clears the caches, the given preferences and everything in the given folders.
     */
    public static void cleanApplicationData(Context context, SharedPreferences shared, String... filePaths) {
        clearAllCache(context);
        shared.edit().clear().commit();
        for (String filePath : filePaths) {
            deleteContents(new File(filePath));
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            deleteContents(child);
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
