/*
 * Fetches the trial balance of the latest period and lists it through a PSAAdapter. The adapter
 * starts empty and the list fills when the response's value list is parsed. The request carries an
 * Authorization header made from the stored token type and the token from Methods.refreshToken.
 * Nothing is done on failure, so the list then stays empty.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.oblarel.NewCloudApp.adapter.PSAAdapter;
import com.oblarel.NewCloudApp.beans.PSAModel;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 科目余额表 (trial balance) of the latest period, from Config.ABS_URL: each subject with its
 * balance at the start of the year and at the end of the period.
 */
public class AccountBalanceSheetActivity extends BaseActivity {

    private static final String TAG = "AccountBalanceSheetActivity";
    private PSAAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance_sheet);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created with no data so the ListView has an adapter before the response arrives;
        // updateRes supplies the rows later.
        adapter = new PSAAdapter(this, null, R.layout.item_statement);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);

        SharedPreferences shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        StringRequest request = new StringRequest(Config.ABS_URL);
        request.addHeader("Authorization", shared.getString("token_type", null) + " " + Methods.refreshToken(this));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "onSucceed: " + response.get());
                // The whole response is parsed as a PSAModel and its value list replaces the
                // adapter's data in one step.
                adapter.updateRes(GsonUtil.GsonToBean(response.get(), PSAModel.class).getValue());
            }
        });
    }
}
