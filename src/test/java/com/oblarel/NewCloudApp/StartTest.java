/*
 * Drives the splash screen under Robolectric by moving the main looper's clock forward and reading
 * which activity the splash starts next. On a first run it shows a three-page guide, and the skip
 * control opens the main screen. With the first-run flag cleared, it opens the main screen after
 * about one second. Once an ad has been fetched and stored, the next launch shows a countdown and
 * sends a tap on the ad to the ad's link, and the main screen opens only after that link returns a
 * result.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.MainActivity;
import com.oblarel.NewCloudApp.activity.SplashActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends AppTestBase {

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call hands out
     * one started activity and gives null when nothing new was started.
     */
    private Intent nextStarted(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of looper time let any delayed step of the splash run before the guide is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewPager pager = (ViewPager) splash.findViewById(R.id.first_viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        splash.findViewById(R.id.ll_skip).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunWithoutAdOpensMainAfterOneSecond() {
        // The flag is written before the activity is built, so this launch counts as a later run
        // and skips the guide.
        SpUtils.setBoolen("isFirst", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 900 ms and then 200 ms more bracket the one-second delay: nothing has started at 0.9 s,
        // and the main screen has started by 1.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(null, nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void cachedAdCountsDownAndOpensItsLink() {
        SpUtils.setBoolen("isFirst", false);
        // The fake backend's ad fields supply the id, image and link that the first launch fetches
        // and stores.
        backend.misc.adId = 7;
        backend.misc.adUrl = "http://apimtest.ledgerhub.example/ad.png";
        backend.misc.adLink = "http://www.ledgerhub.example/offer";
        // The first launch fetches the ad and keeps it for the next one.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> SpUtils.getInt("adId", 0) == 7);
        // This launch had no stored ad when it started, so one more second takes it to the main
        // screen as in the plain later run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), nextStarted(first).getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView time = (TextView) splash.findViewById(R.id.tv_time);
        // The second launch finds the stored ad and starts its countdown at 3, and one second of
        // looper time takes it to 2.
        assertEquals("3 跳过", time.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2 跳过", time.getText().toString());
        splash.findViewById(R.id.iv_ad).performClick();
        Intent link = nextStarted(splash);
        assertEquals("http://www.ledgerhub.example/offer", link.getDataString());
        // The backend records the tap as the ad id 7 paired with an event code after the slash.
        waitFor(() -> backend.misc.adEvents.contains("7/1"));
        // The countdown stopped; coming back from the link opens the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, nextStarted(splash));
        // Handing back a result for the link intent is what lets the splash go on to the main
        // screen.
        shadowOf(splash).receiveResult(link, android.app.Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
