/*
 * Opens a link in an app the user picks, matched by the link's file type, and the constructor does
 * all the work.
 */
package com.oblarel.NewCloudApp.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * 附件查看：网页传来的附件链接交给系统中能打开该类型文件的应用
 */
public class ShowUtil {

    private String TAG = "ShowUtil";

    public ShowUtil(Activity activity, String url, String title) {
        Logger.i(TAG, "url:" + url + "#title:" + title);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), TextUtils.isEmpty(type) ? "*/*" : type);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
