/*
 * A tap-able label for a voucher line that shows 借 on the main colour or 贷 on orange, always in
 * white text. The current side lives in mIsChecked, and every change runs show() to redraw it.
 * Only toggle(), reached through performClick, tells the listener; setDebit() changes the side
 * silently.
 */
package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei117478.R;

/**
 * 凭证行借贷切换：选中为借方，未选中为贷方，点击切换
 */
public class VoucherSwitchView extends TextView {

    /**
     * False by default, so a new view shows 贷 until setDebit() is called or the view is clicked.
     */
    private boolean mIsChecked;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public VoucherSwitchView(Context context) {
        this(context, null);
    }

    public VoucherSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        show();
    }

    /**
     * 设为借方，不通知监听
     */
    public void setDebit() {
        mIsChecked = true;
        show();
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    /**
     * Redraws before calling the listener, so the view already shows the new side when the
     * listener runs.
     */
    public void toggle() {
        mIsChecked = !mIsChecked;
        show();
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(mIsChecked);
        }
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick(), so any OnClickListener set on the view sees the
        // flipped side.
        toggle();
        return super.performClick();
    }

    private void show() {
        setText(mIsChecked ? "借" : "贷");
        setTextColor(getResources().getColor(R.color.white));
        setBackgroundColor(getResources().getColor(mIsChecked ? R.color.colorMain : R.color.colorOrange));
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
