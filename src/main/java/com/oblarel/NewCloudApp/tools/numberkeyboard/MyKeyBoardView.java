/*
 * A KeyboardView with the two constructors that layout inflation uses; KeyboardUtil finds it by id
 * and sets its keys and listener.
 */
package com.oblarel.NewCloudApp.tools.numberkeyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 凭证金额的数字键盘视图，按键由KeyboardUtil设置
 */
public class MyKeyBoardView extends KeyboardView {

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
