package com.oblarel.NewCloudApp.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The app's own SweetAlert-style dialog on a plain AlertDialog: a title, and for PROGRESS_TYPE a
 * spinning progress bar (the waiting dialog while a request runs).
 */
public class SweetAlertDialog extends AlertDialog {
    public static final int PROGRESS_TYPE = 5;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        if (alertType == PROGRESS_TYPE) {
            setView(new ProgressBar(context));
        }
    }

    /**
     * Can be called while the dialog is showing, e.g. to go from "注册中" to "正在登录".
     */
    public void setTitleText(String text) {
        setTitle(text);
    }
}
