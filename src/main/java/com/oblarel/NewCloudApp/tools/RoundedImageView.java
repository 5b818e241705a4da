package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RoundImageView (rounded corners, 8dp) under the name that activity_sign_in uses.
 */
public class RoundedImageView extends RoundImageView {

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
