// Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView): the ImageView that
// ImageActivity's pager shows each picture in. The app only loads a bitmap into it and listens for
// taps, so it is a plain ImageView that fits the picture on screen.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
