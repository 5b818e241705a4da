/*
 * Checks the study tab of the main screen: the course catalogue, the books page, each category's
 * list and the detail pages they open. courses() builds one MainActivity on first use and keeps it
 * in main. books() reuses it and moves the tab's ViewPager to its second page. list() then finds
 * the page fragment among the study fragment's child fragments and returns its RecyclerView once
 * it has rows. The tests read rows through NewsTest.row, and they change the fake backend's data
 * and pull lists to check that the screens reload or load more pages.
 */
package com.oblarel.NewCloudApp;

import static com.oblarel.NewCloudApp.NewsTest.pull;
import static com.oblarel.NewCloudApp.NewsTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.oblarel.NewCloudApp.activity.BookListActivity;
import com.oblarel.NewCloudApp.activity.CourseListActivity;
import com.oblarel.NewCloudApp.activity.DetailActivity;
import com.oblarel.NewCloudApp.activity.MainActivity;
import com.oblarel.NewCloudApp.fragment.StudyBookFragment;
import com.oblarel.NewCloudApp.fragment.StudyCourseFragment;
import com.oblarel.NewCloudApp.fragment.StudyFragment;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.server.Courses;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StudyTest extends AppTestBase {

    /**
     * Set on the first call to courses() and reused by books(), so both pages in a test share one
     * activity. JUnit 4 creates a new test instance for each test, so every test starts with null
     * here.
     */
    private MainActivity main;

    @Test
    public void catalogueShowsBannersAndCoursesByCategory() {
        RecyclerView rv = courses();
        // banners, then each category: its header, up to six courses and its "more" entry
        assertEquals(18, rv.getAdapter().getItemCount());
        // the banners come with their own request, before or after the courses
        waitFor(() -> ((ViewPager) row(rv, 0).findViewById(R.id.vp_course_banner)).getAdapter().getCount() == 2);
        // Row 0 is the banner row. The first category's header is at 1, its six courses at 2
        // through 7, its more entry at 8, and the next category's header at 9.
        assertEquals("会计实务", text(rv, 1, R.id.tv_pro_title));
        assertEquals("出纳入门", text(rv, 2, R.id.tv_pro_name));
        // A free course shows the free label. A priced one shows the yuan sign with two decimals,
        // as 199.00 at row 3.
        assertEquals("免费", text(rv, 2, R.id.tv_pro_price));
        assertEquals("¥199.00", text(rv, 3, R.id.tv_pro_price));
        assertEquals("更多会计实务", text(rv, 8, R.id.tv_course_more));
        assertEquals("税务实操", text(rv, 9, R.id.tv_pro_title));
    }

    @Test
    public void booksTabShowsCategories() {
        RecyclerView rv = books();
        // a row of books for the first category, one row a book for the others
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("财会必读", text(rv, 0, R.id.tv_book_category));
        // Row 1 holds the first category's books side by side, four here. From row 3 on, each row
        // holds one book with its name in tv_middle_name.
        assertEquals(4, ((LinearLayout) row(rv, 1).findViewById(R.id.ll_books)).getChildCount());
        assertEquals("税法解读", text(rv, 2, R.id.tv_book_category));
        assertEquals("增值税实务", text(rv, 3, R.id.tv_middle_name));
        assertEquals("管理经营", text(rv, 7, R.id.tv_book_category));
    }

    @Test
    public void categoryCourseListRefreshes() {
        RecyclerView rv = courses();
        // Row 8 is the first category's more entry. It opens CourseListActivity and passes the
        // category's subtype, 1010, in disporder.
        row(rv, 8).performClick();
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(1010, it.getIntExtra("disporder", 0));
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class, it).setup().get();
        assertEquals("会计实务", ((TextView) list.findViewById(R.id.tv_course_title)).getText().toString());
        PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.lv_course);
        ListView lv = ptr.getRefreshableView();
        // The adapter also counts the pull-to-refresh list's own header, so one is subtracted to
        // get the 8 courses.
        assertEquals(8, lv.getAdapter().getCount() - 1);
        // the first row below the list's own header is the category's first course
        lv.performItemClick(null, 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL is the course detail base with the product id appended, 5001 for the
        // first course.
        assertEquals(Config.CourseDetailUrl + 5001, detail.getStringExtra("url"));
        // a course added on the server shows after pulling down
        Courses.Course course = new Courses.Course();
        course.prodId = 5099;
        // Subtype 1010 puts the new course in the same category this list shows.
        course.prodSubtype = 1010;
        course.prodName = "税务会计新课";
        course.price = "59.00";
        // The backend's course list is changed while holding its lock, since the refresh that
        // follows reads it again.
        synchronized (backend.courses) {
            backend.courses.courses.add(course);
        }
        // Pulling down 400 triggers a reload, and the count goes from 8 to 9 courses once it
        // returns.
        pull(ptr, 400);
        waitFor(() -> lv.getAdapter().getCount() - 1 == 9);
    }

    @Test
    public void bookListLoadsMorePages() {
        RecyclerView rv = books();
        // Row 2 is the second category's header. Its more link opens BookListActivity with
        // category id 2.
        row(rv, 2).findViewById(R.id.tv_book_more).performClick();
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(BookListActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(2, it.getIntExtra(Constants.BookCategoryId, 0));
        BookListActivity list = Robolectric.buildActivity(BookListActivity.class, it).setup().get();
        PullToRefreshRecyclerView ptr = (PullToRefreshRecyclerView) list.findViewById(R.id.pull_rlw);
        RecyclerView books = ptr.getRefreshableView();
        // The first page brings 10 books, and the state overlay is hidden once they show.
        waitFor(() -> books.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, list.findViewById(R.id.rl_state).getVisibility());
        assertEquals("税法解读", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // A negative pull drags up at the end of the list and loads the next page: 10 plus 3 gives
        // 13. The last book, at position 12, opens the book detail for id 719.
        pull(ptr, -400);
        waitFor(() -> books.getAdapter().getItemCount() == 13);
        assertEquals("发票管理实务", text(books, 12, R.id.tv_middle_name));
        row(books, 12).performClick();
        assertEquals(Config.BookDetailUrl + 719, shadowOf(list).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void tapOnCourseOrBookOpensDetail() {
        RecyclerView rv = courses();
        // Row 3 is the first category's second course, 5002. Its intent carries the product id,
        // type 2 and the course detail URL.
        row(rv, 3).performClick();
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(5002, course.getIntExtra("prodId", 0));
        assertEquals(2, course.getIntExtra("type", 0));
        assertEquals(Config.CourseDetailUrl + 5002, course.getStringExtra("url"));
        RecyclerView books = books();
        // Row 3 of the books page is a one-book row, and it opens the book detail for id 707.
        row(books, 3).performClick();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(Config.BookDetailUrl + 707, book.getStringExtra("url"));
        // the course and book pages that the detail shows are kept, with their dates
        waitFor(() -> SpUtils.getLong(Constants.CourseDetailModifide, 0L) != 0 && SpUtils.getLong(Constants.BookDetailModifide, 0L) != 0);
    }

    /** Opens the study tab of the main screen and waits for the course catalogue. */
    private RecyclerView courses() {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Clicking the study button shows the study fragment, whose child fragments then load
            // the catalogue.
            main.findViewById(R.id.rb_study).performClick();
        }
        return list(StudyCourseFragment.class);
    }

    /** Opens the study tab's books and waits for them. */
    private RecyclerView books() {
        // Calling courses() first makes sure main exists and the study tab is showing. The books
        // page is the ViewPager's item 1.
        courses();
        ((ViewPager) study().getView().findViewById(R.id.vp)).setCurrentItem(1);
        return list(StudyBookFragment.class);
    }

    private StudyFragment study() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyFragment) {
                return (StudyFragment) f;
            }
        }
        // Fails the test when the main screen's fragment manager holds no study fragment.
        throw new AssertionError("no study tab");
    }

    private RecyclerView list(Class<? extends Fragment> page) {
        // The pager may create the page fragment and its view only later, so the test waits for
        // both. It then waits for the list to get at least one row.
        waitFor(() -> page(page) != null && page(page).getView() != null);
        RecyclerView rv = ((PullToRefreshRecyclerView) page(page).getView().findViewById(R.id.rlw_product)).getRefreshableView();
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    private Fragment page(Class<? extends Fragment> page) {
        // Searches only the study fragment's child fragments and returns the first one of the
        // asked class.
        for (Fragment p : study().getChildFragmentManager().getFragments()) {
            if (page.isInstance(p)) {
                return p;
            }
        }
        // Returning null lets list() keep waiting until the pager has created the page.
        return null;
    }

    /**
     * Reads one view in the row at position; the view with that id must be a TextView.
     */
    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }
}
