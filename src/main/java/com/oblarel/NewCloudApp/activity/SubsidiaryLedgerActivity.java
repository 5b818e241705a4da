/*
 * Sets the title and period text from the Intent, then sends one request to Config.ABS_SLA with
 * ASUB_ID, firstKey, secondKey and the stored authorization header. On success the body is parsed
 * into SubsidiaryLedgerModel, and its value goes to the adapter, which starts with no data.
 * onFailed is not overridden, so after a failure the list stays empty.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.adapter.SubsidiaryLedgerAdapter;
import com.oblarel.NewCloudApp.beans.SubsidiaryLedgerModel;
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
 * 明细账 of one subject (ASUB_ID) over the periods firstKey..secondKey, from Config.ABS_SLA.
 * Extras from AccountFragemnt: title ("code name"), time (the periods' text), from.
 */
public class SubsidiaryLedgerActivity extends BaseActivity {

    private static final String TAG = "SubsidiaryLedgerActivity";
    private SubsidiaryLedgerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidiary_ledger);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.date)).setText(getIntent().getStringExtra("time"));
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created with null data, so the list is blank until the response arrives.
        adapter = new SubsidiaryLedgerAdapter(this, null, R.layout.item_subsidiary_ledger);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);

        SharedPreferences shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        // No method is given, so NoHttp's default GET is used and the fields below go as request
        // parameters.
        StringRequest request = new StringRequest(Config.ABS_SLA);
        // Missing extras are sent as 0.
        request.add("ASUB_ID", getIntent().getIntExtra("ASUB_ID", 0));
        request.add("firstKey", getIntent().getIntExtra("firstKey", 0));
        request.add("secondKey", getIntent().getIntExtra("secondKey", 0));
        // Same header format as the other screens: token_type, a space, then the refreshed token.
        request.addHeader("Authorization", shared.getString("token_type", null) + " " + Methods.refreshToken(this));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "onSucceed: " + response.get());
                // Gives the adapter the value list of the parsed model through updateRes.
                adapter.updateRes(GsonUtil.GsonToBean(response.get(), SubsidiaryLedgerModel.class).getValue());
            }
        });
    }
}
