package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.DetailActivity;
import com.oblarel.NewCloudApp.activity.LoginActivity;
import com.oblarel.NewCloudApp.activity.LoginPhoneActivity;
import com.oblarel.NewCloudApp.activity.NetFailActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The login screen and the network-error page (they compile once the screens they start do). */
public class LoginTest extends AppTestBase {

    private static final String PHONE = "13800138000";

    @Test
    public void phoneLoginReturnsToTheCaller() {
        backend.users.put(PHONE, "secret1");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_pone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity phone = Robolectric.buildActivity(LoginPhoneActivity.class, started).setup().get();
        ((TextView) phone.findViewById(R.id.cet_login_phone)).setText(PHONE);
        ((TextView) phone.findViewById(R.id.cet_login_pw)).setText("secret1");
        phone.findViewById(R.id.btn_login).performClick();
        waitFor(phone::isFinishing);
        shadowOf(login).receiveResult(started, shadowOf(phone).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // the user's number is fetched with the new token
        String sn = String.valueOf(backend.account.userSn(PHONE));
        waitFor(() -> sn.equals(RuntimeEnvironment.getApplication()
                .getSharedPreferences("lemonacc", Context.MODE_PRIVATE).getString("usersn", "")));
    }

    @Test
    public void netFailRetriesOrLogsIn() {
        Activity out = Robolectric.buildActivity(NetFailActivity.class).setup().get();
        out.findViewById(R.id.tv_refresh).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        signIn(PHONE, "secret1");
        Intent intent = new Intent().putExtra("url", "http://apptest.ledgerhub.example/news/newsDetail.html?ArticleID=42");
        Activity in = Robolectric.buildActivity(NetFailActivity.class, intent).setup().get();
        in.findViewById(R.id.tv_refresh).performClick();
        Intent retry = shadowOf(in).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals(intent.getStringExtra("url"), retry.getStringExtra("url"));
        assertTrue(in.isFinishing());
    }
}
