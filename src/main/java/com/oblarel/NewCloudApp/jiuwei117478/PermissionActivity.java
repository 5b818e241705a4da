/*
 * Funnels both outcomes of a single-permission request into one overridable hook,
 * onPermissionResult. requestPermission either answers at once or asks the system. The system's
 * answer then comes back through onRequestPermissionsResult.
 */
package com.oblarel.NewCloudApp.jiuwei117478;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * A screen that asks for a runtime permission and hears the answer in onPermissionResult.
 */
public class PermissionActivity extends BaseActivity {

    public void requestPermission(String permission) {
        requestPermission(0, permission);
    }

    public void requestPermission(int requestCode, String permission) {
        // An already granted permission calls the hook synchronously, before requestPermission
        // returns, and shows no dialog.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            onPermissionResult(requestCode, permission, true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission is reported. An empty result, as when the request is
        // interrupted, calls no hook at all.
        if (permissions.length > 0) {
            onPermissionResult(requestCode, permissions[0], grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * Empty by default; subclasses override it and tell calls apart by requestCode, which is 0 for
     * the one-argument form.
     */
    protected void onPermissionResult(int requestCode, String permission, Boolean result) {
    }
}
