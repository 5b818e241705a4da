/*
 * Gives every screen built on it a context field, two short toasts (default and centred) and a
 * check for whether another app is installed.
 */
package com.oblarel.NewCloudApp.jiuwei117478;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate, so it is null until super.onCreate has run in a subclass.
     */
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showCenterShortToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        // CENTER with zero x and y offsets puts the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** Whether the app of this package is installed. */
    public boolean checkApkExist(Context context, String packageName) {
        // getApplicationInfo throws NameNotFoundException for an unknown package, so reaching the
        // next line means the package was found.
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
