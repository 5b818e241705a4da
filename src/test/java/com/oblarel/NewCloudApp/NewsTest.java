/*
 * Robolectric tests for the news tab of the main screen. They cover the column pages in a
 * ViewPager, each page's pull-to-refresh feed, the detail, search and column-editor screens, and
 * the caching of the detail template and column list. `openNews` builds the main activity into the
 * `main` field and waits for five column pages. `feed` then selects a page by fragment class and
 * subKey and waits for its first load. `row` binds a fresh holder for any position, and `pull`
 * fakes a drag to load newer or older items. Expected titles come from the backend's fixtures
 * through `article` and `ad`.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.oblarel.NewCloudApp.activity.DetailActivity;
import com.oblarel.NewCloudApp.activity.InfoColumnEditActivity;
import com.oblarel.NewCloudApp.activity.MainActivity;
import com.oblarel.NewCloudApp.fragment.InfoNewsFragment;
import com.oblarel.NewCloudApp.fragment.InfoNewsFragment2;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.server.Backend;
import com.oblarel.NewCloudApp.server.News;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class NewsTest extends AppTestBase {

    /**
     * Set by openNews (and so by feed). Tests that use it must call one of them first.
     */
    private MainActivity main;

    @Test
    public void feedShowsPinnedNewsItemsAndAds() {
        RecyclerView rv = feed(InfoNewsFragment.class, 1010);
        // the pinned item, then the ten newest items with an ad after the fifth and one at the end
        assertEquals(13, rv.getAdapter().getItemCount());
        assertEquals(article(112).title, title(rv, 0));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_news_top).getVisibility());
        List<String> ads = Arrays.asList(ad(9001).adTitle, ad(9002).adTitle);
        // Row 0 is pinned and rows 1–5 are items, so the first ad is at 6. Rows 7–11 are items, so
        // the second ad is at 12. Either ad may take either slot, so only membership is checked.
        assertTrue(ads.contains(title(rv, 6)));
        assertTrue(ads.contains(title(rv, 12)));
        List<String> newest = new ArrayList<>();
        for (int id : new int[]{103, 102, 101, 104, 105, 106, 107, 108, 109, 110}) {
            newest.add(article(id).title);
        }
        List<String> shown = new ArrayList<>();
        for (int i : new int[]{1, 2, 3, 4, 5, 7, 8, 9, 10, 11}) {
            shown.add(title(rv, i));
        }
        // Compared as a set, so the order of the ten items is not asserted.
        assertTrue(shown.containsAll(newest));
        // both ads are reported as shown
        waitFor(() -> backend.news.impressions.values().stream().mapToInt(Integer::intValue).sum() == 2);
    }

    @Test
    public void datedFeedPagesOlderAndNewer() {
        RecyclerView rv = feed(InfoNewsFragment2.class, 1020);
        // The dated feed has the same layout: pinned row, ten items, two ads; its last item row,
        // 11, is article 209.
        assertEquals(13, rv.getAdapter().getItemCount());
        assertEquals(article(103).title, title(rv, 1));
        assertEquals(article(209).title, title(rv, 11));
        PullToRefreshRecyclerView ptr = (PullToRefreshRecyclerView) rv.getParent();
        // pulling up adds the older items (and an ad after them)
        pull(ptr, -400);
        // 13 rows + 4 older items + 1 ad = 18, with the older items at rows 13–16.
        waitFor(() -> rv.getAdapter().getItemCount() == 18);
        for (int i = 0; i < 4; i++) {
            assertEquals(article(210 + i).title, title(rv, 13 + i));
        }
        // an article published now comes on top when pulling down
        News.Article fresh = new News.Article();
        fresh.articleID = 215;
        fresh.types = Arrays.asList(1020);
        fresh.dispType = 1004;
        fresh.title = "新发布：会计档案管理办法";
        fresh.body = "<p>电子会计档案可以不再打印。</p>";
        // Dated one hour (3,600,000 ms) ahead, so it sorts above the newest item already shown.
        fresh.editDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600000));
        // Handlers that answer news requests take the same lock (see the column test below), so
        // the article is added while no answer is being built from the list.
        synchronized (backend.news) {
            backend.news.articles.add(fresh);
        }
        pull(ptr, 400);
        // 18 + 1 = 19. The new article lands at row 1 under the pinned row, and the former top
        // item moves to row 2.
        waitFor(() -> rv.getAdapter().getItemCount() == 19);
        assertEquals(fresh.title, title(rv, 1));
        assertEquals(article(103).title, title(rv, 2));
    }

    @Test
    public void openedItemIsMarkedRead() {
        RecyclerView rv = feed(InfoNewsFragment.class, 1010);
        String title = title(rv, 1);
        row(rv, 1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The started intent identifies the article by id; its title must match the clicked row's
        // title.
        int id = detail.getIntExtra("atr_id", 0);
        assertEquals(title, article(id).title);
        assertEquals(Config.NewsDetailUrl + id, detail.getStringExtra("url"));
        assertEquals(1, detail.getIntExtra("type", 0));
        assertEquals(id, detail.getIntExtra("newsData", 0));
        assertEquals(1, detail.getIntExtra("fromNewsList", 0));
        assertEquals(2, detail.getIntExtra("slideToBotPos", 0));
        assertEquals(title, detail.getStringExtra("titleHistory"));
        // back from the article, its title is drawn as read
        shadowOf(main).receiveResult(detail, Activity.RESULT_OK, null);
        assertTrue(main.getSharedPreferences("lemonnews", Context.MODE_PRIVATE).getBoolean("newsread" + id, false));
        int read = main.getResources().getColor(R.color.colorHomeHeaderText);
        // Row 1 is now drawn in the read color; row 2, never opened, keeps the normal text color.
        assertEquals(read, ((TextView) row(rv, 1).findViewById(R.id.tv_news_title)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.colorText),
                ((TextView) row(rv, 2).findViewById(R.id.tv_news_title)).getCurrentTextColor());
    }

    @Test
    public void columnEditorPicksColumn() {
        ViewPager vp = openNews();
        main.findViewById(R.id.iv_column_edit).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoColumnEditActivity.class.getName(), edit.getComponent().getClassName());
        InfoColumnEditActivity editor = Robolectric.buildActivity(InfoColumnEditActivity.class, edit).setup().get();
        GridView gv = (GridView) editor.findViewById(R.id.gv_column);
        // The editor lists the same five columns as the pager.
        assertEquals(5, gv.getAdapter().getCount());
        assertEquals("税务", ((TextView) gv.getAdapter().getView(2, null, gv)).getText().toString());
        gv.performItemClick(gv.getAdapter().getView(2, null, gv), 2, 2);
        assertTrue(editor.isFinishing());
        // The editor's result code is returned to main by hand, and main moves the pager to the
        // picked column.
        assertEquals(3, shadowOf(editor).getResultCode());
        shadowOf(main).receiveResult(edit, 3, null);
        assertEquals(2, vp.getCurrentItem());
    }

    @Test
    public void searchOpensSearchPage() {
        openNews();
        main.findViewById(R.id.ibtn_info_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(Config.NewsSearchUrl, search.getStringExtra("url"));
    }

    @Test
    public void aTemplateSentWithoutMaxAgeGetsNoDeadline() {
        // The detail template is answered with no max-age and only a Last-Modified header.
        backend.on("GET", "/news/newsDetail.html", req -> {
            Backend.Answer a = new Backend.Answer(200, "<html>no-cache</html>");
            a.headers.put("Cache-Control", "no-cache");
            a.headers.put("Last-Modified", "Tue, 01 Dec 2026 08:00:00 GMT");
            return a;
        });
        openNews();
        File saved = new File(Environment.getExternalStorageDirectory(), "lemonacc/lemonfile/newsDetail.html");
        // The template is treated as saved once the file has the body's length.
        waitFor(() -> saved.length() == "<html>no-cache</html>".length());
        SharedPreferences shared = main.getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
        // Neither a deadline nor the Last-Modified time is stored for such an answer.
        assertEquals(0, shared.getLong("newsdeadline", 0));
        assertEquals(0, shared.getLong("lastModified", 0));
    }

    @Test
    public void columnsThatArriveAfterTheAppIsLeftAreStillStored() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // the column answer waits until the main screen is gone
        synchronized (backend.news) {
            controller.get().findViewById(R.id.rb_info).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().stop().destroy();
        }
        SharedPreferences shared = controller.get().getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
        // The column list and its update date still reach the lemonacc preferences after the
        // screen is gone.
        waitFor(() -> shared.getString("columnLastUpdateDate", null) != null);
        assertEquals(5, JsonUtils.parseColumn(shared.getString("columns", null)).size());
    }

    /** Opens the news tab of the main screen and waits for its column pages. */
    private ViewPager openNews() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_info).performClick();
        ViewPager vp = (ViewPager) main.findViewById(R.id.vp_info);
        // Five pages means the column list has loaded.
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 5);
        return vp;
    }

    /** Shows the news page of a column and waits for its list. */
    private RecyclerView feed(Class<? extends Fragment> page, int subKey) {
        ViewPager vp = openNews();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) vp.getAdapter();
        int i = 0;
        // Matches both the fragment class and the subKey argument. A matching page must exist,
        // because the loop has no upper bound.
        while (!page.isInstance(pages.getItem(i)) || pages.getItem(i).getArguments().getInt("subKey") != subKey) {
            i++;
        }
        Fragment f = pages.getItem(i);
        vp.setCurrentItem(i);
        // The fragment has a view only once the pager has attached it.
        waitFor(() -> f.getView() != null);
        RecyclerView rv = ((PullToRefreshRecyclerView) f.getView().findViewById(R.id.refresh_rlw)).getRefreshableView();
        // rl_first_show going GONE, with a non-empty adapter, marks the end of the first load.
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && f.getView().findViewById(R.id.rl_first_show).getVisibility() == View.GONE);
        return rv;
    }

    /** Binds a fresh row for a position, as the list would show it. */
    static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // The holder is created for the position's own view type, so ad and article rows get their
        // own layouts. Binding a fresh holder works for positions that are off screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String title(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.tv_news_title)).getText().toString();
    }

    /** Drags the list down (dy > 0) from its top, or up (dy < 0) from its end, and lets go. */
    static void pull(PullToRefreshBase<?> ptr, float dy) {
        if (ptr.getRefreshableView() instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) ptr.getRefreshableView();
            // A pull is only taken at the matching edge, so the list first scrolls to its top for
            // dy > 0 or its last item for dy < 0, then idles so the scroll is applied.
            rv.scrollToPosition(dy > 0 ? 0 : rv.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        long t = SystemClock.uptimeMillis();
        // All events share downTime t and x 100. With dy = 400, y goes 500, 700, 900, then the
        // release at 900.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 500 + dy / 2, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }

    private News.Article article(int id) {
        for (News.Article a : backend.news.articles) {
            if (a.articleID == id) {
                return a;
            }
        }
        // A missing fixture id fails the test with the id in the message.
        throw new AssertionError("no article " + id);
    }

    private News.Ad ad(int id) {
        for (News.Ad a : backend.news.ads) {
            if (a.adid == id) {
                return a;
            }
        }
        throw new AssertionError("no ad " + id);
    }
}
