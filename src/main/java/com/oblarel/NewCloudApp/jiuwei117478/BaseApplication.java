package com.oblarel.NewCloudApp.jiuwei117478;

import android.app.Application;

import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.SpUtils;

import io.realm.Realm;

import java.util.UUID;

/**
 * The application: holds the app-wide state that the screens share.
 */
public class BaseApplication extends Application {

    private static BaseApplication application;

    /** True while a MainActivity lives, so screens opened from outside know whether to start it. */
    public static boolean hasMainActivity;
    /** The account set the user works in. */
    public static int currentASID;
    /** Whether today's reading task is still to be rewarded, and its coins. */
    public static boolean isGetReadTask;
    public static int readTaskCoinNum;

    public boolean isRegisterSuccess;
    public boolean hasSign;
    /** The date of the last sign-in, sent with the coin tasks. */
    public String signDate;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Realm.init(this);
        // The device id that the push upload and the web pages send.
        if (SpUtils.getString(Constants.UUID, "").isEmpty()) {
            SpUtils.setString(Constants.UUID, UUID.randomUUID().toString());
        }
    }

    public static BaseApplication getApplication() {
        return application;
    }
}
