/*
 * Robolectric tests of the article screen DetailActivity and the image viewer. openArticle builds
 * the screen as the news list would, and web reaches the shadow of the host WebView. bridge calls
 * the JavaScript interface registered as "android" directly, as the page's script would. The tests
 * check what the screen loads or evaluates in the page and what it stores: read history, the
 * cached body and preferences. They also check what it asks of the backend and which activity or
 * dialog it opens. LegacyMediaStore takes the place of the media provider in the camera test.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.DetailActivity;
import com.oblarel.NewCloudApp.activity.ImageActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.DBHelper;
import com.oblarel.NewCloudApp.tools.DataBaseOpenHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class ArticleTest extends AppTestBase {

    /**
     * The id used for the url, the history row, the cached body and the list entries; expectations
     * such as ArticleID=101 follow from it.
     */
    private static final int ARTICLE = 101;

    /** A news item as the news list opens it. */
    private DetailActivity openArticle() {
        // The extras a tap in the news list sets. slideToBotPos 1 is what slideToBot later raises
        // to 2 for the next article.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("url", Config.NewsDetailUrl + ARTICLE);
        intent.putExtra("titlestyle", 2);
        intent.putExtra("titleHistory", "小规模纳税人增值税减免政策解读");
        intent.putExtra("atr_id", ARTICLE);
        intent.putExtra("title", "");
        intent.putExtra("newsData", ARTICLE);
        intent.putExtra("fromNewsList", 1);
        intent.putExtra("slideToBotPos", 1);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(DetailActivity activity) {
        // the X5 stand-in hands the page on to the host's WebView inside it
        return shadowOf((android.webkit.WebView) ((ViewGroup) activity.findViewById(R.id.web_news_detail)).getChildAt(0));
    }

    /** Sends a command as the page's JavaScript does: android.postToNativeMessage(name, JSON). */
    private static void bridge(DetailActivity activity, String func, String args) throws Exception {
        ((DetailActivity.JsInteration) web(activity).getJavascriptInterface("android")).postToNativeMessage(func, args);
    }

    @Test
    public void articleOpensAndIsRecordedInHistory() {
        DetailActivity activity = openArticle();

        // The screen loads the given url with withNavigationBar=true appended.
        assertTrue(web(activity).getLastLoadedUrl().endsWith("/news/newsDetail.html?ArticleID=101&withNavigationBar=true"));
        // Read through the same helper the app uses, matching atr_id as a string.
        Cursor c = DataBaseOpenHelper.getInstance(activity, "readhistory", 1, new ArrayList<String>())
                .rawQuery("select title from history where atr_id=?", new String[]{"101"});
        assertTrue(c.moveToFirst());
        assertEquals("小规模纳税人增值税减免政策解读", c.getString(0));
        c.close();
        // the page template is fetched once, kept on storage until its max-age runs out, and served from there
        waitFor(() -> activity.getSharedPreferences("lemonacc", Context.MODE_PRIVATE).getLong("newsdeadline", 0) > System.currentTimeMillis());
        // Asks the client for the page as the WebView would. The body served must be the stored
        // template, recognised by a name the page's script uses.
        WebResourceResponse page = web(activity).getWebViewClient().shouldInterceptRequest(null, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(Config.NewsDetailUrl + ARTICLE); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
        // With \A as the delimiter, Scanner reads the whole stream as one token.
        assertTrue(new Scanner(page.getData(), "UTF-8").useDelimiter("\\A").next().contains("keyboardBarShowInitData"));
    }

    @Test
    public void pageGetsTheCachedBodyOrNothing() throws Exception {
        ContentValues row = new ContentValues();
        row.put("articleID", ARTICLE);
        row.put("body", "<p class=\"lead\">正文's</p>");
        // A body row stored before the screen opens, holding a double quote and an apostrophe so
        // the escaping is tested.
        new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("lemon_newsdetail", null, row);
        DetailActivity cached = openArticle();

        bridge(cached, "getNewsDetailInfo", "{\"callbackId\":3}");
        // Callback 3 gets status 1 and the body in single quotes. Each " comes out as \" and the
        // apostrophe as \', so the string cannot end early in the page's script.
        assertEquals("javascript:callbackFromNative(3,1,'<p class=\\\"lead\\\">正文\\'s</p>')", web(cached).getLastEvaluatedJavascript());

        // an article opened from a link in the page has no cached body: the page loads it itself
        Intent link = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        link.putExtra("url", Config.NewsDetailUrl + 102);
        DetailActivity uncached = Robolectric.buildActivity(DetailActivity.class, link).setup().get();
        bridge(uncached, "getNewsDetailInfo", "{\"callbackId\":4}");
        // An empty string rather than an error tells the page that nothing is cached.
        assertEquals("javascript:callbackFromNative(4,1,'')", web(uncached).getLastEvaluatedJavascript());
    }

    @Test
    public void imageCommandOpensTheViewerWithThePageImages() throws Exception {
        DetailActivity activity = openArticle();

        // urls is a JSON array written as a string inside the JSON arguments; index 1 picks the
        // second image.
        bridge(activity, "showMagnifiedPic", "{\"urls\":\"[\\\"http://apptest.ledgerhub.example/news/img/a.png\\\",\\\"http://apptest.ledgerhub.example/news/img/b.png\\\"]\",\"index\":1}");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(Constants.imageIndex, 0));
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, next).setup().get();
        // Index 1 of 2 images is shown as 2/2, the page label being index + 1 over the count.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_page)).getText().toString());
    }

    @Test
    public void collectTogglesOnTheServer() throws Exception {
        String phone = "13800000011";
        signIn(phone, "pass1234");
        DetailActivity activity = openArticle();
        // a tap between the bar's showing and the page's article data does nothing
        bridge(activity, "keyboardBarShow", "{}");
        activity.findViewById(R.id.ll_detail_collcet).performClick();
        bridge(activity, "keyboardBarShowInitData", "{\"ColType\":1,\"ItemID\":101,\"Title\":\"小规模纳税人增值税减免政策解读\",\"IsCollection\":false,\"CommentCount\":0}");
        ImageView icon = activity.findViewById(R.id.iv_detail_collcet);

        activity.findViewById(R.id.ll_detail_collcet).performClick();
        // The first counted tap adds the collection on the backend, and the icon turns to the
        // liked image once the answer is handled.
        waitFor(() -> backend.articles.collection(phone, 1, ARTICLE) != null);
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.detail_news_collect_like);

        activity.findViewById(R.id.ll_detail_collcet).performClick();
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.detail_news_collect);
        // The second tap removes it again, and the icon goes back to the plain image.
        assertNull(backend.articles.collection(phone, 1, ARTICLE));
    }

    @Test
    public void commentGoesToThePageAndCounts() throws Exception {
        signIn("13800000012", "pass1234");
        DetailActivity activity = openArticle();
        bridge(activity, "keyboardBarShowInitData", "{\"ColType\":1,\"ItemID\":101,\"Title\":\"t\",\"IsCollection\":false,\"CommentCount\":2}");

        ((EditText) activity.findViewById(R.id.et_detail_comment)).setText("好'文章");
        // Sending puts the text into a javascript: url loaded in the page, and raises the shown
        // count from 2 to 3.
        activity.findViewById(R.id.tv_detail_ok).performClick();

        // The apostrophe becomes \' inside the single-quoted argument.
        assertEquals("javascript:keyboardBarCommentReturn('好\\'文章')", web(activity).getLastLoadedUrl());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_detail_comment_point)).getText().toString());
    }

    @Test
    public void slideOpensTheNextArticleOfTheList() throws Exception {
        // the news list keeps what it shows; the article opened from row 0 slides to row 1
        RuntimeEnvironment.getApplication().getSharedPreferences("lemonnews", Context.MODE_PRIVATE).edit().putString("slideToBotList",
                "[{\"articleID\":101,\"type\":1,\"news\":{\"title\":\"a\"}},{\"articleID\":102,\"type\":1,\"news\":{\"title\":\"b\"}}]").commit();
        DetailActivity activity = openArticle();

        bridge(activity, "slideToBot", "{}");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Config.NewsDetailUrl + 102, next.getStringExtra("url"));
        // The position goes up by one, from 1 to 2.
        assertEquals(2, next.getIntExtra("slideToBotPos", 0));
    }

    @Test
    public void shareSheetOpensFromTheBridgeThread() throws Exception {
        DetailActivity activity = openArticle();
        // the page's bridge runs on a thread of its own, not the main thread
        Thread bridgeThread = new Thread(() -> {
            try {
                bridge(activity, "callNativeWebPageShare", "{\"url\":\"http://m.example/a\",\"thumbURL\":\"\",\"title\":\"t\",\"descr\":\"d\"}");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        bridgeThread.start();
        // join comes before idle, so the post is already queued when the looper runs.
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.wx_friend) != null);
    }

    @Test
    public void imageViewerSavesThePicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class);
        intent.putExtra(Constants.imageUrls, "[\"http://apptest.ledgerhub.example/news/img/101-1.png\"]");
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // Saving runs in the background, so the test waits for exactly one non-empty file in the
        // public Pictures folder.
        viewer.findViewById(R.id.tv_save).performClick();

        waitFor(() -> {
            File[] saved = pictures.listFiles();
            return saved != null && saved.length == 1 && saved[0].length() > 0;
        });
    }

    @Test
    public void pageUploadTakesAPhotoFromTheCamera() {
        // Mounted external storage and the media provider below are what the camera path needs to
        // make the photo's target.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        DetailActivity activity = openArticle();
        Uri[][] chosen = new Uri[1][];

        // The chooser callback keeps the uris the page would receive.
        web(activity).getWebChromeClient().onShowFileChooser(null, uris -> chosen[0] = uris, null);
        // Item 1 of the chooser dialog must lead to the camera intent checked below.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // RESULT_OK with no data: the photo's uri must come from the EXTRA_OUTPUT given to the
        // camera, not from the result.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), chosen[0][0]);
        // The row inserted for the photo holds in _data a path under external storage.
        assertTrue(LegacyMediaStore.photo.getAsString(MediaStore.Images.Media.DATA).startsWith(Environment.getExternalStorageDirectory().getPath()));
    }

    /**
     * The media store as the app (target SDK 28, before scoped storage) has it on a device: it takes
     * the photo's path in _data, which Robolectric's SDK 35 store refuses.
     */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Static so the test can read the last inserted values; each insert replaces the previous
         * ones.
         */
        static ContentValues photo;
        public boolean onCreate() { return true; }
        /**
         * Keeps the values and answers with the uri plus id 1, as an insert answers with the new
         * row's uri.
         */
        public Uri insert(Uri uri, ContentValues values) { photo = values; return ContentUris.withAppendedId(uri, 1); }
        /**
         * The other operations answer null or 0.
         */
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
