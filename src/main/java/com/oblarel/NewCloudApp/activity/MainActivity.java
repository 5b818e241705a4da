/*
 * Hosts five tabs in one activity. A radio group picks the visible page: the home grid and the
 * tools and mine lists are plain views, while news and study are fragments added to one container
 * the first time they are shown. On creation it chooses the tab from the launching intent. It then
 * starts background requests that replace the home grid's adapter, overwrite entry titles in
 * place, and store the side menu and newest version in preferences. Each resume reloads the
 * account sets, whose raw answer in the "lemonacc" preferences is what the home functions and the
 * account-set picker read later, and rebuilds the mine list, which depends on the stored login
 * state.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.oblarel.NewCloudApp.adapter.HomeGvAdapter;
import com.oblarel.NewCloudApp.adapter.PopupLvAdapter;
import com.oblarel.NewCloudApp.beans.AccountSet;
import com.oblarel.NewCloudApp.beans.CheckVersion;
import com.oblarel.NewCloudApp.beans.SaveHomeModule;
import com.oblarel.NewCloudApp.fragment.InfoFragment2;
import com.oblarel.NewCloudApp.fragment.StudyFragment;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.DateUtil;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.JsonUtils;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.SpUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tab host: home (the function grid), tools, news (InfoFragment2), study (StudyFragment) and mine. The extra "main_page"
 * picks the tab: "main_page" or none for home, "info_page" or Constants.MAIN_INFO for news, Constants.MAIN_TOOLS for tools,
 * Constants.MAIN_MINE for mine. Tools and mine list their entries (titles from the server where it answers) and a tap
 * opens the entry's screen by position; an entry that needs an account goes through the login while signed out.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    private GridView gvHome;
    private RadioGroup rgTabs;
    private TextView tvAsName;
    /**
     * Preferences file "lemonacc". The requests below write "asstr", "asstatus" and "slidermenu2"
     * here, and openFunction and showAccountSets read them back.
     */
    private SharedPreferences shared;
    private ListView lvTools;
    private ListView lvMine;

    /**
     * Parallel to toolScreens and toolLoginFrom by index: a tap at position i opens
     * toolScreens[i]. loadModules may overwrite these strings in place. The tools list shows the
     * new text because its ArrayAdapter is built on this same array.
     */
    private final String[] toolTitles = {"企业查询", "标准分录", "税率查询", "个税及企业所得税", "发票查验"};
    private final Class<?>[] toolScreens = {BusinessActivity.class, EntryInfoActivity.class, SearchTaxQueryActivity.class,
            InofcorTaxActivity.class, InvoiceActivity.class};
    /**
     * A non-null value marks a tool that needs a login and is the value handed to the login
     * screen; null opens the tool directly. Only the tool at index 4 has one.
     */
    private final String[] toolLoginFrom = {null, null, null, null, Constants.Invoice};
    /**
     * Same indices as mineScreens and mineLoginFrom. showMine copies this array into a fresh list
     * each time, so changed titles show only after showMine runs again.
     */
    private final String[] mineTitles = {"每日签到", "我的订单", "我的红包", "意见反馈", "消息通知", "系统设置"};
    private final Class<?>[] mineScreens = {SignInActivity.class, MyOrdersActivity.class, MyRedpacketsActivity.class,
            FeekBackActivity.class, MsgNotificationActivity.class, SystemSettingsActivity.class};
    /**
     * The last two entries are null, so those screens open without a login check.
     */
    private final String[] mineLoginFrom = {Constants.SignIn, Constants.MyOrders, Constants.MyRedpackets, Constants.FeekBack, null, null};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set here and cleared in onDestroy, so other code can tell whether this activity
        // currently exists.
        BaseApplication.hasMainActivity = true;
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        gvHome = (GridView) findViewById(R.id.gv_home);
        // Starts with no modules and a zero second argument; loadModules swaps in a new adapter
        // once the home URL answers.
        gvHome.setAdapter(new HomeGvAdapter(this, null, 0));
        gvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openFunction(position);
            }
        });
        tvAsName = (TextView) findViewById(R.id.tv_as_name);
        tvAsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAccountSets();
            }
        });
        lvTools = (ListView) findViewById(R.id.lv_tools);
        lvTools.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, toolTitles));
        lvTools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the tool arrays directly, because the tools list never has
                // extra rows.
                openEntry(toolScreens[position], toolLoginFrom[position]);
            }
        });
        lvMine = (ListView) findViewById(R.id.lv_mine);
        // The mine list gets its adapter only in showMine, first called from onResume, which runs
        // after onCreate.
        lvMine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Signed out, the list starts with the login; in a debug build it ends with the server switch.
                int index = SpUtils.getBoolen("loginstate", false) ? position : position - 1;
                // Example, signed out: position 0 gives index -1 and opens the login, and position
                // 1 gives 0 and opens the sign-in page. In a debug build while signed in, position
                // 6 gives 6, which equals mineScreens.length, so the server switch opens.
                if (index < 0) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else if (index < mineScreens.length) {
                    openEntry(mineScreens[index], mineLoginFrom[index]);
                } else {
                    startActivity(new Intent(MainActivity.this, ServerActivity.class));
                }
            }
        });
        rgTabs = (RadioGroup) findViewById(R.id.rg_main);
        // Registered before selectPage, so the check made there already drives showPage.
        rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showPage(checkedId);
            }
        });
        selectPage(getIntent());
        // All three calls use loadModules, and each answer is told apart by the URL it was started
        // with. The requests run asynchronously, so the built-in titles and the empty grid stay
        // until they return, and a failed request leaves them in place.
        loadModules(Config.HomeModuleUrl);
        loadModules(Config.ToolUrl);
        loadModules(Config.MeMenuUrl);
        loadMenu();
        checkVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a change of account set or login made on another screen is
        // picked up on return.
        loadAccountSets();
        // Rebuilt on each resume because whether the login row appears depends on the stored login
        // state.
        showMine();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras, then switches
        // the tab the same way onCreate does.
        setIntent(intent);
        selectPage(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.hasMainActivity = false;
    }

    private void selectPage(Intent intent) {
        // The extra may be a String or an Integer. The Integer.valueOf comparisons match only a
        // boxed int, so a String holding the same digits falls through to home, as does an absent
        // or unknown value.
        Object page = intent.getExtras() == null ? null : intent.getExtras().get(Constants.MAIN_PAGE);
        if (Constants.INFO_PAGE.equals(page) || Integer.valueOf(Constants.MAIN_INFO).equals(page)) {
            rgTabs.check(R.id.rb_info);
        } else if (Integer.valueOf(Constants.MAIN_TOOLS).equals(page)) {
            rgTabs.check(R.id.rb_tools);
        } else if (Integer.valueOf(Constants.MAIN_MINE).equals(page)) {
            rgTabs.check(R.id.rb_mine);
        } else {
            rgTabs.check(R.id.rb_home);
        }
        // RadioGroup.check calls the listener only when the checked id changes, so this direct
        // call still shows the right page when the tab was already checked. In the other case
        // showPage simply runs twice.
        showPage(rgTabs.getCheckedRadioButtonId());
    }

    /** Shows the tab's page: the home grid, the tools or mine list, or the news / study fragment, made on first use. */
    private void showPage(int checkedId) {
        // Only one tab id can match, so at most one of these views or fragments ends up visible;
        // for the news and study tabs all three views are hidden.
        findViewById(R.id.ll_home).setVisibility(checkedId == R.id.rb_home ? View.VISIBLE : View.GONE);
        lvTools.setVisibility(checkedId == R.id.rb_tools ? View.VISIBLE : View.GONE);
        lvMine.setVisibility(checkedId == R.id.rb_mine ? View.VISIBLE : View.GONE);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        showFragment(manager, transaction, Constants.INFO_TAG, checkedId == R.id.rb_info);
        showFragment(manager, transaction, Constants.STUDY_TAG, checkedId == R.id.rb_study);
        // Commits synchronously so that findFragmentByTag sees an added fragment on the next
        // switch. The state-loss variant does not throw when this runs from onNewIntent after the
        // state has been saved.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Adds the fragment only when it is absent and its tab is being shown. After that it is only
     * shown or hidden, never re-created, so it keeps its state across tab switches. An absent
     * fragment whose tab is not shown is left alone, and any tag other than INFO_TAG creates a
     * StudyFragment.
     */
    private void showFragment(FragmentManager manager, FragmentTransaction transaction, String tag, boolean show) {
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null && show) {
            transaction.add(R.id.fl_main, Constants.INFO_TAG.equals(tag) ? new InfoFragment2() : new StudyFragment(), tag);
        } else if (fragment != null) {
            if (show) transaction.show(fragment);
            else transaction.hide(fragment);
        }
    }

    /**
     * The home functions, or the titles of the tools or mine entries, from the server; the built-in ones stay until
     * they come, and where it gives no title.
     */
    private void loadModules(final String url) {
        StringRequest request = new StringRequest(url);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Non-200 responses and, below, codes other than 1000 return quietly, keeping the
                // current titles or grid.
                if (response.responseCode() != 200) return;
                try {
                    JSONObject object = new JSONObject(response.get());
                    if (object.optInt("code") != 1000) return;
                    JSONObject data = object.getJSONObject("data");
                    // The same "data"/"modules" shape is decoded for all three URLs before they
                    // are told apart.
                    SaveHomeModule[] modules = GsonUtil.GsonToBean(data.getString("modules"), SaveHomeModule[].class);
                    if (url.equals(Config.HomeModuleUrl)) {
                        // deadTime is passed as read, and optLong gives 0 when it is missing.
                        gvHome.setAdapter(new HomeGvAdapter(MainActivity.this, modules, data.optLong("deadTime")));
                        return;
                    }
                    boolean tools = url.equals(Config.ToolUrl);
                    String[] titles = tools ? toolTitles : mineTitles;
                    // Replaces titles position by position up to the shorter length. For example,
                    // four modules for the five tools change the first four titles and keep the
                    // fifth. Clicks still open the fixed screen for each position, whatever the
                    // new title says.
                    for (int i = 0; i < modules.length && i < titles.length; i++) {
                        String title = modules[i].getModuleTitle();
                        if (title != null && title.length() != 0) titles[i] = title;
                    }
                    // The tools adapter wraps toolTitles itself, so notifying it is enough; the
                    // mine list is rebuilt instead because showMine copies mineTitles.
                    if (tools) {
                        ((ArrayAdapter<?>) lvTools.getAdapter()).notifyDataSetChanged();
                    } else {
                        showMine();
                    }
                } catch (Exception e) {
                    // Any JSON, Gson or cast failure is logged and leaves the lists and grid as
                    // they were.
                    Logger.e(TAG, "loadModules", e);
                }
            }
        });
    }

    /** Opens the screen of a home function; the statements need an account set first. */
    private void openFunction(int position) {
        // Positions follow the grid's order, and any position past 10 opens the base-data screen.
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(this, VoucherNewActivity.class);
                break;
            case 1:
                intent = new Intent(this, DetailActivity.class).putExtra("url", Config.ABS_VOUCHER);
                break;
            case 2:
                intent = new Intent(this, AttachUploadActivity.class);
                break;
            case 3:
                intent = new Intent(this, AccCheckoutActivity.class);
                break;
            case 4:
                intent = new Intent(this, AccountBalanceSheetActivity.class);
                break;
            case 5:
                intent = new Intent(this, DetailAccountActivity.class);
                break;
            case 6:
                intent = new Intent(this, CashJournalActivity.class);
                break;
            case 7:
            case 8:
            case 9:
                // Three positions share one screen and differ only by the sheet index: 7 gives 0,
                // 8 gives 1 and 9 gives 2.
                intent = new Intent(this, BalanceSheetActivtiy.class).putExtra("sheet", position - 7);
                break;
            case 10:
                intent = new Intent(this, DetailActivity.class).putExtra("url", Config.ComputerUrl);
                break;
            default:
                intent = new Intent(this, BaseDataActivity.class);
                break;
        }
        // Applies to positions 3, 4, 5, 7, 8 and 9; position 6 and the others skip the account-set
        // check.
        if (position >= 3 && position <= 9 && position != 6) {
            // As the course players' shortcuts: no account set yet opens the new one; the
            // non-profit standard has no statements on the phone.
            if ("".equals(shared.getString("asstatus", ""))) {
                intent = new Intent(this, AsNewActivity.class);
            } else {
                // Uses the first stored set, the same one loadAccountSets treats as current.
                AccountSet current = JsonUtils.parseAccountSet(shared.getString("asstr", "")).get(0);
                // A standard of 3 shows a dialog and opens nothing. Any other value is passed on
                // as "type", together with the set's id as "acc_id".
                if (Integer.valueOf(current.getAccountingStandard()) == 3) {
                    CommonUtils.singleDialog(this, null, "手机端暂时不支持查看民间非营利组织会计制度，请在电脑端访问当前账套");
                    return;
                }
                intent.putExtra("type", Integer.valueOf(current.getAccountingStandard()));
                intent.putExtra("acc_id", current.getAsId());
            }
        }
        startActivity(intent);
    }

    /** The mine entries: the login first while signed out, the server switch last in a debug build. */
    private void showMine() {
        // A fresh copy each call, so the rows inserted below never enter mineTitles.
        List<String> titles = new ArrayList<>(Arrays.asList(mineTitles));
        // Signed out, the list has seven rows with the login at position 0, which is why the click
        // handler then subtracts one.
        if (!SpUtils.getBoolen("loginstate", false)) titles.add(0, "登录");
        if (CommonUtils.isDebug()) titles.add("切换服务器");
        lvMine.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    /** Opens an entry's screen; one that needs an account opens the login first, which then opens it (loginfrom). */
    private void openEntry(Class<?> screen, String loginFrom) {
        Intent intent = new Intent(this, screen);
        // The login detour applies only to entries with a loginFrom value and only while signed
        // out; otherwise the screen opens directly.
        if (loginFrom != null && !SpUtils.getBoolen("loginstate", false)) {
            intent = new Intent(this, LoginActivity.class).putExtra(Constants.LoginFrom, loginFrom);
        } else if (screen == SignInActivity.class) {
            // The sign-in page signs for the day it is given.
            intent.putExtra("date", DateUtil.getStringDateShort());
        }
        startActivity(intent);
    }

    /** Keeps the newest version number (Constants.newVersion), which settings compares with the running one. */
    private void checkVersion() {
        // The running version name is appended to the check URL.
        StringRequest request = new StringRequest(Config.CheckVersion + CommonUtils.getAppVersionName());
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.responseCode() != 200) return;
                CheckVersion cv = GsonUtil.GsonToBean(response.get(), CheckVersion.class);
                // Any code other than 1000 stores the running version name, so the stored newest
                // version then equals the current one.
                SpUtils.setString(Constants.newVersion, cv.code == 1000 ? cv.data.versionNum : CommonUtils.getAppVersionName());
            }
        });
    }

    /** The account sets, current first, kept as the statements read them ("asstr", "asstatus"). */
    private void loadAccountSets() {
        StringRequest request = new StringRequest(Config.AccountSetUrl);
        // Sent with the token header; the code treats the first set in the answer as the current
        // one.
        request.addHeader("Authorization", Methods.getToken(this));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.responseCode() != 200) return;
                try {
                    List<AccountSet> sets = JsonUtils.parseAccountSet(response.get());
                    // An empty list returns early, leaving the stored "asstr", "asstatus",
                    // currentASID and the shown name unchanged.
                    if (sets.isEmpty()) return;
                    BaseApplication.currentASID = sets.get(0).getAsId();
                    // The whole body is kept so showAccountSets and openFunction can parse it
                    // again later; "asstatus" holds the first set's id as a string.
                    shared.edit().putString("asstr", response.get()).putString("asstatus", sets.get(0).getAsId() + "").apply();
                    tvAsName.setText(sets.get(0).getAsName());
                } catch (Exception e) {
                    Logger.e(TAG, "loadAccountSets", e);
                }
            }
        });
    }

    /** The account-set picker: a tap makes that set the current one. */
    private void showAccountSets() {
        // Parses the stored body instead of making a request. The default, a JSON object with an
        // empty "value" array, is used while nothing is stored.
        final List<AccountSet> sets = JsonUtils.parseAccountSet(shared.getString("asstr", "{\"value\":[]}"));
        ListView listView = new ListView(this);
        listView.setAdapter(new PopupLvAdapter(this, sets));
        final PopupWindow popup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                StringRequest request = new StringRequest(Config.ASChangeUrl, RequestMethod.POST);
                request.addHeader("Authorization", Methods.getToken(MainActivity.this));
                // The chosen set's id is the only form field sent.
                request.add("asId", sets.get(position).getAsId());
                CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        // Any successful request, whatever its code, triggers a reload, and the
                        // new current set is whichever set the server then lists first.
                        loadAccountSets();
                    }
                });
            }
        });
        popup.showAsDropDown(tvAsName);
    }

    /** The side menu's entries, kept for the base-data screen ("slidermenu2"). */
    private void loadMenu() {
        StringRequest request = new StringRequest(Config.MenuUrl);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.responseCode() != 200) return;
                try {
                    JSONObject object = new JSONObject(response.get());
                    if (object.optInt("code") == 1000) {
                        // Stores "data" as a string; codes other than 1000 keep the previously
                        // stored menu.
                        shared.edit().putString("slidermenu2", object.getString("data")).apply();
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "loadMenu", e);
                }
            }
        });
    }
}
