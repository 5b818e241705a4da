/*
 * Lets a screen close with an edge swipe by sitting between the window's decor view and the
 * screen's content. attachToActivity moves the content inside this layout. The touch overrides
 * pass events to a ViewDragHelper, whose callback moves the content only along the edge where the
 * drag began. On release the content either closes the activity or settles back to (0, 0).
 * computeScroll runs the settle animation frame by frame.
 */
package com.oblarel.NewCloudApp.jiuwei117478;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a screen's content: a drag from a tracked edge (ViewDragHelper.EDGE_* flags) moves the
 * content, and letting go past a third of the width or height closes the screen.
 */
public class SwipeBackLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    /**
     * The screen to close and its content view; both stay null until attachToActivity runs.
     */
    private Activity activity;
    private View content;
    /**
     * The edge flags of the drag in progress, or 0 when no drag is under way. They are set in
     * onEdgeDragStarted and cleared when the helper goes idle.
     */
    private int trackingEdge;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Requiring a tracked edge means touches inside the content never start a drag;
                // only edge drags move it.
                return child == content && trackingEdge != 0;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // A left-edge drag keeps the content between 0 and the full width to the right. A
                // right-edge drag, on the next line, keeps it between minus the width and 0. Any
                // other drag keeps x at 0.
                if ((trackingEdge & ViewDragHelper.EDGE_LEFT) != 0) return Math.max(0, Math.min(left, getWidth()));
                if ((trackingEdge & ViewDragHelper.EDGE_RIGHT) != 0) return Math.min(0, Math.max(left, -getWidth()));
                return 0;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                if ((trackingEdge & ViewDragHelper.EDGE_TOP) != 0) return Math.max(0, Math.min(top, getHeight()));
                if ((trackingEdge & ViewDragHelper.EDGE_BOTTOM) != 0) return Math.min(0, Math.max(top, -getHeight()));
                return 0;
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                // Captures the content directly, since tryCaptureView alone would refuse it while
                // trackingEdge was still 0.
                trackingEdge = edgeFlags;
                dragHelper.captureChildView(content, pointerId);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE) {
                    trackingEdge = 0;
                }
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Integer thirds: with a width of 900, a release at left 301 finishes the
                // activity, while 300 settles back.
                if (Math.abs(child.getLeft()) > getWidth() / 3 || Math.abs(child.getTop()) > getHeight() / 3) {
                    activity.finish();
                } else {
                    dragHelper.settleCapturedViewAt(0, 0);
                    // Starts drawing frames, so that computeScroll keeps the settle going.
                    invalidate();
                }
            }
        });
    }

    /**
     * Edges enabled here are the only ones for which onEdgeDragStarted is reported.
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /** Moves the activity's content into this layout. */
    void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout once a drag has been
        // intercepted.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the settling content one step and asks for the next frame, until it
        // rests at (0, 0).
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
