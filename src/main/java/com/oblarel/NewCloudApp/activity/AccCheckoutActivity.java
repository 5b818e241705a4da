/*
 * Loads the accounting periods, groups them into one row per year and marks the period to carry
 * over next before handing the rows to AccCheckoutAdapter. The activity is the adapter's
 * ItemCheckOutIface, so any action the adapter reports through getPosition triggers a full reload.
 * Each reload refills the one list that the adapter holds. A reload also follows the error
 * screen's results 1002 and 1003, whatever their result code. Requests carry an Authorization
 * header built from the stored token type and Methods.refreshToken.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.oblarel.NewCloudApp.adapter.AccCheckoutAdapter;
import com.oblarel.NewCloudApp.beans.AccCheckOutFinial;
import com.oblarel.NewCloudApp.beans.AccCheckoutModel;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 期末结账: the periods of Config.AccCheckout() (newest first) in one row per year, closed through
 * AccCheckoutAdapter. Reloads after a carry-over or a close, and when CheckOutErrorActivity
 * returns (request codes 1002 and 1003).
 */
public class AccCheckoutActivity extends BaseActivity implements AccCheckoutAdapter.ItemCheckOutIface {

    private static final String TAG = "AccCheckoutActivity";
    /**
     * Year rows handed to the adapter at construction. getData keeps this same instance and only
     * clears and refills it.
     */
    private List<AccCheckOutFinial> list = new ArrayList<>();
    private AccCheckoutAdapter adapter;
    /**
     * The "lemonacc" preferences, read on every request for the stored "token_type".
     */
    private SharedPreferences shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_checkout);
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new AccCheckoutAdapter(this, list, R.layout.item_acc_checkout);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        getData();
    }

    /**
     * Replaces the list with the server's periods: each period joins the last row when its year
     * label matches, else it opens a new row. For example, periods of years Y, Y, Y-1 give two
     * rows, with two and one periods. A year only merges with the row just before it, so the
     * periods must arrive grouped by year.
     */
    private void getData() {
        StringRequest request = new StringRequest(Config.AccCheckout());
        request.addHeader("Authorization", shared.getString("token_type", null) + " " + Methods.refreshToken(this));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "getData: " + response.get());
                AccCheckoutModel model = GsonUtil.GsonToBean(response.get(), AccCheckoutModel.class);
                // The adapter scans this same list on a tap, so it is refilled rather than replaced.
                list.clear();
                // Overwritten by every "HasVoucher" period, so it ends as the last such period in
                // server order.
                AccCheckoutModel.ValueBean next = null;
                for (AccCheckoutModel.ValueBean period : model.getValue()) {
                    String year = period.getYear() + "年";
                    if (list.isEmpty() || !list.get(list.size() - 1).getYear().equals(year)) {
                        list.add(new AccCheckOutFinial(year, new ArrayList<AccCheckoutModel.ValueBean>()));
                    }
                    list.get(list.size() - 1).getValueBeans().add(period);
                    if (period.getStatus().equals("HasVoucher")) {
                        next = period;
                    }
                }
                // The period to carry over next (the earliest with vouchers) stands out.
                if (next != null) {
                    next.setColorType(1);
                }
                // updateRes is called with the refilled list so the adapter redraws the new rows.
                adapter.updateRes(list);
            }
        });
    }

    /**
     * Both arguments are ignored: any callback from the adapter, whatever its PID or source,
     * reloads every period.
     */
    @Override
    public void getPosition(int PID, String from) {
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so returning from either request, even by backing out,
        // reloads the list.
        if (requestCode == 1002 || requestCode == 1003) {
            getData();
        }
    }
}
