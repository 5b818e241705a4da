/*
 * Wraps an AlertDialog whose window content is replaced by a layout resource and exposes that
 * window's views through getView. Each constructor shows and at once dismisses the dialog so its
 * window is built before setContentView, then stores dialog, window and layout id; callers show it
 * later through getDialog. The message constructor instead fills a fixed layout with a drawable,
 * shows it and dismisses it after two seconds from a Timer.
 */
package com.oblarel.NewCloudApp.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.oblarel.NewCloudApp.jiuwei117478.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CommenDialog {

    /**
     * Layout id that the message constructor records as its layoutID.
     */
    public static int MESSAGE = R.layout.dialog_common_layout;


    private AlertDialog dialog;
    private Window window;
    private int layoutID;


    public CommenDialog(Activity activity, int layoutId) {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.myCorDialog).create();
        // When layoutId is 0 the fields stay unset, so getWindow returns null.
        if (dialog != null && activity != null && layoutId != 0) {
            // AlertDialog installs its own content when first shown, so the custom layout is set
            // after that first show.
            dialog.show();
            dialog.dismiss();
            Window window = dialog.getWindow();
            window.setContentView(layoutId);
            activity.getWindowManager();
            dialog.getWindow().setDimAmount(0.4f);
            this.dialog = dialog;
            this.window = window;
            this.layoutID = layoutId;
        }
    }

    public CommenDialog(Activity activity, int layoutId, int dialogID) {
        AlertDialog dialog = new AlertDialog.Builder(activity, dialogID).create();
        // Bottom-aligned variant, built only when both the layout and the style id are non-zero.
        if (dialog != null && activity != null && layoutId != 0 && dialogID != 0) {
            dialog.show();
            dialog.dismiss();
            Window window = dialog.getWindow();
            window.setContentView(layoutId);
            window.setGravity(Gravity.BOTTOM);
            WindowManager m = activity.getWindowManager();
            dialog.getWindow().setDimAmount(0.4f);
            Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
            WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            // Width matches the display, for example 1080 pixels on a 1080-pixel-wide screen.
            p.width = d.getWidth() * 1; // 宽度设置为屏幕宽度
            window.setAttributes(p); // 设置生效
            this.dialog = dialog;
            this.window = window;
            this.layoutID = layoutId;
        }
    }

    public CommenDialog(int messageId, Activity mActivity) {
        final AlertDialog dialog = new AlertDialog.Builder(mActivity, R.style.messageDialog).create();
        if (dialog != null) {
            dialog.show();
            // 关闭alert对话框架
            dialog.dismiss();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_common_layout);
            mActivity.getWindowManager();
            this.dialog = dialog;
            this.window = window;
            this.layoutID = CommenDialog.MESSAGE;
            // Works here because window was assigned just above.
            ImageView imageView = (ImageView) getView(R.id.message);
            imageView.setImageDrawable(ContextCompat.getDrawable(mActivity, messageId));
            dialog.show();
            // 两秒后自动关闭
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    dialog.dismiss();
                    timer.cancel();
                }
            };
            // Fires once after 2000 ms; the task cancels its own timer so the timer thread ends
            // after that run.
            timer.schedule(timerTask, 2000);
        }
    }


    public View getView(int id) {
        // Returns null when the window's layout has no view with this id.
        View tempView = window.findViewById(id);
        Map<Integer, View> map = new HashMap<>();
        if (map.containsKey(id)) {
            tempView = map.get(id);
        } else {
            map.put(id, tempView);
        }
        return tempView;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public Window getWindow() {
        return window;
    }

    public void setWindow(Window window) {
        this.window = window;
    }
}
