/*
 * Requests the red-packet balance on creation, and again whenever a screen it launched returns
 * result code 1010. The balance is shown with the 元 suffix and kept in totolAmount to hand to the
 * withdrawal screen. The records screen is opened without expecting a result.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的红包: the red-packet balance, with the withdrawal to Alipay (WithDrawActivity, result 1010
 * reloads the balance) and the records (MyRedpacketRecords).
 */
public class MyRedpacketsActivity extends BaseActivity {
    private static final String TAG = "zc-MyRedpacketsActivity";
    /**
     * Stays 0.0 until the first balance arrives, so a withdrawal opened before then receives 0.0.
     */
    private double totolAmount;
    private TextView amount;
    private SharedPreferences shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_redpackets);
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        amount = (TextView) findViewById(R.id.amount);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.withDraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(MyRedpacketsActivity.this, WithDrawActivity.class);
                it.putExtra("totolAmount", totolAmount);
                startActivityForResult(it, 1010);
            }
        });
        findViewById(R.id.check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyRedpacketsActivity.this, MyRedpacketRecords.class));
            }
        });
        getBalance();
    }

    private void getBalance() {
        StringRequest request = new StringRequest(Config.RedPacketBalanceURL);
        // The header is the stored "token_type", a space, and the token returned by
        // Methods.refreshToken.
        request.addHeader("Authorization", shared.getString("token_type", null) + " " + Methods.refreshToken(this));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "getBalance: " + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // getInt throws when "code" is missing or not numeric; the catch below absorbs
                    // that and the balance stays as it was.
                    if (jsonObject.getInt("code") == 1000) {
                        totolAmount = jsonObject.getJSONObject("data").getDouble("totolAmount");
                        // Example: 12.5 shows as "12.5元", and a whole amount of 12 shows as
                        // "12.0元" because of double-to-string formatting.
                        amount.setText(totolAmount + "元");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the request code 1010 is not compared.
        if (resultCode == 1010) {
            getBalance();
        }
    }
}
