/*
 * Shows the account subjects in two tabs that share one container: subjects this user has opened
 * before, and all subjects. After one fetch the full list feeds the "all" tab, and the "common"
 * tab is derived from it by matching codes against a local usage table. That table is kept per
 * user and account set in the "userDetail" database. The "refresh" broadcast rebuilds only the
 * common tab from the list already held, without a new request. Its receiver lives from onCreate
 * to onDestroy.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.oblarel.NewCloudApp.beans.DetailAccountModel;
import com.oblarel.NewCloudApp.fragment.AccountFragemnt;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.DataBaseOpenHelper;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 明细账: the subjects of Config.DetailAccount in two AccountFragemnt tabs, the subjects used most
 * (from the usage counter in the "detail" table of userDetail) and all of them. The "refresh"
 * broadcast that a tap sends reloads the first tab. Extras: type (accounting standard), acc_id.
 */
public class DetailAccountActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DetailAccountActivity";
    private AccountFragemnt commonFragment;
    private AccountFragemnt allFragment;
    /**
     * Latest subject list from the server, empty until the response arrives. usedItems filters
     * this list, so the common tab can only show subjects the server returned.
     */
    private List<DetailAccountModel.ItemsBean> items = new ArrayList<>();
    private SharedPreferences shared;
    /**
     * Holds the "detail" usage table, whose use_num counter orders the common tab.
     */
    private DataBaseOpenHelper dataBaseOpenHelper;

    /**
     * Re-reads the usage table against the subjects already loaded, so a new tap changes the order
     * with no network call.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            commonFragment.setData(usedItems());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_account);
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        List<String> sqls = new ArrayList<>();
        // Created if missing on open. Of its columns, only usersn, account_set_id, sub_id and
        // use_num are read here.
        sqls.add("create table if not exists detail(usersn text, account_set_id integer, sub_id text, sub_name text,"
                + " use_time text, use_num integer, sub_id_two integer)");
        dataBaseOpenHelper = DataBaseOpenHelper.getInstance(this, "userDetail", 1, sqls);

        findViewById(R.id.ibtn_back).setOnClickListener(this);
        findViewById(R.id.tv_common).setOnClickListener(this);
        findViewById(R.id.tv_all).setOnClickListener(this);
        commonFragment = new AccountFragemnt();
        allFragment = new AccountFragemnt();
        // Both tabs go in one container with the common tab hidden, so "all" shows first.
        // commitNow runs the transaction at once, before the receiver is registered and the data
        // requested.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, commonFragment)
                .add(R.id.fl_content, allFragment)
                .hide(commonFragment)
                .commitNow();
        // Registered in onCreate and removed in onDestroy, so broadcasts reach the tabs only while
        // the activity exists.
        registerReceiver(refreshReceiver, new IntentFilter("refresh"));
        getData();
    }

    private void getData() {
        StringRequest request = new StringRequest(Config.DetailAccount);
        request.addHeader("Authorization", shared.getString("token_type", null) + " " + Methods.refreshToken(this));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "getData: " + response.get());
                // The all tab is filled first. The common tab is then built from this same new
                // list, since usedItems reads items.
                items = GsonUtil.GsonToBean(response.get(), DetailAccountModel.class).getItems();
                allFragment.setData(items);
                commonFragment.setData(usedItems());
            }
        });
    }

    /** The subjects this user has opened in the current account set, most used first. */
    private List<DetailAccountModel.ItemsBean> usedItems() {
        final List<String> codes = new ArrayList<>();
        // Rows are read most used first for the current user and account set; a missing "usersn"
        // is looked up as "1".
        Cursor cursor = dataBaseOpenHelper.rawQuery("select sub_id from detail where usersn=? and account_set_id=? order by use_num desc",
                new String[]{shared.getString("usersn", "1"), BaseApplication.currentASID + ""});
        while (cursor.moveToNext()) {
            codes.add(cursor.getString(0));
        }
        cursor.close();
        List<DetailAccountModel.ItemsBean> used = new ArrayList<>();
        // Keeps only subjects whose code appears in the usage rows; codes with no matching subject
        // are dropped.
        for (DetailAccountModel.ItemsBean item : items) {
            if (codes.contains(item.getAsubCode())) {
                used.add(item);
            }
        }
        // Sorts by each code's first position in the query result. For example, codes [B, A] turn
        // subjects in order A, B into B, A.
        Collections.sort(used, (a, b) -> codes.indexOf(a.getAsubCode()) - codes.indexOf(b.getAsubCode()));
        return used;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.tv_common:
                // Switching tabs only hides one fragment and shows the other, so neither reloads
                // and each keeps its data.
                getSupportFragmentManager().beginTransaction().hide(allFragment).show(commonFragment).commit();
                break;
            case R.id.tv_all:
                getSupportFragmentManager().beginTransaction().hide(commonFragment).show(allFragment).commit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(refreshReceiver);
    }
}
