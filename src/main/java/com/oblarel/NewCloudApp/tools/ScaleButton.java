package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button that its screen makes scale on press with a StateListAnimator
 * (anim/btn_selector_animator, set by CashJournalActivity).
 */
public class ScaleButton extends Button {

    public ScaleButton(Context context) {
        super(context);
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
