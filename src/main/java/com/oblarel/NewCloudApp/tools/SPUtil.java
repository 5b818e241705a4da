/*
 * Stores values as files in the cache's ACache folder, each file named by the decimal hashCode of
 * its key, so any instance made by get() reads what another wrote. Serializable values are written
 * with Java serialization and read back by getAsObject, while bitmaps are written as PNG at
 * quality 100 and have no reader here. Writing a key again overwrites its file, and every failure
 * is printed and swallowed.
 */
package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small file cache in the manner of ACache: each value is a file named after its key, in
 * cacheDir/ACache. Objects are stored serialized, bitmaps as PNG.
 */
public class SPUtil {
    private File cacheDir;

    private SPUtil(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static SPUtil get(Context context) {
        // The folder is created on each get(), and mkdirs just returns false when it already
        // exists.
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new SPUtil(dir);
    }

    private File file(String key) {
        // Example: key "a" has hashCode 97, so its file is ACache/97.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, Serializable value) {
        try {
            FileOutputStream fileOut = new FileOutputStream(file(key));
            try {
                ObjectOutputStream out = new ObjectOutputStream(fileOut);
                out.writeObject(value);
                out.close();
            } finally {
                fileOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void put(String key, Bitmap value) {
        try {
            FileOutputStream out = new FileOutputStream(file(key));
            value.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The object stored under key, or null when there is none.
     */
    public Object getAsObject(String key) {
        File file = file(key);
        // A missing file means nothing is stored, and a file that fails to deserialize also yields
        // null through the catch.
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream fileIn = new FileInputStream(file);
            try {
                ObjectInputStream in = new ObjectInputStream(fileIn);
                Object value = in.readObject();
                in.close();
                return value;
            } finally {
                fileIn.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
