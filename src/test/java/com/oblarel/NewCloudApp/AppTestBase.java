package com.oblarel.NewCloudApp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import com.oblarel.NewCloudApp.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts a fresh backend stand-in for each test; the app reaches it through the JVM proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend().start();
        // The user grants what the screens ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Lets the screens' open requests end first (100 ms pass with none handled, 5 s at most): an answer
     * that came after the test's end would go on, through the main looper, to the next test's backend.
     */
    @After
    public void stopBackend() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        for (int handled = -1; handled != backend.log().size() && System.currentTimeMillis() < end; Thread.sleep(100)) {
            handled = backend.log().size();
            shadowOf(Looper.getMainLooper()).idle();
        }
        backend.stop();
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /** Registers the user on the backend and stores its tokens as the login does. */
    protected void signIn(String phone, String password) {
        backend.users.put(phone, password);
        Map<String, Object> token = backend.issueToken(phone);
        long now = System.currentTimeMillis();
        RuntimeEnvironment.getApplication().getSharedPreferences("lemonacc", Context.MODE_PRIVATE).edit()
                .putBoolean("loginstate", true)
                .putString("token_type", (String) token.get("token_type"))
                .putString("access_token", (String) token.get("access_token"))
                .putString("refresh_token", (String) token.get("refresh_token"))
                .putLong("expires", now + (Integer) token.get("expires_in") * 1000L - 600000L)
                .putLong("refresh_expires", now + 2592000000L)
                .commit();
    }

    /**
     * Runs what the screens left queued. ButterKnife's debounced click posts the re-enabling of all
     * clicks (a static flag); dropped at the test's end, it would swallow every later test's taps.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
