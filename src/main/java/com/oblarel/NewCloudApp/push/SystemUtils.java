package com.oblarel.NewCloudApp.push;

import android.os.Build;

/**
 * Which system the device runs.
 */
public class SystemUtils {

    /** Huawei's EMUI, which brings its own push. */
    public static boolean isEMUI() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
