// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize): WeChat/QQ sign-in. No WeChat or QQ
// account can be had here, so a sign-in never completes: the listener gets onStart, then onError
// on the main thread. isInstall answers from the package manager.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /**
     * WeChat is com.tencent.mm, QQ com.tencent.mobileqq.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String pkg = platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : "com.tencent.mm";
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 2: the action of getPlatformInfo
                listener.onError(platform, 2, new Throwable("无法获取" + platform + "账号"));
            }
        });
    }

    /**
     * Results of the WeChat/QQ screens would come back here; none are started.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
