package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.oblarel.NewCloudApp.adapter.HomeGvAdapter;
import com.oblarel.NewCloudApp.beans.SaveHomeModule;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.Logger;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONObject;

/**
 * The tab host: home (the function grid), news and study. The extra "main_page" picks the tab:
 * "main_page" or none for home, "info_page" or Constants.MAIN_INFO for news.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    private GridView gvHome;
    private RadioGroup rgTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BaseApplication.hasMainActivity = true;
        gvHome = (GridView) findViewById(R.id.gv_home);
        gvHome.setAdapter(new HomeGvAdapter(this, null, 0));
        rgTabs = (RadioGroup) findViewById(R.id.rg_main);
        rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showPage(checkedId);
            }
        });
        selectPage(getIntent());
        loadModules();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectPage(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.hasMainActivity = false;
    }

    private void selectPage(Intent intent) {
        Object page = intent.getExtras() == null ? null : intent.getExtras().get(Constants.MAIN_PAGE);
        if (Constants.INFO_PAGE.equals(page) || Integer.valueOf(Constants.MAIN_INFO).equals(page)) {
            rgTabs.check(R.id.rb_info);
        } else {
            rgTabs.check(R.id.rb_home);
        }
        showPage(rgTabs.getCheckedRadioButtonId());
    }

    private void showPage(int checkedId) {
        findViewById(R.id.ll_home).setVisibility(checkedId == R.id.rb_home ? View.VISIBLE : View.GONE);
    }

    /** The home functions from the server; the grid keeps its built-in ones until they come. */
    private void loadModules() {
        StringRequest request = new StringRequest(Config.HomeModuleUrl);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.responseCode() != 200) return;
                try {
                    JSONObject object = new JSONObject(response.get());
                    if (object.optInt("code") != 1000) return;
                    JSONObject data = object.getJSONObject("data");
                    SaveHomeModule[] modules = GsonUtil.GsonToBean(data.getString("modules"), SaveHomeModule[].class);
                    gvHome.setAdapter(new HomeGvAdapter(MainActivity.this, modules, data.optLong("deadTime")));
                } catch (Exception e) {
                    Logger.e(TAG, "loadModules", e);
                }
            }
        });
    }
}
