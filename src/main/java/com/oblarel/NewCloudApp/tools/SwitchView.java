/*
 * Draws a toggle switch as a RelativeLayout holding a ball child that slides sideways over a track
 * whose colour blends between grey and green. One ObjectAnimator on the ball's translationX holds
 * the ball's position. Tap, drag, fling and setChecked all act through toggle or startAnimation,
 * and every animation frame recolours the track. The travel distance is worked out during
 * measuring. A toggle made before that distance is known only sets mDelay, and a one-time global
 * layout listener then replays a pending checked state.
 */
package com.oblarel.NewCloudApp.tools;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class SwitchView extends RelativeLayout implements Checkable, ValueAnimator.AnimatorUpdateListener {

    /**
     * The end colours of the track; onAnimationUpdate blends their RGB parts, and Color.rgb makes
     * the result fully opaque.
     */
    private static int COLOR_CHECK = 0xff01c257;
    private static int COLOR_UNCHECK = 0xffaeaeae;

    /**
     * The logical on/off state; the ball's position follows it only through animations.
     */
    private boolean mIsChecked;
    /**
     * Set when a toggle happens before the travel distance is known, so that the layout listener
     * can animate it later.
     */
    private boolean mDelay;
    /**
     * Set once a drag has moved the ball, so that onTouchEvent snaps the ball to an end when the
     * finger lifts.
     */
    private boolean mMoveState;

    private View mBallView;

    private GradientDrawable mGradientDrawable;
    private ObjectAnimator mBallMoveAnimator;
    /**
     * Pixels the ball can travel, from 0 (off) to this value (on); it stays 0 or less until a
     * measure pass has a width.
     */
    private int mMaxBallMoveDistance;

    private GestureDetector mGestureDetector;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * All constructors need API 16 (JELLY_BEAN) because init calls View.setBackground.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public SwitchView(Context context){
        this(context,null);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public SwitchView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public SwitchView(Context context, AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void init(Context context) {
        // mutate() keeps colour changes from reaching other users of bg_switcher; the cast
        // requires that drawable to be a GradientDrawable.
        mGradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.bg_switcher).mutate();
        mGradientDrawable.setColor(COLOR_UNCHECK);
        setBackground(mGradientDrawable);
        mGestureDetector = new GestureDetector(getContext(),new CheckOnGestureListener());

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Only a pending checked state is replayed, since an unchecked ball already sits
                // at 0; while the distance is still unknown, the early return keeps the listener
                // for the next layout pass.
                if (mIsChecked && mDelay) {
                    if (mMaxBallMoveDistance <= 0) {
                        return;
                    }
                    // The state is flipped back first because toggle flips it again, so the switch
                    // stays checked while the ball animates and the listener is notified.
                    mIsChecked = !mIsChecked;
                    toggle();
                }
                mDelay = false;
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }



    @Override
    protected void onFinishInflate() {
        mBallView = this.findViewById(R.id.ball_switcher);
        // Both values start at 0 and are replaced in startAnimation; the inflated content must
        // contain a child with the id ball_switcher.
        mBallMoveAnimator = ObjectAnimator.ofFloat(mBallView,"translationX",0,0);
        mBallMoveAnimator.addUpdateListener(this);
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This reads the width from the previous measure pass, because super.onMeasure runs
        // afterwards, so on the first pass the distance can be 0 and toggles are deferred.
        final int width = getMeasuredWidth();

        if (mBallView != null){
            final int ballRadius = mBallView.getMeasuredWidth();
            // For example, a width of 100, padding of 4 on each side and a ball 40 wide give 52.
            mMaxBallMoveDistance = width - getPaddingLeft() - getPaddingRight() - ballRadius;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMoveState){
            if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP){
                mMoveState = false;
                float ballX = (float) mBallMoveAnimator.getAnimatedValue();
                // When the finger lifts after a drag, the ball snaps to the nearer end. With a
                // maximum of 52 the midpoint is 26 (integer division), so a ballX of 30 goes to
                // the checked side. If the switch is already checked, it animates back to 52
                // without notifying the listener.
                if (ballX < mMaxBallMoveDistance/2){
                    if (mIsChecked){
                        toggle();
                    }else {
                        startAnimation(0,true,false);
                    }
                }
                if (ballX >= mMaxBallMoveDistance/2){
                    if (!mIsChecked){
                        toggle();
                    }else {
                         startAnimation(mMaxBallMoveDistance,true,false);
                    }
                }
            }
        }
        // Every event also reaches the gesture detector; its onDown returns true, so this view
        // keeps receiving the rest of the gesture.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 与当前状态不同时切换开关
     * @param checked
     */
    @Override
    public void setChecked(boolean checked) {
        // Nothing happens when the state is unchanged, so the listener fires only on real changes.
        if (checked != mIsChecked){
          toggle();
        }
    }

    @Override
    public boolean isChecked() {
        return mIsChecked;
    }

    @Override
    public void toggle() {
        mIsChecked = !mIsChecked;
        // Before the view is measured, the state flips with no animation and no callback; the
        // layout listener later replays a checked state through toggle, which notifies then.
        if (mMaxBallMoveDistance <= 0){
            mDelay = true;
        }else{
            startAnimation(mIsChecked?mMaxBallMoveDistance : 0,true,false);
            if (mOnCheckedChangeListener != null)
                mOnCheckedChangeListener.onCheckedChanged(mIsChecked);
        }
    }
    /**
     * The same as toggle, except that the move takes 1 ms instead of being animated.
     */
    public void toggleImmediately() {
        mIsChecked = !mIsChecked;
        if (mMaxBallMoveDistance <= 0){
            mDelay = true;
        }else{
            startAnimation(mIsChecked?mMaxBallMoveDistance : 0,true,true);
            if (mOnCheckedChangeListener != null)
                mOnCheckedChangeListener.onCheckedChanged(mIsChecked);
        }
    }

    /**
     *
     * @param finalX 小球目标位置
     * @param force 动画进行中时是否强制重新开始
     * @param isFirst 为true时立即移动到目标位置
     */
    public void startAnimation(float finalX, boolean force, boolean isFirst) {
        // Drag frames pass force=false, so they never restart a running move; force=true cancels
        // it and starts again from the current position.
        if (mBallMoveAnimator.isRunning()){
            if (!force)
                return;
            mBallMoveAnimator.cancel();
        }
        // Each move starts from where the ball is right now, so an interrupted animation continues
        // without a jump.
        final float startX = (float)mBallMoveAnimator.getAnimatedValue();
        mBallMoveAnimator.setFloatValues(startX,finalX);

        float distance = Math.abs(startX - finalX);
        if (isFirst){
           mBallMoveAnimator.setDuration(1);
        }else {
            // The duration is 3 ms per pixel; a full travel of 52 pixels takes 156 ms.
            mBallMoveAnimator.setDuration((int) (distance*3f));
        }
        mBallMoveAnimator.start();

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        int delaRed = Color.red(COLOR_UNCHECK) - Color.red(COLOR_CHECK);
        int delaGreen = Color.green(COLOR_UNCHECK) - Color.green(COLOR_CHECK);
        int delaBlue = Color.blue(COLOR_UNCHECK) - Color.blue(COLOR_CHECK);
        // A rate of 0 gives the unchecked grey and 1 gives the checked green. At 0.5 the red is
        // 174 minus (173 × 0.5 cast to 86), which is 88.
        float rate = ((float)mBallMoveAnimator.getAnimatedValue())/mMaxBallMoveDistance;
        int newColor = Color.rgb(
                Color.red(COLOR_UNCHECK) - (int)(delaRed * rate),
                Color.green(COLOR_UNCHECK) - (int)(delaGreen * rate),
                Color.blue(COLOR_UNCHECK) - (int)(delaBlue * rate)
        );
        mGradientDrawable.setColor(newColor);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
        this.mOnCheckedChangeListener = listener;
    }

    private class CheckOnGestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap always flips the state and animates it.
            toggle();
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous x minus the current x, so subtracting it moves the ball
            // with the finger at twice the finger's speed, clamped to 0 through
            // mMaxBallMoveDistance.
            float finalX = (float)mBallMoveAnimator.getAnimatedValue() - distanceX * 2;
            if (finalX < 0){
                finalX = 0;
            }
            if (finalX > mMaxBallMoveDistance){
                finalX = mMaxBallMoveDistance;
            }
            if (finalX != (float)mBallMoveAnimator.getAnimatedValue()){
                startAnimation(finalX,false,false);
                // Recorded only when the ball actually moves, so a plain tap does not trigger the
                // lift-time snap.
                mMoveState = true;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // A leftward fling (negative velocity) unchecks and a rightward one checks; a fling
            // toward the current side changes nothing here.
            if (velocityX < 0  && mIsChecked){
                toggle();
            }
            if (velocityX > 0  && !mIsChecked){
                toggle();
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }


    }

    /**
     * Called from toggle and toggleImmediately after the move starts, but not when a drag snaps
     * back to an unchanged state.
     */
    public interface OnCheckedChangeListener{
        void onCheckedChanged(boolean isChecked);
    }

}
