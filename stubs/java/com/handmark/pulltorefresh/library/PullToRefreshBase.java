// Stand-in for the PullToRefresh fork's PullToRefreshBase (com.handmark.pulltorefresh.library):
// a vertical layout of header, refreshable view and footer. Pulling down at the top of the
// refreshable view refreshes from the start, pulling up at its end loads more, as the Mode allows;
// setRefreshing starts a refresh in the current mode. Written from the app's call sites.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private LoadingLayoutBase mHeaderLayout;
    private LoadingLayoutBase mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    /** The direction of the pull or refresh in progress (or the next setRefreshing). */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private boolean mReadyToRefresh;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        setHeaderLayout(new DefaultLoadingLayout(context, "下拉刷新"));
        setFooterLayout(new DefaultLoadingLayout(context, "上拉加载更多"));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setHeaderLayout(LoadingLayoutBase headerLayout) {
        if (mHeaderLayout != null) {
            removeView(mHeaderLayout);
        }
        mHeaderLayout = headerLayout;
        addView(headerLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showLoadingLayouts();
    }

    public void setFooterLayout(LoadingLayoutBase footerLayout) {
        if (mFooterLayout != null) {
            removeView(mFooterLayout);
        }
        mFooterLayout = footerLayout;
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showLoadingLayouts();
    }

    public void setMode(Mode mode) {
        mMode = mode;
        if (!mRefreshing) {
            mCurrentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * Starts a refresh in the current mode (from the start unless the mode is PULL_FROM_END), as
     * if the user had pulled and released. With doScroll the listener is called once the views
     * have settled (posted), otherwise at once. Does nothing while refreshing or when DISABLED.
     */
    public void setRefreshing(boolean doScroll) {
        // In DISABLED mode this stub ignores the call. The library checks only that no refresh is
        // already running, so it still starts one.
        if (mRefreshing || mMode == Mode.DISABLED) {
            return;
        }
        startRefreshing();
        if (doScroll) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callRefreshListener();
                }
            });
        } else {
            callRefreshListener();
        }
    }

    /** Ends the refresh: the header and footer are reset and hidden again. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mDragging = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        showLoadingLayouts();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfPulled(dy);
                }
                if (mDragging) {
                    // Unlike the library, which scrolls the whole layout with the finger to reveal
                    // the header or footer, this stub moves nothing while pulling: it only reports
                    // onPull and switches the label. The layouts appear and disappear through
                    // showLoadingLayouts instead.
                    onPulled(Math.abs(dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mReadyToRefresh) {
                        startRefreshing();
                        callRefreshListener();
                    } else {
                        onRefreshComplete();
                    }
                }
                return true;
            default:
                return mDragging;
        }
    }

    /** A pull starts when the move passes the touch slop at an end the view can't scroll past. */
    private void startDragIfPulled(float dy) {
        if (dy > mTouchSlop && mMode.permitsPullFromStart() && !mRefreshableView.canScrollVertically(-1)) {
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && !mRefreshableView.canScrollVertically(1)) {
            mCurrentMode = Mode.PULL_FROM_END;
        } else {
            return;
        }
        mDragging = true;
        mReadyToRefresh = false;
        showLoadingLayouts();
    }

    private void onPulled(float distance) {
        LoadingLayoutBase layout = currentLayout();
        int size = layout.getContentSize();
        if (size <= 0) {
            // Not laid out yet: a pull of 60dp is enough.
            size = (int) (60 * getResources().getDisplayMetrics().density);
        }
        layout.onPull(distance / size);
        boolean ready = distance >= size;
        if (ready != mReadyToRefresh || distance == 0) {
            mReadyToRefresh = ready;
            if (ready) {
                layout.releaseToRefresh();
            } else {
                layout.pullToRefresh();
            }
        }
    }

    private void startRefreshing() {
        mRefreshing = true;
        showLoadingLayouts();
        currentLayout().refreshing();
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private LoadingLayoutBase currentLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    /** The header or footer shows only while it is being pulled or refreshing. */
    private void showLoadingLayouts() {
        boolean active = mRefreshing || mDragging;
        boolean end = mCurrentMode == Mode.PULL_FROM_END;
        if (mHeaderLayout != null) {
            mHeaderLayout.setVisibility(active && !end ? VISIBLE : GONE);
        }
        if (mFooterLayout != null) {
            mFooterLayout.setVisibility(active && end ? VISIBLE : GONE);
        }
    }

    /** The header and footer used until the app sets its own: a progress bar and a label. */
    private static class DefaultLoadingLayout extends LoadingLayoutBase {
        private final ProgressBar mProgressBar;
        private final TextView mLabel;
        private CharSequence mPullLabel;
        private CharSequence mReleaseLabel = "松开刷新";
        private CharSequence mRefreshingLabel = "正在加载...";

        DefaultLoadingLayout(Context context, CharSequence pullLabel) {
            super(context);
            LinearLayout content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            mProgressBar = new ProgressBar(context);
            mLabel = new TextView(context);
            content.addView(mProgressBar);
            content.addView(mLabel);
            addView(content);
            mPullLabel = pullLabel;
            reset();
        }

        @Override
        public int getContentSize() {
            return getHeight();
        }

        @Override
        public void pullToRefresh() {
            mLabel.setText(mPullLabel);
        }

        @Override
        public void releaseToRefresh() {
            mLabel.setText(mReleaseLabel);
        }

        @Override
        public void onPull(float scaleOfLayout) {
        }

        @Override
        public void refreshing() {
            mProgressBar.setVisibility(VISIBLE);
            mLabel.setText(mRefreshingLabel);
        }

        @Override
        public void reset() {
            mProgressBar.setVisibility(GONE);
            mLabel.setText(mPullLabel);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mPullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
        }
    }
}
