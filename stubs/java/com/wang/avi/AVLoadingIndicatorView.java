// Stand-in for AVLoadingIndicatorView (com.wang.avi.AVLoadingIndicatorView): a loading
// indicator. The app only places it in a layout (SignInActivity's progressBar2), so it is the
// host's indeterminate spinner.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
