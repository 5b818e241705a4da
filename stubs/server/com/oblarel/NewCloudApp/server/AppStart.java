/*
 * The program's start in its host, Robolectric (README: the start command). It starts the backend
 * stand-in and its register page, lets Robolectric create the application and the launcher activity
 * from the manifest, and follows the splash to the main screen, printing each screen it reaches.
 */
package com.oblarel.NewCloudApp.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

// The JDK's TLS, which trusts the register page's certificate (Conscrypt trusts nothing here).
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = new Backend().start();
        backend.account.serveRegisterPage();
        System.out.println("backend stand-in on 127.0.0.1:" + backend.port());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        for (int second = 0; second < 10; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            int skip = activity.getResources().getIdentifier("ll_skip", "id", activity.getPackageName());
            View guideSkip = activity.findViewById(skip);
            if (guideSkip != null && guideSkip.getVisibility() == View.VISIBLE) {
                System.out.println("first run: guide pages shown, tapping skip");
                guideSkip.performClick();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("screen: " + activity.getClass().getSimpleName());
                if (activity.getClass().getSimpleName().equals("MainActivity")) break;
            }
        }
        // the screens' open requests end first: a second passes with none handled
        for (int handled = -1; handled != backend.log().size(); Thread.sleep(1000)) {
            handled = backend.log().size();
            shadowOf(Looper.getMainLooper()).idle();
        }
        backend.account.stopRegisterPage();
        backend.stop();
    }
}
