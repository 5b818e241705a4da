/*
 * Static helpers that build and show an AlertDialog on the given activity. One says the day's
 * query limit is used up, and the other offers an update described by a CheckVersion. A button
 * with a null listener just dismisses the dialog.
 */
package com.oblarel.NewCloudApp.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.oblarel.NewCloudApp.beans.CheckVersion;

/**
 * Dialogs shown from several screens.
 */
public class Dialogs {

    /**
     * Tells that today's company queries (Constants.BusinessNumber) are used up.
     */
    public static void businessDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("今日查询次数已用完，请明天再来")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Offers the new version; "立即更新" opens its download link.
     */
    public static void updateVersion(final Activity activity, final CheckVersion cv) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本" + cv.data.versionNum)
                .setMessage(cv.data.content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands cv.data.url to whichever app takes ACTION_VIEW for it; the dialog
                        // itself downloads nothing.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cv.data.url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
