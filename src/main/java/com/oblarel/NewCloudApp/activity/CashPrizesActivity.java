/*
 * Lists the prizes that can be bought with coins and tracks the coins as exchanges are made. The
 * starting balance arrives as the "money" extra. Each exchange that comes back with request code
 * 101 and result 1003 lowers that balance, refreshes the count and the adapter's limit, and adds
 * to a running total. That total is returned to the caller on every exchange, as result 1003 with
 * "coinNum". The check button opens CashHistoryActivity.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.adapter.CashPrizesAdapter;
import com.oblarel.NewCloudApp.beans.CashPrizesModel;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.DateUtil;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 金币兑换: the prizes, each one exchangeable when the coins ("money") reach its price. An exchange
 * (ShippingAddressEditActivity, result 1003 with "coinNum") lowers the coins; the coins spent go
 * back to the sign-in screen with result 1003.
 */
public class CashPrizesActivity extends BaseActivity {
    private static final String TAG = "zc-CashPrizesActivity";
    /**
     * Coins still available: the starting "money" extra less every exchange reported back. It is
     * shown as a whole number.
     */
    private double money;
    /**
     * Coins spent on this screen, summed over all exchanges. It starts at 0 and goes back as the
     * result.
     */
    private double spent;
    private TextView myCoinsNum;
    private ListView listView;
    private CashPrizesAdapter adapter;
    private SharedPreferences shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_prizes);
        money = getIntent().getDoubleExtra("money", 0);
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        myCoinsNum = (TextView) findViewById(R.id.myCoinsNum);
        listView = (ListView) findViewById(R.id.listView);
        // intValue truncates, so a balance of 12.9 shows as 12.
        myCoinsNum.setText(new Double(money).intValue() + "");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CashPrizesActivity.this, CashHistoryActivity.class));
            }
        });
        getPrizes();
    }

    private void getPrizes() {
        String url = Config.cashPrizesList(1, 99, DateUtil.getStringDate());
        StringRequest request = new StringRequest(url);
        request.addHeader("Authorization", shared.getString("token_type", null) + " " + Methods.refreshToken(this));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "getPrizes: " + response.get());
                CashPrizesModel model = new Gson().fromJson(response.get(), CashPrizesModel.class);
                // Only code 1000 with a data block builds the adapter. Any other reply leaves the
                // list empty and adapter null.
                if (model.getCode() == 1000 && model.getData() != null) {
                    adapter = new CashPrizesAdapter(CashPrizesActivity.this, model.getData().getData(), R.layout.item_cash_prizes, money);
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 finishing with result 1003 and data counts as an exchange; a missing
        // "coinNum" counts as 0.
        if (requestCode == 101 && resultCode == 1003 && data != null) {
            double coinNum = data.getDoubleExtra("coinNum", 0);
            // Worked example: from 500 coins, exchanges of 120 and then 80 leave 380 and then 300,
            // while spent goes 120 then 200.
            money = money - coinNum;
            spent = spent + coinNum;
            myCoinsNum.setText(new Double(money).intValue() + "");
            // The adapter gets the new balance so prizes dearer than the remaining coins are
            // judged against it.
            adapter.setData(money);
            Intent it = new Intent();
            it.putExtra("coinNum", spent);
            // Each exchange sets the result again with the cumulative total, so the caller
            // receives, say, 200 after both exchanges rather than only the last 80.
            setResult(1003, it);
        }
    }
}
