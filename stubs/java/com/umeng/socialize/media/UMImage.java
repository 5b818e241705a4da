// Stand-in for Umeng share's UMImage (com.umeng.socialize.media): an image to share, from a URL
// or a Bitmap, with an optional thumbnail. It only holds what it is given.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private String url;
    private Bitmap bitmap;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
