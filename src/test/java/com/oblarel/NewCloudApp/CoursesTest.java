/*
 * Drives the course screens against the test backend: each test signs in, builds an activity from
 * a hand-made Intent, and polls with waitFor until that screen's request has answered. The course
 * page is driven through its JavaScript bridge, and the intents it starts are popped one at a time
 * with getNextStartedActivity and rebuilt as the next activity, so each hop carries the extras the
 * previous screen wrote. Orders are either created through the UI or planted directly with enrol,
 * and the assertions read the screens, the backend's order records and its request log.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.AsNewActivity;
import com.oblarel.NewCloudApp.activity.CourseApplyActivity;
import com.oblarel.NewCloudApp.activity.DetailActivity;
import com.oblarel.NewCloudApp.activity.InvoiceScanActivity;
import com.oblarel.NewCloudApp.activity.LiveVhallActivity;
import com.oblarel.NewCloudApp.activity.MyOrdersActivity;
import com.oblarel.NewCloudApp.activity.OrderDetailActivity;
import com.oblarel.NewCloudApp.activity.PlayContentActivity;
import com.oblarel.NewCloudApp.activity.PlayRecordedVideoActivtiy;
import com.oblarel.NewCloudApp.activity.RecordedVideoCourseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.server.Courses;
import com.oblarel.NewCloudApp.tools.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Courses: enrolment from the course page, orders, the recorded player and the live hub. Paying is
 * not rebuilt, so a course that costs money stays unpaid.
 */
public class CoursesTest extends AppTestBase {

    /**
     * Account used by every test here, both to sign in and to look up the backend's orders, so the
     * UI and the backend checks refer to the same user.
     */
    private static final String PHONE = "13800000012";

