/*
 * Robolectric tests for the message screen against the in-process backend inherited from
 * AppTestBase. Page extra 0 lists messages and page 1 lists comments. Each test signs in, seeds
 * `backend.messages`, and opens the screen with `open`. It reads rows through `row` and `text`,
 * acts through `click` or a plain `performClick`, and uses `waitFor` until the asynchronous answer
 * has reached the list. It then checks the UI and the store. `page` sends raw HTTP requests to the
 * same backend, so a comment made from an article can be checked from both sides.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblarel.NewCloudApp.activity.MsgNotificationActivity;
import com.oblarel.NewCloudApp.activity.MsgNotificationDetailActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.server.Messages;
import com.oblarel.NewCloudApp.tools.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MessagesTest extends AppTestBase {

    /**
     * PHONE is the signed-in user; OTHER is a second account whose messages and comments must stay
     * out of PHONE's messages, or who replies to PHONE.
     */
    private static final String PHONE = "13800138000";
    private static final String OTHER = "13900139000";

    /**
     * Idling the main looper after the click runs whatever the click posted, such as starting an
     * activity or showing a dialog, before the test asserts.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row views, laid out as the ListView shows them. */
    private static View row(ListView lv, int position) {
        // A null convertView makes the adapter inflate and bind a new view, so each call shows the
        // adapter's current data at that position, whether or not the row is on screen.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The page extra picks the list. Waiting for either the list or the noMessage view to become
     * visible means the first load has finished, even when it finds nothing.
     */
    private ListView open(int page) {
        Intent intent = new Intent().putExtra("page", page);
        Activity a = Robolectric.buildActivity(MsgNotificationActivity.class, intent).setup().get();
        ListView lv = a.findViewById(R.id.lv_msg_notification);
        waitFor(() -> lv.getVisibility() == View.VISIBLE || a.findViewById(R.id.noMessage).getVisibility() == View.VISIBLE);
        return lv;
    }

    @Test
    public void listShowsTheUsersMessages() {
        signIn(PHONE, "secret1");
        backend.messages.addMessage(PHONE, "账套到期提醒", "您的账套即将到期", null);
        backend.messages.addMessage(PHONE, "新功能上线", "凭证支持附件", null);
        backend.messages.addMessage(OTHER, "别人的消息", "不该看到", null);
        ListView lv = open(0);
        // the two sent to the user, over the four announcements of the data file
        assertEquals(6, lv.getAdapter().getCount());
        // Rows are newest first: the second message added is on top, then the first, then the data
        // file's announcements.
        assertEquals("新功能上线", text(row(lv, 0), R.id.tv_msgnotify_title));
        assertEquals("账套到期提醒", text(row(lv, 1), R.id.tv_msgnotify_title));
        assertEquals("年末服务时间安排", text(row(lv, 2), R.id.tv_msgnotify_title));
        // The flag is visible while a message is unread.
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.iv_msgnotify_flag).getVisibility());
    }

    @Test
    public void markingReadAndDeletingChangeTheStore() {
        signIn(PHONE, "secret1");
        Messages.Msg first = backend.messages.addMessage(PHONE, "一", "第一条", null);
        Messages.Msg second = backend.messages.addMessage(PHONE, "二", "第二条", null);
        Messages.Msg third = backend.messages.addMessage(PHONE, "三", "第三条", null);
        ListView lv = open(0);
        // The ListView's context is the activity built in open, which is needed to read its
        // started intents and find its buttons.
        Activity a = (Activity) lv.getContext();
        // open the newest: its detail screen, and it is read
        click(row(lv, 0).findViewById(R.id.iv_ll));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MsgNotificationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("第三条", detail.getStringExtra("content"));
        // Marking read is a round trip, so the flag turns INVISIBLE only after the answer arrives.
        waitFor(() -> row(lv, 0).findViewById(R.id.iv_msgnotify_flag).getVisibility() == View.INVISIBLE);
        assertTrue(third.read);
        // swipe-delete the second row
        click(row(lv, 1).findViewById(R.id.delete));
        // Three messages plus four announcements make 7 rows; one swipe-delete leaves 6.
        waitFor(() -> lv.getAdapter().getCount() == 6);
        assertFalse(backend.messages.messages.get(PHONE).contains(second));
        // edit mode: select all, mark read, then select all again and delete
        click(a.findViewById(R.id.edit));
        click(a.findViewById(R.id.seletAll));
        click(a.findViewById(R.id.readS));
        // The bottom bar going GONE is the point after which the test checks that the batch
        // mark-read has reached the store.
        waitFor(() -> a.findViewById(R.id.bottom).getVisibility() == View.GONE);
        assertTrue(first.read);
        click(a.findViewById(R.id.edit));
        click(a.findViewById(R.id.seletAll));
        click(a.findViewById(R.id.deleteS));
        // Select-all covers every row, announcements included, so the count drops to 0 and PHONE's
        // stored list is empty.
        waitFor(() -> lv.getAdapter().getCount() == 0);
        assertTrue(backend.messages.messages.get(PHONE).isEmpty());
    }

    @Test
    public void twoSwipeDeletesBeforeTheAnswersRemoveTheirOwnRows() {
        signIn(PHONE, "secret1");
        Messages.Msg first = backend.messages.addMessage(PHONE, "一", "第一条", null);
        Messages.Msg second = backend.messages.addMessage(PHONE, "二", "第二条", null);
        ListView lv = open(0);
        // Plain performClick with no idling, so both delete requests are sent before either answer
        // is handled.
        row(lv, 0).findViewById(R.id.delete).performClick();
        row(lv, 1).findViewById(R.id.delete).performClick();
        // 2 messages + 4 announcements = 6 rows; each answer must remove its own row, leaving 4,
        // with the first announcement now on top.
        waitFor(() -> lv.getAdapter().getCount() == 4);
        assertFalse(backend.messages.messages.get(PHONE).contains(first) || backend.messages.messages.get(PHONE).contains(second));
        assertEquals("年末服务时间安排", text(row(lv, 0), R.id.tv_msgnotify_title));
    }

    @Test
    public void myCommentsList() {
        signIn(PHONE, "secret1");
        Messages.Comment mine = backend.messages.addComment(PHONE, 1, 42, "小规模纳税人新政", "http://apptest.ledgerhub.example/news/newsDetail.html?ArticleID=42", "学到了");
        backend.messages.addReply(OTHER, mine.commentSn, "同感");
        backend.messages.addComment(OTHER, 1, 42, "小规模纳税人新政", null, "别人的评论");
        ListView lv = open(1);
        // Two rows: OTHER's reply to PHONE's comment, and PHONE's own comment. OTHER's separate
        // comment on the same article is not listed.
        assertEquals(2, lv.getAdapter().getCount());
        View reply = row(lv, 0);
        assertEquals("同感", text(reply, R.id.content));
        assertEquals("学到了", text(reply, R.id.otherContent));
        // The reply row quotes PHONE's comment as otherContent and has no delete button, because
        // it was written by someone else.
        assertEquals(View.GONE, reply.findViewById(R.id.delete).getVisibility());
        View own = row(lv, 1);
        assertEquals("学到了", text(own, R.id.content));
        // A user's own comment links back to its article, shown as a prefixed label followed by
        // the article title.
        assertEquals("原文：小规模纳税人新政", text(own, R.id.linkT));
        assertEquals(View.VISIBLE, own.findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void replyLikeAndDelete() {
        signIn(PHONE, "secret1");
        Messages.Comment theirs = backend.messages.addComment(OTHER, 1, 42, "小规模纳税人新政", null, "有疑问");
        Messages.Comment mine = backend.messages.addReply(PHONE, theirs.commentSn, "请看第三条");
        ListView lv = open(1);
        Activity a = (Activity) lv.getContext();
        // like my reply
        click(row(lv, 0).findViewById(R.id.one));
        waitFor(() -> mine.likeCount == 1);
        // reply to it
        click(row(lv, 0).findViewById(R.id.replay));
        ((TextView) a.findViewById(R.id.abcEdit)).setText("补充一下");
        click(a.findViewById(R.id.send));
        waitFor(() -> lv.getAdapter().getCount() == 2);
        // The newest entry in the comments store is the reply just sent, and its parentSn ties it
        // to the liked reply.
        Messages.Comment added = backend.messages.comments.get(backend.messages.comments.size() - 1);
        assertEquals("补充一下", added.text);
        assertEquals(mine.commentSn, added.parentSn);
        // delete it, after confirming
        click(row(lv, 0).findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        waitFor(() -> lv.getAdapter().getCount() == 1);
        // The store flags a deleted comment rather than dropping it from the list.
        assertTrue(added.deleted);
    }

    /** A request of the article page's script (newsDetail.html): JSON, with the user's bearer token. */
    private static JsonObject page(String method, String path, String body) throws Exception {
        // The bearer token is the one signIn saved in the lemonacc preferences. The body is
        // written only when it is non-null. For an error status, HttpURLConnection.getInputStream
        // throws, so a refused request fails the test here.
        HttpURLConnection c = (HttpURLConnection) new URL(Config.ApimTestUrl + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "bearer " + RuntimeEnvironment.getApplication()
                .getSharedPreferences("lemonacc", Context.MODE_PRIVATE).getString("access_token", null));
        c.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void commentPostedOnAnArticleIsInMyCommentsAndItsDeleteThereLeavesTheArticle() throws Exception {
        signIn(PHONE, "secret1");
        // what the page's keyboardBarCommentReturn sends for the comment bar's text
        page("POST", "/Comment/Comments", "{\"itemType\":1,\"itemSn\":105,\"comment\":\"一目了然\",\"parentSn\":-1000}");
        // The answer to the POST is ignored; the comment must instead show up in the user's
        // comments list.
        ListView lv = open(1);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("一目了然", text(row(lv, 0), R.id.content));
        // Item 105 resolves to its article title for the link label.
        assertEquals("原文：图解：一张表看懂企业所得税汇算清缴", text(row(lv, 0), R.id.linkT));
        click(row(lv, 0).findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        waitFor(() -> lv.getAdapter().getCount() == 0);
        // The article's own comment query now returns an empty data array, so a delete made from
        // the user's comments also removes the comment from the article.
        assertEquals(0, page("GET", "/Comment/Comments?itemType=1&itemSn=105", null).getAsJsonArray("data").size());
    }
}
