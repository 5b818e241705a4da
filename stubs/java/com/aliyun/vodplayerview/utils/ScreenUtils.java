// Stand-in for the Aliyun player view's com.aliyun.vodplayerview.utils.ScreenUtils: the screen
// size from the display metrics.
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public class ScreenUtils {

    /** The screen width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
