/*
 * Turns the app's platform codes into Umeng SHARE_MEDIA values and sends a web card made of a
 * link, thumbnail, title and description. It can do this directly or from a bottom sheet of share
 * targets. The sheet's buttons call shareFriends, which hops to the UI thread again before share()
 * builds the ShareAction. The outcome reaches the caller's ShareState as SUCCESSED, ERROR or
 * CANCEL, together with the platform.
 */
package com.oblarel.NewCloudApp.tools;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.myInterface.ShareState;

/**
 * Shares a web page through Umeng: either with the bottom sheet red_share (WeChat friend, WeChat
 * moments, QQ, cancel) or straight to one platform. Both may be called from any thread (a page's
 * JavaScript bridge runs on its own): they do their work on the activity's UI thread.
 */
public class ShareDialog extends Dialog {
    /**
     * Platform codes for shareFriends(): 1 WeChat moments, 2 WeChat friend, 3 QQ.
     */
    public static int WX_CRICLE = 1;
    public static int WX = 2;
    public static int QQ = 3;
    /**
     * Result codes passed to ShareState.getShareState().
     */
    public static int SUCCESSED = 1;
    public static int ERROR = 2;
    public static int CANCEL = 3;

    /**
     * Uses the PopupDialog style, and showSheet then sizes the window itself.
     */
    public ShareDialog(Activity activity) {
        super(activity, R.style.PopupDialog);
    }

    /**
     * Shows the share sheet at the bottom of the screen. A platform tap closes it and shares the
     * page there; the result goes to shareState.
     */
    public static void shareUrlWithScreenByUrl(final Activity activity, final String url, final String thumbUrl,
                                               final String title, final String description, final ShareState shareState) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSheet(activity, url, thumbUrl, title, description, shareState);
            }
        });
    }

    private static void showSheet(final Activity activity, final String url, final String thumbUrl,
                                  final String title, final String description, final ShareState shareState) {
        // A new dialog is inflated on each call, so each share shows its own sheet.
        final ShareDialog dialog = new ShareDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.red_share, null, false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        // Bottom gravity, zero decor padding and a MATCH_PARENT width make the sheet span the full
        // screen width at the bottom, as tall as its content.
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the switch, so every button closes the sheet,
                // including R.id.no, which has no case and shares nothing.
                dialog.dismiss();
                switch (v.getId()) {
                    // wx_friend maps to WX (a friend chat) and wx_friends maps to WX_CRICLE
                    // (moments).
                    case R.id.wx_friend:
                        // shareFriends takes thumbUrl before url and description before title,
                        // which is not the order of this sheet's own parameters.
                        shareFriends(activity, thumbUrl, url, description, title, WX, shareState);
                        break;
                    case R.id.wx_friends:
                        shareFriends(activity, thumbUrl, url, description, title, WX_CRICLE, shareState);
                        break;
                    case R.id.QQ:
                        shareFriends(activity, thumbUrl, url, description, title, QQ, shareState);
                        break;
                }
            }
        };
        view.findViewById(R.id.wx_friend).setOnClickListener(listener);
        view.findViewById(R.id.wx_friends).setOnClickListener(listener);
        view.findViewById(R.id.QQ).setOnClickListener(listener);
        view.findViewById(R.id.no).setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Shares the page to one platform (WX_CRICLE, WX or QQ). Any other value shares nothing.
     */
    public static void shareFriends(final Activity activity, final String thumbUrl, final String url, final String description,
                                    final String title, final int platform, final ShareState shareState) {
        // runOnUiThread runs the work at once when it is called from the UI thread, as the sheet's
        // buttons are, and posts it otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                share(activity, thumbUrl, url, description, title, platform, shareState);
            }
        });
    }

    private static void share(Activity activity, String thumbUrl, String url, String description, String title,
                              int platform, final ShareState shareState) {
        SHARE_MEDIA media;
        // Example: platform 2 selects SHARE_MEDIA.WEIXIN, while 0 or 4 returns before anything is
        // built, and shareState then hears nothing.
        if (platform == WX_CRICLE) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (platform == WX) {
            media = SHARE_MEDIA.WEIXIN;
        } else if (platform == QQ) {
            media = SHARE_MEDIA.QQ;
        } else {
            return;
        }
        UMWeb web = new UMWeb(url);
        // The thumbnail is passed to UMImage as its URL string.
        web.setThumb(new UMImage(activity, thumbUrl));
        web.setDescription(description);
        web.setTitle(title);
        new ShareAction(activity).withMedia(web)
                .setPlatform(media)
                .setCallback(new UMShareListener() {
                    // The start is ignored, and only the three end states reach shareState.
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        shareState.getShareState(SUCCESSED, share_media);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        shareState.getShareState(ERROR, share_media);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        shareState.getShareState(CANCEL, share_media);
                    }
                }).share();
    }
}
