/*
 * Tests the company-information screens: a keyword search limited by a daily query quota, sharing
 * to earn queries, lookup history, the company detail screen, and the paged risk lists. The quota
 * is a static counter, Constants.BusinessNumber, shared by all screens and tests. The helpers
 * reset it and wait for the server's value before going on. Result rows only get view holders
 * after the test measures and lays out the RecyclerView, so every tap helper does that before
 * clicking. The backend's company state (spent, remaining) and its request log let the tests check
 * what the screens sent.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.oblarel.NewCloudApp.activity.BusinessActivity;
import com.oblarel.NewCloudApp.activity.BusinessDetailActivity;
import com.oblarel.NewCloudApp.activity.BusinessQueryActivity;
import com.oblarel.NewCloudApp.activity.CourtNoticeActivity;
import com.oblarel.NewCloudApp.activity.DiscreditInfoActivity;
import com.oblarel.NewCloudApp.activity.ReportNoticeActivity;
import com.oblarel.NewCloudApp.activity.RiskActivity;
import com.oblarel.NewCloudApp.activity.WebViewActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.server.Company;
import com.oblarel.NewCloudApp.tools.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class CompanyTest extends AppTestBase {

    private static final String BEIJING = "北京柠檬云科技有限公司";
    private static final String SHANGHAI = "上海柠檬贸易有限公司";

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.rlw);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the search for a word, signed in, once the results and the quota are in. */
    private BusinessQueryActivity search(String word, int rows) {
        // Zeroing the static counter means that waiting for a value above 0 proves this test's
        // quota load has completed. Otherwise a value left by an earlier test could pass the
        // check.
        Constants.BusinessNumber = 0;
        Intent intent = new Intent().putExtra("keyWord", word);
        BusinessQueryActivity activity = Robolectric.buildActivity(BusinessQueryActivity.class, intent).setup().get();
        waitFor(() -> list(activity).getAdapter().getItemCount() == rows && Constants.BusinessNumber > 0);
        return activity;
    }

    /** Taps a result row and answers the company name it opened. */
    private String open(BusinessQueryActivity activity, int row) {
        RecyclerView rlw = list(activity);
        // A RecyclerView that has never been measured and laid out has no view holders, so
        // findViewHolderForAdapterPosition would return null.
        rlw.measure(0, 0);
        rlw.layout(0, 0, 1000, 2000);
        rlw.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("name");
    }

    @Test
    public void searchShowsMatchingCompaniesAndATapSpendsAQuery() {
        String phone = "13800000010";
        signIn(phone, "pw123456");
        BusinessQueryActivity activity = search("柠檬", 2);
        // After sign-in the quota is the full DAILY_QUERIES. Opening a result lowers the local
        // counter at once and the backend's count asynchronously.
        assertEquals(Company.DAILY_QUERIES, Constants.BusinessNumber);

        assertEquals(BEIJING, open(activity, 0));
        assertEquals(Company.DAILY_QUERIES - 1, Constants.BusinessNumber);
        waitFor(() -> backend.company.remaining(phone) == Company.DAILY_QUERIES - 1);
    }

    @Test
    public void withNoQueriesLeftTheSearchShowsTheDialogAndASharingEarnsMore() {
        String phone = "13800000011";
        signIn(phone, "pw123456");
        // Marks the whole daily quota as spent for this phone. Setting the local counter to 1 lets
        // the label's change to 0 show that the screen read the server.
        backend.company.spent.put(phone + " " + Company.today(), Company.DAILY_QUERIES);
        Constants.BusinessNumber = 1;
        ActivityController<BusinessActivity> controller = Robolectric.buildActivity(BusinessActivity.class).setup();
        BusinessActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_query_times).equals("今日剩余0次查询次数"));

        EditText etSearch = (EditText) activity.findViewById(R.id.et_search);
        etSearch.setText("柠檬");
        // With no queries left, a search opens the alert dialog and starts no activity.
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Sharing to a WeChat friend grants SHARE_QUERIES in the backend. Pausing and resuming the
        // screen reloads the quota label.
        activity.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wx_friend).performClick();
        waitFor(() -> backend.company.remaining(phone) == Company.SHARE_QUERIES);
        controller.pause().resume();
        waitFor(() -> text(root, R.id.tv_query_times).equals("今日剩余" + Company.SHARE_QUERIES + "次查询次数"));
    }

    @Test
    public void historyListsTheLookedUpCompaniesNewestFirst() {
        signIn("13800000012", "pw123456");
        BusinessQueryActivity search = search("柠檬", 2);
        // Shanghai is opened before Beijing, so the history, listed newest first, shows Beijing at
        // position 0.
        assertEquals(SHANGHAI, open(search, 1));
        assertEquals(BEIJING, open(search, 0));

        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.rlw);
        waitFor(() -> history.getAdapter().getItemCount() == 2);
        history.measure(0, 0);
        history.layout(0, 0, 1000, 2000);
        assertEquals(BEIJING, text(history.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        assertEquals(SHANGHAI, text(history.findViewHolderForAdapterPosition(1).itemView, R.id.tv_name));
    }

    @Test
    public void detailShowsTheRegistrationAndLoadsMembersAndChanges() {
        Intent intent = new Intent().putExtra("name", BEIJING);
        BusinessDetailActivity activity = Robolectric.buildActivity(BusinessDetailActivity.class, intent).setup().get();
        // Waits for the legal person before reading the other registration fields.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_legalperson_name).equals("王立新"));
        View root = activity.getWindow().getDecorView();
        assertEquals("91110108551387562K", text(root, R.id.tv_creditcode));
        assertEquals("2010-03-15至2040-03-14", text(root, R.id.tv_totime));

        activity.findViewById(R.id.rl_member).performClick();
        LinearLayout members = (LinearLayout) activity.findViewById(R.id.ll_member_content);
        // The member section loads 3 rows. In each row, child 0 is the name and child 2 is the
        // position.
        waitFor(() -> members.getChildCount() == 3);
        LinearLayout first = (LinearLayout) members.getChildAt(0);
        assertEquals("王立新", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("总经理", ((TextView) first.getChildAt(2)).getText().toString());

        activity.findViewById(R.id.rl_change).performClick();
        LinearLayout changes = (LinearLayout) activity.findViewById(R.id.ll_change_content);
        // The change section loads 8 child views. Child 0 is the numbered header 01 注册资本变更, and
        // child 3 holds the amount 1000万人民币 as its child 1.
        waitFor(() -> changes.getChildCount() == 8);
        assertEquals("01 注册资本变更", ((TextView) changes.getChildAt(0)).getText().toString());
        assertEquals("1000万人民币", ((TextView) ((LinearLayout) changes.getChildAt(3)).getChildAt(1)).getText().toString());

        // The discredit entry opens RiskActivity with type 3 and the company name.
        activity.findViewById(R.id.ll_discredit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RiskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("type", -1));
        assertEquals(BEIJING, next.getStringExtra("name"));
    }

    /** Opens a risk list of a company and waits for its first page. */
    private RiskActivity risk(int type, String name, int rows) {
        Intent intent = new Intent().putExtra("type", type).putExtra("name", name);
        RiskActivity activity = Robolectric.buildActivity(RiskActivity.class, intent).setup().get();
        // With rows 0 the helper does not wait, leaving the caller to wait for the no-data view.
        if (rows > 0) {
            waitFor(() -> riskList(activity).getAdapter().getItemCount() == rows);
        }
        return activity;
    }

    private long pages(int page) {
        // Counts the backend requests, on any endpoint, that ended with the given page number.
        return backend.log().stream().filter(r -> r.endsWith("&pageNum=" + page)).count();
    }

    private static RecyclerView riskList(RiskActivity activity) {
        // The list lives inside a pull-to-refresh wrapper, so the rows are in its refreshable
        // view.
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.pull_rlw)).getRefreshableView();
    }

    /** Taps the first row of a risk list and builds the screen it opens. */
    private Activity openFirst(RiskActivity activity, Class<? extends Activity> detail) {
        RecyclerView rlw = riskList(activity);
        rlw.measure(0, 0);
        rlw.layout(0, 0, 1000, 4000);
        rlw.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(detail.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(detail, next).setup().get();
    }

    @Test
    public void riskListsPageAndOpenTheirDetails() {
        // Hearings load PAGE_SIZE rows first, under a title counting 23. The first pull loads the
        // rest, up to 23.
        RiskActivity hearings = risk(0, BEIJING, Company.PAGE_SIZE);
        assertEquals("开庭公告（23）", text(hearings.getWindow().getDecorView(), R.id.tv_title));
        PullToRefreshRecyclerView pull = (PullToRefreshRecyclerView) hearings.findViewById(R.id.pull_rlw);
        pull.setRefreshing(false);
        waitFor(() -> riskList(hearings).getAdapter().getItemCount() == 23);
        // A pull past the last page ends its loading, so a later pull asks again (a pull while
        // loading is ignored).
        pull.setRefreshing(false);
        // Keeps pulling until the backend has logged two requests for page 3. A second request
        // shows that the first empty page ended the loading state, because a pull made while
        // loading is ignored.
        waitFor(() -> {
            pull.setRefreshing(false);
            return pages(3) == 2;
        });
        Activity hearing = openFirst(hearings, ReportNoticeActivity.class);
        assertEquals("北京市海淀区人民法院", text(hearing.getWindow().getDecorView(), R.id.tv_court));
        assertEquals("第1法庭", text(hearing.getWindow().getDecorView(), R.id.tv_courtroom));
        // The defendant field joins the company and the person with a newline.
        assertEquals("北京柠檬云科技有限公司\n王立新", text(hearing.getWindow().getDecorView(), R.id.tv_defendant));

        RiskActivity lawsuits = risk(1, BEIJING, 2);
        RecyclerView rlw = riskList(lawsuits);
        rlw.measure(0, 0);
        rlw.layout(0, 0, 1000, 4000);
        rlw.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A lawsuit row opens WebViewActivity with its url rather than a detail screen.
        Intent web = shadowOf(lawsuits).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.tianyancha.com/lawsuit/a1b2c3", web.getStringExtra("url"));

        // Types 2 and 3 open the court-notice and dishonest-debtor detail screens. Type 4 has 2
        // rows for Beijing and none for Shanghai, which shows the no-data view.
        Activity notice = openFirst(risk(2, BEIJING, 1), CourtNoticeActivity.class);
        assertEquals("北京华远商贸有限公司", text(notice.getWindow().getDecorView(), R.id.tv_party1));
        Activity dishonest = openFirst(risk(3, BEIJING, 1), DiscreditInfoActivity.class);
        assertEquals("全部未履行", text(dishonest.getWindow().getDecorView(), R.id.tv_performance));
        risk(4, BEIJING, 2);

        RiskActivity none = risk(4, SHANGHAI, 0);
        waitFor(() -> none.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }
}