    /** The course page as the study list opens it. */
    private DetailActivity openCourse(int prodId) {
        // The extras are type 2, titlestyle 2, the product id and a URL made by appending the id
        // to Config.CourseDetailUrl, so course 5004 loads CourseDetailUrl followed by 5004.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("prodId", prodId);
        intent.putExtra("url", Config.CourseDetailUrl + prodId);
        intent.putExtra("titlestyle", 2);
        intent.putExtra("title", "");
        // setup() runs the lifecycle through resume, so the page and its WebView exist when this
        // returns; the purchase answer can still arrive later, which is why callers wait on
        // purchase().
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /** The page's buy/enrol button: android.postToNativeMessage("callNativeProduct", ...). */
    private static void product(DetailActivity activity, int prodId, String price) throws Exception {
        // The WebView is the first child of the web_news_detail container, and the object
        // registered under the name android is called directly, as page script would; the JSON
        // fixes prodKind 1010 and prodType 2010 and quotes the price, so a free course sends "0"
        // and a paid one "199.00".
        ShadowWebView web = shadowOf((android.webkit.WebView) ((ViewGroup) activity.findViewById(R.id.web_news_detail)).getChildAt(0));
        ((DetailActivity.JsInteration) web.getJavascriptInterface("android")).postToNativeMessage("callNativeProduct",
                "{\"prodId\":" + prodId + ",\"prodKind\":1010,\"price\":\"" + price + "\",\"prodType\":2010}");
    }

    /**
     * Opens a screen directly with the same product JSON the bridge would send, under the
     * commandArgs extra, so a test can reach a screen the page itself would not start, as the
     * paid-course test does with the free enrolment.
     */
    private static Intent commandArgs(Class<?> screen, int prodId, String price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("commandArgs", "{\"prodId\":" + prodId + ",\"prodKind\":1010,\"price\":\"" + price + "\",\"prodType\":2010}");
        return intent;
    }

    /** The page's purchase state once its check has answered: 0 not bought, 1 bought (-1 not asked). */
    private static int purchase(DetailActivity page) {
        try {
            // isPurchase is private, so reflection reads it; a missing field or denied access is
            // rethrown as an AssertionError carrying the cause, so callers need not declare a
            // checked exception.
            java.lang.reflect.Field field = DetailActivity.class.getDeclaredField("isPurchase");
            field.setAccessible(true);
            return field.getInt(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void freeCourseIsEnrolledAndOpensThePlayer() throws Exception {
        signIn(PHONE, "pw123456");
        DetailActivity course = openCourse(5004);
        // Waiting for 0, not just for any answer, makes sure the page has decided the course is
        // not yet bought before the button is pressed.
        waitFor(() -> purchase(course) == 0);

        product(course, 5004, "0");
        // getNextStartedActivity removes the intent it returns, so the later call at the player
        // step sees only what was started after this.
        Intent apply = shadowOf(course).getNextStartedActivity();
        assertEquals(CourseApplyActivity.class.getName(), apply.getComponent().getClassName());
        // Built from the page's own intent, so the apply screen gets exactly the product extras
        // the page wrote.
        CourseApplyActivity applyScreen = Robolectric.buildActivity(CourseApplyActivity.class, apply).setup().get();
        applyScreen.findViewById(R.id.btn_course_apply).performClick();
        // The enrolment request answers asynchronously; the screen finishing shows the reply
        // arrived and was handled.
        waitFor(applyScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(applyScreen).getResultCode());
        // The order the enrolment created in the backend; its orderSn is what the player intent
        // must carry.
        Courses.Order order = backend.courses.order(PHONE, 5004);

        // back on the page: it checks the purchase again, and the button now opens the player
        shadowOf(course).receiveResult(apply, Activity.RESULT_OK, null);
        // The value only moves from 0 to 1 after the re-check, so the button is not pressed again
        // until the page knows the course is bought.
        waitFor(() -> purchase(course) == 1);
        product(course, 5004, "0");
        Intent player = shadowOf(course).getNextStartedActivity();
        assertEquals(RecordedVideoCourseActivity.class.getName(), player.getComponent().getClassName());
        // orderSn and prodId show the player was opened for this enrolment, not merely that the
        // player class was chosen.
        assertEquals(order.orderSn, player.getIntExtra("orderSn", 0));
        assertEquals(5004, player.getIntExtra("prodId", 0));
    }

    @Test
    public void paidCourseStaysUnpaid() throws Exception {
        signIn(PHONE, "pw123456");
        DetailActivity course = openCourse(5002);
        waitFor(() -> purchase(course) == 0);

        // the button leads to the order screen, where paying does not go through
        product(course, 5002, "199.00");
        Intent pay = shadowOf(course).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), pay.getComponent().getClassName());
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, pay).setup().get();
        order.findViewById(R.id.btn_order_pay).performClick();
        assertFalse(order.isFinishing());
        // RESULT_CANCELED is also the default result code, so together with the screen staying
        // open this shows the pay tap set no success result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(order).getResultCode());
        // the free enrolment refuses a course with a price
        CourseApplyActivity apply = Robolectric.buildActivity(CourseApplyActivity.class, commandArgs(CourseApplyActivity.class, 5002, "199.00")).setup().get();
        // Launched straight from commandArgs with price 199.00, bypassing the page, so what is
        // tested is the apply screen's own price check.
        apply.findViewById(R.id.btn_course_apply).performClick();
        // The refusal appears only as a toast, so the test polls the latest toast text until it
        // matches.
        waitFor(() -> "该课程需付费购买".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
        // Neither the order screen nor the refused enrolment created an order.
        assertTrue(backend.courses.orders.isEmpty());
        // so the button still leads to paying, not to the player
        product(course, 5002, "199.00");
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ordersListShowsTheEnrolment() {
        signIn(PHONE, "pw123456");
        // Planted directly in the backend so the list has exactly one order, without going through
        // the course page.
        Courses.Order order = backend.courses.enrol(PHONE, 5001);

        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.lv_orders);
        // The list fills only after its request answers, so the test waits for the single row
        // before reading it.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // getView with a null convertView inflates a fresh row, so its text can be read without
        // the ListView laying it out.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("出纳入门", ((TextView) row.findViewById(R.id.tv_orders_title)).getText().toString());
        assertEquals("免费", ((TextView) row.findViewById(R.id.tv_orders_price)).getText().toString());

        // Runs the list's item listener as a tap on row 0 would.
        list.performItemClick(row, 0, 0);
        Intent player = shadowOf(orders).getNextStartedActivity();
        assertEquals(RecordedVideoCourseActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(order.orderSn, player.getIntExtra("orderSn", 0));
    }

    @Test
    public void playerResumesFromTheSavedProgressAndSavesItAgain() {
        signIn(PHONE, "pw123456");
        Courses.Order order = backend.courses.enrol(PHONE, 5001);
        // Seeds saved progress: the last video watched is 50012, stored at 30.
        order.lastVideoSn = 50012;
        order.progress.put(50012, 30);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordedVideoCourseActivity.class);
        intent.putExtra("orderSn", order.orderSn);
        intent.putExtra("prodId", 5001);
        ActivityController<RecordedVideoCourseActivity> controller = Robolectric.buildActivity(RecordedVideoCourseActivity.class, intent).setup();
        RecordedVideoCourseActivity player = controller.get();
        // The continue label names the chapter of the saved last video, which shows the player
        // matched lastVideoSn against its lesson list.
        waitFor(() -> text(player, R.id.tv_play_continue).equals("继续学习\n第二章 现金日记账"));
        // The player's request to /MyOrder/VideoPlayed must reach the backend before play is
        // pressed.
        waitFor(() -> backend.log().stream().anyMatch(l -> l.contains("/MyOrder/VideoPlayed")));

        player.findViewById(R.id.rl_play).performClick();
        // A time of 00:3x shows playback started from the saved 30, not from zero.
        waitFor(() -> text(player, R.id.progress_time).startsWith("00:3"));

        // Pausing and stopping the activity is what makes the player send its progress back.
        controller.pause().stop();
        // The stored value differing from the seeded 30 is the sign that the player wrote a new
        // one.
        waitFor(() -> order.progress.get(50012) != 30);
        int saved = order.progress.get(50012);
        // The saved position may land anywhere from 25 to 30, so the check accepts that range
        // rather than one exact value.
        assertTrue("saved " + saved, saved >= 25 && saved <= 30);
    }

    @Test
    public void pauseRecommendationOpensTheScreenItNames() {
        signIn(PHONE, "pw123456");
        Courses.Order order = backend.courses.enrol(PHONE, 5001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordedVideoCourseActivity.class);
        intent.putExtra("orderSn", order.orderSn);
        intent.putExtra("prodId", 5001);
        RecordedVideoCourseActivity player = Robolectric.buildActivity(RecordedVideoCourseActivity.class, intent).setup().get();
        waitFor(() -> backend.log().stream().anyMatch(l -> l.contains("/MyOrder/VideoPlayed")));
        player.findViewById(R.id.rl_play).performClick();
        // The progress bar hides once the video is ready; the pause controls are only used after
        // that.
        waitFor(() -> player.findViewById(R.id.rl_progressBar).getVisibility() == android.view.View.GONE);

        player.findViewById(R.id.pause).performClick();
        // Pausing shows the rl_pause overlay that holds the recommendation.
        assertEquals(android.view.View.VISIBLE, player.findViewById(R.id.rl_pause).getVisibility());
        // Before text6 is changed below, tapping the recommendation opens AsNewActivity.
        player.findViewById(R.id.iv_pause).performClick();
        assertEquals(AsNewActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        // the replay player, on a course whose recommendation is the scanner
        backend.courses.courses.get(0).text6 = "ScanCode";
        // The change is made after the first player has already acted on its recommendation, so
        // only the replay can see ScanCode.
        intent = new Intent(RuntimeEnvironment.getApplication(), PlayRecordedVideoActivtiy.class);
        intent.putExtra("orderSn", order.orderSn);
        intent.putExtra("prodId", 5001);
        intent.putExtra("videoSn", 50011);
        intent.putExtra("videoNum", 1);
        PlayRecordedVideoActivtiy replay = Robolectric.buildActivity(PlayRecordedVideoActivtiy.class, intent).setup().get();
        // The log keeps every request, so the first player's VideoPlayed entry is already there
        // and the replay's own request is the second.
        waitFor(() -> backend.log().stream().filter(l -> l.contains("/MyOrder/VideoPlayed")).count() == 2);
        replay.findViewById(R.id.rl_play).performClick();
        waitFor(() -> replay.findViewById(R.id.rl_progressBar).getVisibility() == android.view.View.GONE);
        replay.findViewById(R.id.pause).performClick();
        replay.findViewById(R.id.iv_pause).performClick();
        // With text6 set to ScanCode, the same pause-and-tap sequence opens the invoice scanner
        // instead.
        assertEquals(InvoiceScanActivity.class.getName(), shadowOf(replay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playbackHubListsTheSeries() {
        signIn(PHONE, "pw123456");
        Courses.Order order = backend.courses.enrol(PHONE, 5012);

        // The hub takes the course under the extra id rather than prodId, together with the order
        // number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayContentActivity.class);
        intent.putExtra("id", 5012);
        intent.putExtra("orderSn", order.orderSn);
        PlayContentActivity hub = Robolectric.buildActivity(PlayContentActivity.class, intent).setup().get();
        ListView list = (ListView) hub.findViewById(R.id.listView);
        // Four lessons are expected once the series request answers.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("初级会计职称精讲", text(hub, R.id.title));
        android.view.View replay = list.getAdapter().getView(0, null, list);
        // Row titles carry a status prefix: row 0 is marked as a replay and, below, row 2 as live
        // now.
        assertEquals("【回放】第一讲 会计基础", ((TextView) replay.findViewById(R.id.title)).getText().toString());
        android.view.View live = list.getAdapter().getView(2, null, list);
        assertEquals("【正在直播】第三讲 负债", ((TextView) live.findViewById(R.id.title)).getText().toString());

        // the current lesson is live: the play button opens the live page
        hub.findViewById(R.id.playBtn).performClick();
        // Because the current lesson is live, the play button starts LiveVhallActivity rather than
        // a recorded player.
        Intent liveIntent = shadowOf(hub).getNextStartedActivity();
        assertEquals(LiveVhallActivity.class.getName(), liveIntent.getComponent().getClassName());
        // a replay row opens the recorded player on that lesson
        list.performItemClick(replay, 0, 0);
        Intent replayIntent = shadowOf(hub).getNextStartedActivity();
        assertEquals(PlayRecordedVideoActivtiy.class.getName(), replayIntent.getComponent().getClassName());
        // videoSn 50121 belongs to the tapped row 0, so the row's own video is passed on rather
        // than the live lesson.
        assertEquals(50121, replayIntent.getIntExtra("videoSn", 0));
    }
}
