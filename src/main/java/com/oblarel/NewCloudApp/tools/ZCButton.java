package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * A Button that shrinks a little while pressed when setIsAnim(1) is on. setIsAnim(0) turns it
 * off, as for a finished task whose button is greyed.
 */
public class ZCButton extends Button {
    private int isAnim = 1;

    public ZCButton(Context context) {
        super(context);
    }

    public ZCButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsAnim(int isAnim) {
        this.isAnim = isAnim;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isAnim == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
