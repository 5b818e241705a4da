/*
 * Robolectric tests for the daily sign-in page, coin tasks, prize exchange and red-packet
 * withdrawal, checked against the account in `backend.signIn`. Pages are opened with a date extra.
 * `openSignIn` waits for the scroll view, which the page shows once its share picture is built.
 * `openWithPictureHeld` makes the background-picture request block on a latch, so a test can leave
 * or rotate the page while the picture is pending. The tests check coin and balance figures on
 * screen and in the stored account. Closed proxy ports and refused tokens make loads fail so the
 * tap-to-retry path can be tested.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.CashHistoryActivity;
import com.oblarel.NewCloudApp.activity.CashPrizesActivity;
import com.oblarel.NewCloudApp.activity.MyRedpacketRecords;
import com.oblarel.NewCloudApp.activity.MyRedpacketsActivity;
import com.oblarel.NewCloudApp.activity.ShippingAddressEditActivity;
import com.oblarel.NewCloudApp.activity.SignInActivity;
import com.oblarel.NewCloudApp.activity.WithDrawActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.server.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.concurrent.CountDownLatch;

public class SignInTest extends AppTestBase {

    private static final String PHONE = "13800000013";
    /** The path of the page's background picture (signin.json's bgImg). */
    private static final String BG = "/PicLibrary/Sign/bg.png";

    /**
     * The date is an ISO string (yyyy-MM-dd) from LocalDate.toString.
     */
    private static Intent signInPage(String date) {
        return new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra("date", date);
    }

    private SignInActivity openSignIn(String date) {
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class, signInPage(date)).setup().get();
        // The page shows once its share picture is built.
        waitFor(() -> a.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Opens today's page with its background picture held until the latch opens, once the coins are in. */
    private ActivityController<SignInActivity> openWithPictureHeld(CountDownLatch held) {
        // The handler blocks the backend thread answering the picture until the test counts the
        // latch down, then returns a generated PNG.
        backend.on("GET", BG, req -> {
            held.await();
            return Backend.png(0x2EAF50);
        });
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class, signInPage(LocalDate.now().toString())).setup();
        // Ten coins on screen shows the sign-in data has loaded while the picture is still held.
        waitFor(() -> text(controller.get(), R.id.myCoinsNum).equals("10"));
        return controller;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signsInOnceADayAndTheStreakAndCoinsRise() {
        signIn(PHONE, "pw");
        String yesterday = LocalDate.now().minusDays(1).toString();
        String today = LocalDate.now().toString();
        SignInActivity first = openSignIn(yesterday);
        // The first sign-in, dated yesterday, gives a 1-day streak and 10 coins.
        assertEquals("1天", text(first, R.id.signDataNum));
        assertEquals("10", text(first, R.id.myCoinsNum));

        SignInActivity second = openSignIn(today);
        // Signing in the next day raises the streak to 2 and the coins to 10 + 10 = 20, and shows
        // the reward dialog.
        assertEquals("2天", text(second, R.id.signDataNum));
        assertEquals("20", text(second, R.id.myCoinsNum));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("+10金币", ((TextView) dialog.findViewById(R.id.coinNum)).getText().toString());
        dialog.dismiss();

        // A second sign-in the same day earns nothing and shows no dialog.
        SignInActivity again = openSignIn(today);
        assertEquals("2天", text(again, R.id.signDataNum));
        assertEquals("20", text(again, R.id.myCoinsNum));
        // The latest dialog is still the one dismissed above, so no new dialog was shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutItsPictureThePageShowsAndNoDialog() {
        signIn(PHONE, "pw");
        // The picture request fails with 404; the page must still sign in and show, only without
        // the reward dialog.
        backend.on("GET", BG, req -> new Backend.Answer(404, ""));
        SignInActivity a = openSignIn(LocalDate.now().toString());
        assertEquals("1天", text(a, R.id.signDataNum));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingBeforeThePictureIsBuiltShowsNoDialog() {
        signIn(PHONE, "pw");
        CountDownLatch left = new CountDownLatch(1);
        SignInActivity a = openWithPictureHeld(left).get();
        // The user leaves while the picture is held. Releasing the latch afterwards lets the build
        // finish on the departed activity, which must then show no dialog.
        a.findViewById(R.id.back).performClick();
        left.countDown();
        waitFor(() -> a.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void turningThePhoneBeforeThePictureIsBuiltShowsNoDialogOnTheOldScreen() {
        signIn(PHONE, "pw");
        CountDownLatch turned = new CountDownLatch(1);
        ActivityController<SignInActivity> controller = openWithPictureHeld(turned);
        SignInActivity old = controller.get();
        // recreate builds a new activity. The old one still finishes its picture, and no dialog
        // may be showing for it.
        controller.recreate();
        turned.countDown();
        waitFor(() -> old.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void aFailedOrRefusedLoadIsRetriedByATap() throws Exception {
        signIn(PHONE, "pw");
        SharedPreferences shared = RuntimeEnvironment.getApplication().getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
        String token = shared.getString("access_token", null);
        Intent it = signInPage(LocalDate.now().toString());
        // first the network is down, then the server refuses the token
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        SignInActivity down = Robolectric.buildActivity(SignInActivity.class, it).setup().get();
        waitFor(() -> text(down, R.id.loadCurrent).equals("网络错误，点击重新加载"));
        // Traffic goes back through the backend as proxy, but a token of "refused" makes the
        // server reject the load, which shows the same error text.
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        shared.edit().putString("access_token", "refused").commit();
        SignInActivity refused = Robolectric.buildActivity(SignInActivity.class, it).setup().get();
        waitFor(() -> text(refused, R.id.loadCurrent).equals("网络错误，点击重新加载"));
        // The real token is restored before the retry, so the tap on each failed page can succeed.
        shared.edit().putString("access_token", token).commit();
        for (SignInActivity a : new SignInActivity[]{down, refused}) {
            a.findViewById(R.id.proBarLine).performClick();
            waitFor(() -> a.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
            assertEquals("1天", text(a, R.id.signDataNum));
        }
    }

    @Test
    public void aTaskEarnsItsCoinsOnce() {
        signIn(PHONE, "pw");
        String today = LocalDate.now().toString();
        SignInActivity a = openSignIn(today);
        a.findViewById(R.id.shareGoldWords).performClick();
        // Sharing adds 5 coins to the 10 from signing in, giving 15.
        waitFor(() -> text(a, R.id.myCoinsNum).equals("15"));
        assertEquals("已分享", text(a, R.id.shareGoldWords));
        assertEquals("1", text(a, R.id.taskNum));

        SignInActivity again = openSignIn(today);
        // Reopening the page on the same day shows the task as done and pays nothing more; the
        // stored account confirms 15.
        assertEquals("15", text(again, R.id.myCoinsNum));
        assertEquals("已分享", text(again, R.id.shareGoldWords));
        assertEquals(15.0, backend.signIn.account(PHONE).coins, 0);
    }

    @Test
    public void aPrizeNeedsEnoughCoinsAndTheHistoryListsIt() {
        signIn(PHONE, "pw");
        // With 40 coins the first prize is affordable; the second, at 100, is not.
        backend.signIn.account(PHONE).coins = 40;
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CashPrizesActivity.class).putExtra("money", 40.0);
        CashPrizesActivity prizes = Robolectric.buildActivity(CashPrizesActivity.class, it).setup().get();
        ListView list = (ListView) prizes.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        // 100 coins is out of reach: its button does nothing.
        list.getAdapter().getView(1, null, list).findViewById(R.id.cash).performClick();
        assertNull(shadowOf(prizes).getNextStartedActivity());
        list.getAdapter().getView(0, null, list).findViewById(R.id.cash).performClick();
        Intent exchange = shadowOf(prizes).getNextStartedActivity();
        assertEquals(ShippingAddressEditActivity.class.getName(), exchange.getComponent().getClassName());

        ShippingAddressEditActivity ship = Robolectric.buildActivity(ShippingAddressEditActivity.class, exchange).setup().get();
        ((EditText) ship.findViewById(R.id.name)).setText("张三");
        ((EditText) ship.findViewById(R.id.phone)).setText("13800000013");
        ((EditText) ship.findViewById(R.id.content)).setText("北京市海淀区1号");
        ship.findViewById(R.id.sure).performClick();
        waitFor(ship::isFinishing);
        // Result code 1003 marks a completed exchange. 40 − 10 left means the first prize cost 30
        // coins.
        assertEquals(1003, shadowOf(ship).getResultCode());
        assertEquals(10.0, backend.signIn.account(PHONE).coins, 0);

        CashHistoryActivity history = Robolectric.buildActivity(CashHistoryActivity.class).setup().get();
        ListView rows = (ListView) history.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter() != null);
        // The exchange history holds exactly the one prize just taken.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("会计记账本", ((TextView) row.findViewById(R.id.prizeTitle)).getText().toString());
    }

    private WithDrawActivity withdraw(Intent it) {
        WithDrawActivity w = Robolectric.buildActivity(WithDrawActivity.class, it).setup().get();
        ((EditText) w.findViewById(R.id.alipayCount)).setText("pay@example.com");
        // The withdraw button becomes clickable only once the page has loaded. The helper confirms
        // the dialog and returns without waiting for the answer.
        waitFor(() -> w.findViewById(R.id.withDraw).isClickable());
        w.findViewById(R.id.withDraw).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        return w;
    }

    @Test
    public void aWithdrawalOverTheBalanceIsRefusedAndTheRecordsListIt() {
        signIn(PHONE, "pw");
        backend.signIn.giveRedPacket(PHONE, 35, "签到红包");
        MyRedpacketsActivity mine = Robolectric.buildActivity(MyRedpacketsActivity.class).setup().get();
        waitFor(() -> text(mine, R.id.amount).equals("35.0元"));
        mine.findViewById(R.id.withDraw).performClick();
        Intent it = shadowOf(mine).getNextStartedActivity();

        WithDrawActivity w = withdraw(it);
        // Of 35 yuan, 30 can be withdrawn in steps of 10. Result code 1010 marks success and 5
        // yuan stay in the balance.
        assertEquals("可提现金额30元", text(w, R.id.amount));
        waitFor(w::isFinishing);
        assertEquals(1010, shadowOf(w).getResultCode());
        assertEquals(5.0, backend.signIn.account(PHONE).redPacketBalance, 0);

        // 5 yuan left is less than one step of 10: the server refuses it and keeps the balance.
        withdraw(it.putExtra("totolAmount", 5.0));
        // Counting withdrawal requests in the backend log is how the test knows the second,
        // refused request was made.
        waitFor(() -> backend.log().stream().filter(l -> l.contains("/Activities/AlipayWithdrawCash")).count() == 2);
        assertEquals(5.0, backend.signIn.account(PHONE).redPacketBalance, 0);

        MyRedpacketRecords records = Robolectric.buildActivity(MyRedpacketRecords.class).setup().get();
        ListView rows = (ListView) records.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // Row 0 is the accepted withdrawal, shown as a negative amount.
        assertEquals("-30.0元", ((TextView) row.findViewById(R.id.amount)).getText().toString());
    }
}
