/*
 * Robolectric tests of the account screens, run against the backend that AppTestBase starts. They
 * cover registering, phone login, a refused password, a password reset, token refresh, cache
 * clearing, the server switch and the network-failure page. Each test drives real activities by
 * typing and clicking, and idles the main looper so posted work runs. It then checks the backend's
 * maps and the lemonacc preferences the app writes. signedInAs ties these together by looking up
 * the stored access token in the backend's token map.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.DetailActivity;
import com.oblarel.NewCloudApp.activity.LoginActivity;
import com.oblarel.NewCloudApp.activity.LoginPhoneActivity;
import com.oblarel.NewCloudApp.activity.NetFailActivity;
import com.oblarel.NewCloudApp.activity.NewPwActivity;
import com.oblarel.NewCloudApp.activity.RegisterPhoneActivity;
import com.oblarel.NewCloudApp.activity.ServerActivity;
import com.oblarel.NewCloudApp.activity.SystemSettingsActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Methods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

public class AccountTest extends AppTestBase {

    private static final String PHONE = "13800138000";

    /**
     * The preference file where the app keeps its login state, tokens and expiry times.
     */
    private SharedPreferences acc() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click runs what the click posted to the main looper; answers coming from
     * other threads still need waitFor.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean signedInAs(String phone) {
        // True only when the stored token is one the backend issued for this phone; an empty or
        // unknown token maps to null and gives false.
        return phone.equals(backend.accessTokens.get(acc().getString("access_token", "")));
    }

    // The JDK's TLS, which reads the trust store the register page sets (Conscrypt trusts nothing here).
    @ConscryptMode(ConscryptMode.Mode.OFF)
    @Test
    public void registerThenAutoLogin() throws Exception {
        backend.account.serveRegisterPage();
        try {
            Activity a = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
            type(a, R.id.cet_reg_phone, PHONE);
            click(a, R.id.tv_reg_verification);
            // the register page's cookie, then the SMS code 10 s later (the clock is moved on)
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return backend.account.registerCodes.containsKey(PHONE);
            });
            type(a, R.id.cet_reg_verfication, backend.account.registerCodes.get(PHONE));
            type(a, R.id.cet_reg_pw, "secret1");
            click(a, R.id.btn_register);
            // Finishing is the sign that registration and the login that follows it have both
            // completed.
            waitFor(a::isFinishing);
            assertEquals("secret1", backend.users.get(PHONE));
            assertTrue(signedInAs(PHONE));
            assertEquals(4, shadowOf(a).getResultCode());
        } finally {
            // Stopped in finally, so a failed assertion leaves no register page running into the
            // next test.
            backend.account.stopRegisterPage();
        }
    }

    @Test
    public void wrongPasswordRefused() {
        backend.users.put(PHONE, "secret1");
        Activity a = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        type(a, R.id.cet_login_phone, PHONE);
        type(a, R.id.cet_login_pw, "wrong");
        click(a, R.id.btn_login);
        // The error row appearing means the backend's answer has been handled; only then do the
        // checks for unchanged state mean anything.
        waitFor(() -> a.findViewById(R.id.ll_login_error).getVisibility() == View.VISIBLE);
        assertFalse(a.isFinishing());
        // The default is false, so this also holds when the key was never written.
        assertFalse(acc().getBoolean("loginstate", false));
    }

    @Test
    public void phoneLoginSavesTokensAndReturns() {
        backend.users.put(PHONE, "secret1");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_pone);
        // The login screen opened the phone screen for a result. Building it from that intent and
        // later feeding back its result code lets receiveResult reach the login screen's
        // onActivityResult.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity phone = Robolectric.buildActivity(LoginPhoneActivity.class, started).setup().get();
        type(phone, R.id.cet_login_phone, PHONE);
        type(phone, R.id.cet_login_pw, "secret1");
        click(phone, R.id.btn_login);
        waitFor(phone::isFinishing);
        assertTrue(signedInAs(PHONE));
        assertTrue(acc().getBoolean("loginstate", false));
        // expires is an absolute time in milliseconds; a value later than now means the saved
        // token still counts as valid.
        assertTrue(acc().getLong("expires", 0) > System.currentTimeMillis());
        shadowOf(login).receiveResult(started, shadowOf(phone).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // the user's number is fetched with the new token
        String sn = String.valueOf(backend.account.userSn(PHONE));
        // The number arrives by a later request, so the test waits for it instead of asserting at
        // once.
        waitFor(() -> sn.equals(acc().getString("usersn", "")));
    }

    @Test
    public void tokenRefreshedAfterExpiry() {
        signIn(PHONE, "secret1");
        String old = acc().getString("access_token", "");
        // Putting expires a second in the past makes the stored token count as expired, so
        // refreshToken must come back with a different one.
        acc().edit().putLong("expires", System.currentTimeMillis() - 1000).commit();
        // Called directly, with no activity. The asserts check that the new token is mapped to the
        // user on the backend and saved in place of the old one.
        String fresh = Methods.refreshToken(RuntimeEnvironment.getApplication());
        assertNotEquals(old, fresh);
        assertEquals(PHONE, backend.accessTokens.get(fresh));
        assertEquals(fresh, acc().getString("access_token", ""));
    }

    @Test
    public void newPasswordThenLogin() {
        backend.users.put(PHONE, "secret1");
        Activity a = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        type(a, R.id.cet_login_phone, PHONE);
        click(a, R.id.tv_login_getcode);
        // The code request runs in the background; the backend's map filling shows that it
        // arrived.
        waitFor(() -> backend.account.pwdCodes.containsKey(PHONE));
        type(a, R.id.cet_login_code, backend.account.pwdCodes.get(PHONE));
        // With a code filled in, forget-password must open NewPwActivity, which the test then
        // builds from that same intent.
        click(a, R.id.tv_login_forget);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(NewPwActivity.class.getName(), started.getComponent().getClassName());
        Activity pw = Robolectric.buildActivity(NewPwActivity.class, started).setup().get();
        type(pw, R.id.cet_new_pw, "secret2");
        type(pw, R.id.cet_new_pw2, "secret2");
        click(pw, R.id.btn_new_pw_ok);
        waitFor(pw::isFinishing);
        assertEquals("secret2", backend.users.get(PHONE));
        // Back on the first login screen, which stays open during the reset, the new password now
        // signs in.
        type(a, R.id.cet_login_pw, "secret2");
        click(a, R.id.btn_login);
        waitFor(a::isFinishing);
        assertTrue(signedInAs(PHONE));
    }

    @Test
    public void settingsClearCache() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.html"))) {
            // 2048 zero bytes, which the settings page must show as 2.00KB, that is 2048 / 1024 =
            // 2 with two decimals.
            out.write(new byte[2048]);
        }
        Activity a = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
        assertEquals("2.00KB", ((TextView) a.findViewById(R.id.caceNum)).getText().toString());
        click(a, R.id.clearData);
        // click idles the looper, so the clearing and the label update have both run before this
        // check.
        assertEquals("0B", ((TextView) a.findViewById(R.id.caceNum)).getText().toString());
        assertFalse(new File(app.getCacheDir(), "page.html").exists());
    }

    @Test
    public void serverSwitchChangesHostsAfterRestart() throws Exception {
        Activity a = Robolectric.buildActivity(ServerActivity.class).setup().get();
        // Picks the official server and commits it; the hosts are then read from a fresh load of
        // Config, not from the copy already loaded.
        click(a, R.id.tv_official_url);
        click(a, R.id.tv_commit);
        // a restarted process loads Config afresh: a class loader of its own for Config
        ClassLoader parent = com.oblarel.NewCloudApp.tools.Config.class.getClassLoader();
        ClassLoader restarted = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Every other class comes from the parent as usual, so only Config is defined
                // again and its static fields are set up anew.
                if (!name.equals("com.oblarel.NewCloudApp.tools.Config")) {
                    return super.loadClass(name, resolve);
                }
                // The class file is read as a resource through the parent and defined by this
                // loader, which the parent would not do for a class it has already loaded.
                try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    in.transferTo(bytes);
                    return defineClass(name, bytes.toByteArray(), 0, bytes.size());
                } catch (java.io.IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
        };
        Class<?> config = restarted.loadClass("com.oblarel.NewCloudApp.tools.Config");
        // The fields are read by reflection with a null target because this Config is a different
        // class from the one the test was compiled against.
        assertEquals("https://apim.ledgerhub.example/api", config.getField("ApimTestUrl").get(null));
        assertEquals("https://auth.ledgerhub.example/v2/oauth/token", config.getField("LoginUrl").get(null));
    }

    @Test
    public void netFailRetriesOrLogsIn() {
        Activity out = Robolectric.buildActivity(NetFailActivity.class).setup().get();
        // No one is signed in yet, so retry must lead to the login screen.
        out.findViewById(R.id.tv_refresh).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        signIn(PHONE, "secret1");
        // a page that fails to load opens the error page with its url
        String url = "http://apptest.ledgerhub.example/news/newsDetail.html?ArticleID=42";
        Activity page = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("url", url)).setup().get();
        shadowOf((android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.web_news_detail)).getChildAt(0))
                .getWebViewClient().onReceivedError(null, -2, "net::ERR_FAILED", url);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(NetFailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(page.isFinishing());
        // The error page is built from the intent the article page sent, so it carries the url
        // that failed.
        Activity in = Robolectric.buildActivity(NetFailActivity.class, intent).setup().get();
        in.findViewById(R.id.tv_refresh).performClick();
        Intent retry = shadowOf(in).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), retry.getComponent().getClassName());
        // Retry reopens the article with that same url and closes the error page.
        assertEquals(intent.getStringExtra("url"), retry.getStringExtra("url"));
        assertTrue(in.isFinishing());
    }
}
