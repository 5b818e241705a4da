/*
 * Tests the main screen: the main_page extra and later new intents select among four tabs, the
 * home grid fills from the server's module list, and taps on grid, tools and mine entries start
 * the expected screens. Other tests change the current account set through the header's popup list
 * and follow a signed-out mine entry through login to the sign-in screen. Backend data is seeded
 * before the activity is built, and waitFor covers every answer that arrives asynchronously.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.AccountBalanceSheetActivity;
import com.oblarel.NewCloudApp.activity.BaseDataActivity;
import com.oblarel.NewCloudApp.activity.LoginActivity;
import com.oblarel.NewCloudApp.activity.LoginPhoneActivity;
import com.oblarel.NewCloudApp.activity.MainActivity;
import com.oblarel.NewCloudApp.activity.SearchTaxQueryActivity;
import com.oblarel.NewCloudApp.activity.SignInActivity;
import com.oblarel.NewCloudApp.activity.SystemSettingsActivity;
import com.oblarel.NewCloudApp.activity.VoucherNewActivity;
import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.DateUtil;
import com.oblarel.NewCloudApp.tools.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

public class MainTest extends AppTestBase {

    /**
     * Inflates the cell at position with no convertView and returns its title, without waiting for
     * the grid to lay out.
     */
    private String gridTitle(GridView grid, int position) {
        View item = grid.getAdapter().getView(position, null, grid);
        return ((TextView) item.findViewById(R.id.tv_gv_home)).getText().toString();
    }

    @Test
    public void extraPicksTheTabAndTabsSwitch() {
        // main_page 3 is expected to open the info tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_page", 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        // hasMainActivity is a static flag that is true while a MainActivity exists; destroy at
        // the end clears it.
        assertTrue(BaseApplication.hasMainActivity);
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main);
        assertEquals(R.id.rb_info, tabs.getCheckedRadioButtonId());
        assertEquals(View.GONE, main.findViewById(R.id.ll_home).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("info_tag").isVisible());
        // newIntent reuses the same activity, so these switches go through its new-intent handling
        // rather than a fresh create.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("main_page", 2));
        assertEquals(R.id.rb_tools, tabs.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lv_tools).getVisibility());
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("main_page", 4));
        assertEquals(R.id.rb_mine, tabs.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lv_mine).getVisibility());
        // isShown checks the view and its ancestors, so it holds whether the list itself or its
        // tab container was hidden.
        assertFalse(main.findViewById(R.id.lv_tools).isShown());
        // A String under main_page is not an int extra, and the screen falls back to the home tab.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("main_page", "main_page"));
        assertEquals(R.id.rb_home, tabs.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home).getVisibility());
        controller.destroy();
        assertTrue(!BaseApplication.hasMainActivity);
    }

    @Test
    public void homeGridShowsTheServerModules() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.gv_home);
        // Waiting for the first cell's expected title shows the module list has arrived before the
        // count is read.
        waitFor(() -> "记一笔".equals(gridTitle(grid, 0)));
        // Twelve cells, so position 11 below is the last one.
        assertEquals(12, grid.getAdapter().getCount());
        // the server's list keeps every function: the last cell still opens base data
        grid.performItemClick(null, 11, 11);
        assertEquals(BaseDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A module without a title keeps the built-in name of its place.
        assertEquals("凭证附件", gridTitle(grid, 2));
    }

    @Test
    public void aFunctionTapOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.gv_home);
        // Position 0 starts the voucher screen without first waiting for the module list.
        grid.performItemClick(null, 0, 0);
        assertEquals(VoucherNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TextView header = (TextView) main.findViewById(R.id.tv_as_name);
        // The header shows the account set name once its request answers; the next tap is made
        // only after that.
        waitFor(() -> "示例公司".equals(header.getText().toString()));
        grid.performItemClick(null, 4, 4);
        Intent sheet = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountBalanceSheetActivity.class.getName(), sheet.getComponent().getClassName());
        // Cell 4 opens the balance sheet with type 1.
        assertEquals(1, sheet.getIntExtra("type", 0));
    }

    @Test
    public void theAccountSetPickerChangesTheCurrentSet() {
        // Copies the first account set so the second differs only in AsId and AsName.
        Map<String, Object> second = new LinkedHashMap<>(backend.close.accountSets.get(0));
        second.put("AsId", 2);
        second.put("AsName", "第二公司");
        // Added before the activity is built, so the picker lists both sets.
        backend.close.accountSets.add(second);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView header = (TextView) main.findViewById(R.id.tv_as_name);
        waitFor(() -> "示例公司".equals(header.getText().toString()));
        header.performClick();
        // The picker is the latest popup window, and its content view is the list of sets.
        ListView sets = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sets.performItemClick(null, 1, 1);
        waitFor(() -> "第二公司".equals(header.getText().toString()));
        // The switch to position 1, the added set, is recorded both in the backend and in
        // BaseApplication.currentASID.
        assertEquals(2, backend.close.currentAsId);
        assertEquals(2, BaseApplication.currentASID);
    }

    private MainActivity openTab(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_page", page);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void aToolsEntryOpensItsScreen() {
        MainActivity main = openTab(2);
        ListView tools = (ListView) main.findViewById(R.id.lv_tools);
        tools.performItemClick(null, 2, 2);
        assertEquals(SearchTaxQueryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMineEntryGoesThroughTheLoginWhileSignedOut() {
        // Registers this phone and password so the phone login below succeeds; the app starts
        // signed out.
        backend.users.put("13800138000", "secret1");
        MainActivity main = openTab(4);
        ListView mine = (ListView) main.findViewById(R.id.lv_mine);
        // While signed out, row 0 is the login entry.
        assertEquals("登录", mine.getAdapter().getItem(0));
        // Row 1 needs a login first; the login intent records that it came from signin.
        mine.performItemClick(null, 1, 1);
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("signin", toLogin.getStringExtra("loginfrom"));
        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.findViewById(R.id.tv_login_pone).performClick();
        // The phone login is started for a result, so its intent is taken from the for-result
        // queue.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity phone = Robolectric.buildActivity(LoginPhoneActivity.class, started).setup().get();
        ((TextView) phone.findViewById(R.id.cet_login_phone)).setText("13800138000");
        ((TextView) phone.findViewById(R.id.cet_login_pw)).setText("secret1");
        phone.findViewById(R.id.btn_login).performClick();
        waitFor(phone::isFinishing);
        // Passing the phone screen's result code back to LoginActivity is what makes it go on to
        // the sign-in screen.
        shadowOf(login).receiveResult(started, shadowOf(phone).getResultCode(), null);
        Intent signIn = shadowOf(login).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // The sign-in screen receives today's date in DateUtil's short format.
        assertEquals(DateUtil.getStringDateShort(), signIn.getStringExtra("date"));
    }

    @Test
    public void settingsShowsTheRedPointForANewerVersion() {
        MainActivity main = openTab(4);
        // Waits until 9.9.9 is stored under newVersion, so settings opens only after that value is
        // in place.
        waitFor(() -> "9.9.9".equals(SpUtils.getString("newVersion", "")));
        // signed out: the login, the six entries (settings last), the server switch of the debug build
        ListView mine = (ListView) main.findViewById(R.id.lv_mine);
        assertEquals(8, mine.getAdapter().getCount());
        // Position 6 is the settings entry: after the login row and five other entries, before the
        // server switch.
        mine.performItemClick(null, 6, 6);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemSettingsActivity.class.getName(), settings.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(SystemSettingsActivity.class, settings).setup().get();
        // The red point shows because a newer version has been stored.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.redPoint).getVisibility());
    }
}
