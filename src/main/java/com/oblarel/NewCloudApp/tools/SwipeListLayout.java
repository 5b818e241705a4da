package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that slides left to show what lies behind it (e.g. a delete button). The first child
 * is the hidden view, laid at the right end; the second is the row, dragged over it. The listener
 * hears when the row has settled open or closed.
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }

    private View hiddenView;
    private View itemView;
    private ViewDragHelper mDragHelper;
    private Status status = Status.Close;
    private OnSwipeStatusListener listener;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == itemView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return hiddenView.getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-hiddenView.getWidth(), Math.min(0, left));
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                // The list must not take the touch away while the row is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A fling decides; otherwise the row goes to the nearer end.
                boolean open = xvel < 0 || (xvel == 0 && itemView.getLeft() < -hiddenView.getWidth() / 2);
                setStatus(open ? Status.Open : Status.Close, true);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE) {
                    changeStatus(itemView.getLeft() == 0 ? Status.Close : Status.Open);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hiddenView = getChildAt(0);
        itemView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A new layout puts the row back at 0; an open row stays open.
        if (status == Status.Open) {
            itemView.offsetLeftAndRight(-hiddenView.getWidth() - itemView.getLeft());
        }
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Opens or closes the row, sliding when smooth is true.
     */
    public void setStatus(Status status, boolean smooth) {
        int target = status == Status.Open ? -hiddenView.getWidth() : 0;
        if (smooth) {
            if (listener != null) {
                if (status == Status.Open) {
                    listener.onStartOpenAnimation();
                } else {
                    listener.onStartCloseAnimation();
                }
            }
            if (mDragHelper.smoothSlideViewTo(itemView, target, itemView.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                changeStatus(status);
            }
        } else {
            itemView.offsetLeftAndRight(target - itemView.getLeft());
            changeStatus(status);
        }
    }

    private void changeStatus(Status newStatus) {
        if (status != newStatus) {
            status = newStatus;
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }
}
