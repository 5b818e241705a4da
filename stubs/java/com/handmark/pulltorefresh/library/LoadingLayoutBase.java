// Stand-in for the PullToRefresh fork's LoadingLayoutBase (com.handmark.pulltorefresh.library):
// the base of the header and footer views that a PullToRefreshBase shows while pulling and
// refreshing. Written from the app's subclasses (BookListFooterLayout, TmallFooterLayoutHome).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class LoadingLayoutBase extends FrameLayout {

    public LoadingLayoutBase(Context context) {
        super(context);
    }

    /** Height of the content; a pull this far (or more) refreshes when released. */
    public abstract int getContentSize();

    /** The pull is short of getContentSize(): releasing now does not refresh. */
    public abstract void pullToRefresh();

    /** The pull has reached getContentSize(): releasing now refreshes. */
    public abstract void releaseToRefresh();

    /** Called while pulling, with the pulled distance divided by getContentSize(). */
    public abstract void onPull(float scaleOfLayout);

    public abstract void refreshing();

    public abstract void reset();

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);
}
