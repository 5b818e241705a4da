/*
 * Drives a number keyboard laid out by R.xml.keyboard_number in the activity's keyboard_view. Its
 * keys are written into whichever EditText was last passed to attachTo. One listener handles every
 * key. The done key hides the keyboard and calls OnOkClick, and the switch key calls
 * onSwitchClick. Any other key edits the attached text at its selection. switchVoucher relabels
 * the switch key so it follows the side the caller keeps.
 */
package com.oblarel.NewCloudApp.tools.numberkeyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.oblarel.NewCloudApp.jiuwei117478.R;

/**
 * 自定义数字键盘：数字、小数点、负号、删除、借贷切换和确定，输入到attachTo的EditText
 */
public class KeyboardUtil {

    /**
     * 借贷切换键的键值
     */
    public static final int KEYCODE_SWITCH = -100;

    private Activity mActivity;
    private MyKeyBoardView mKeyboardView;
    private Keyboard mKeyboard;
    private EditText mEditText;
    private OnOkClick mOnOkClick;
    private onSwitchClick mOnSwitchClick;

    public KeyboardUtil(Activity activity) {
        mActivity = activity;
        mKeyboard = new Keyboard(activity, R.xml.keyboard_number);
        // The cast means the layout's keyboard_view must be a MyKeyBoardView, and the constructor
        // must run after the activity's content view is set.
        mKeyboardView = (MyKeyBoardView) activity.findViewById(R.id.keyboard_view);
        mKeyboardView.setKeyboard(mKeyboard);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(listener);
    }

    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Done and switch are handled before the EditText check, so they work even when no
            // field is attached.
            if (primaryCode == Keyboard.KEYCODE_DONE) {
                hideKeyboard();
                if (mOnOkClick != null) {
                    mOnOkClick.onOkClick();
                }
                return;
            }
            if (primaryCode == KEYCODE_SWITCH) {
                if (mOnSwitchClick != null) {
                    mOnSwitchClick.onSwitchClick();
                }
                return;
            }
            if (mEditText == null) {
                return;
            }
            Editable editable = mEditText.getText();
            int start = mEditText.getSelectionStart();
            int end = mEditText.getSelectionEnd();
            // With no selection the start is negative; it then becomes a caret at the end of the
            // text, so a key appends there.
            if (start < 0) {
                start = end = editable.length();
            }
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // A selected range is removed whole. With only a caret, the one character before
                // it goes, and nothing happens at position 0. For example, "12.5" with the caret
                // at 4 deletes index 3 and leaves "12.".
                if (start != end) {
                    editable.delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    editable.delete(start - 1, start);
                }
            } else {
                // The key code is inserted as one UTF-16 character, replacing the selection or
                // going in at the caret when start equals end. min/max cover a selection made
                // backwards.
                editable.replace(Math.min(start, end), Math.max(start, end), Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * 键盘输入到该EditText，不弹出系统键盘
     */
    public void attachTo(EditText editText) {
        mEditText = editText;
        // Stops focus from opening the system keyboard; the hide call below closes one that is
        // already up.
        mEditText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    /**
     * 借贷键显示当前方向，true为借方
     */
    public void switchVoucher(boolean isDebit) {
        // Relabels every key whose first code is KEYCODE_SWITCH; invalidateAllKeys redraws so the
        // new label shows.
        for (Keyboard.Key key : mKeyboard.getKeys()) {
            if (key.codes[0] == KEYCODE_SWITCH) {
                key.label = isDebit ? "借" : "贷";
            }
        }
        mKeyboardView.invalidateAllKeys();
    }

    public void hideKeyboard() {
        // Only hides the view. The attached field and the callbacks stay, so a later attachTo
        // shows the keyboard again.
        mKeyboardView.setVisibility(View.GONE);
    }

    public void setOnOkClick(OnOkClick onOkClick) {
        mOnOkClick = onOkClick;
    }

    public void setOnSwitchClick(onSwitchClick onSwitchClick) {
        mOnSwitchClick = onSwitchClick;
    }

    public interface OnOkClick {
        void onOkClick();
    }

    public interface onSwitchClick {
        void onSwitchClick();
    }
}
