package com.oblarel.NewCloudApp.tools;

import android.content.res.Resources;

/**
 * dp to px on the screen's density.
 */
public class PixelUtil {

    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
