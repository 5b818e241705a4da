/*
 * Takes the prize from Intent extras (price, type, proId, imgUrl, name) and shows its image, its
 * title and its price in whole coins. On confirm it sends a PUT to Commodity/Award with the
 * contact fields in a JSON body. Response code 1000 counts as success. Any other code shows the
 * server's msg, and a parse error or network failure shows a generic failure toast. On failure the
 * screen stays open so the user can try again.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送信息填写: exchanges a prize for coins. A prize that is sent ("type" 1) needs the name, phone
 * and address it goes to. Once the server has made the exchange, result 1003 with "coinNum" (the
 * price) goes back to the prize list.
 */
public class ShippingAddressEditActivity extends BaseActivity {
    private static final String TAG = "zc-ShippingAddressEditActivity";
    /**
     * Read from the "price" extra; it is shown truncated to whole coins and returned unchanged as
     * "coinNum".
     */
    private double price;
    /**
     * Both default to 0 when the extra is missing, so a missing type skips the contact check and
     * proId is sent as ProdId 0.
     */
    private int type, proId;
    private EditText name, phone, address;
    private SharedPreferences shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address_edit);
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        price = getIntent().getDoubleExtra("price", 0);
        type = getIntent().getIntExtra("type", 0);
        proId = getIntent().getIntExtra("proId", 0);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        address = (EditText) findViewById(R.id.content);
        Glide.with(this).load(getIntent().getStringExtra("imgUrl")).into((ImageView) findViewById(R.id.prizeImg));
        ((TextView) findViewById(R.id.prizeTitle)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.prizeCost)).setText(new Double(price).intValue() + "金币");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check applies only to type 1; any other type calls exchange with whatever
                // the fields hold, empty or not.
                if (type == 1 && (name.getText().toString().trim().isEmpty() || phone.getText().toString().trim().isEmpty()
                        || address.getText().toString().trim().isEmpty())) {
                    showShortToast("请填写收货信息");
                } else {
                    exchange();
                }
            }
        });
    }

    private void exchange() {
        // PUT against the base URL in Config.ApimTestUrl, with a fixed path.
        StringRequest request = new StringRequest(Config.ApimTestUrl + "/Commodity/Award", RequestMethod.PUT);
        // The header is the stored token_type, a space, then the token that Methods.refreshToken
        // returns for this context.
        request.addHeader("Authorization", shared.getString("token_type", null) + " " + Methods.refreshToken(this));
        JSONObject body = new JSONObject();
        // The contact fields are always sent, trimmed, even when type is not 1.
        try {
            body.put("ProdId", proId);
            body.put("ContactName", name.getText().toString().trim());
            body.put("ContactPhone", phone.getText().toString().trim());
            body.put("ContactAddress", address.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text becomes the raw request body.
        request.setDefineRequestBodyForJson(body.toString());
        // what is 0 and is passed through to the listener without being checked.
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "exchange: " + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // getInt throws JSONException when "code" is missing or not a number, and
                    // control then goes to the catch below.
                    if (jsonObject.getInt("code") == 1000) {
                        showShortToast("兑换成功");
                        Intent it = new Intent();
                        // The original double goes back, not the truncated display value: a price
                        // of 99.5 shows as "99金币" but returns 99.5.
                        it.putExtra("coinNum", price);
                        // 1003 is the result code for a completed exchange; finish follows so the
                        // caller receives it.
                        setResult(1003, it);
                        finish();
                    } else {
                        // optString falls back to the generic failure text when the server sends
                        // no msg.
                        showShortToast(jsonObject.optString("msg", "兑换失败"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showShortToast("兑换失败");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                showShortToast("兑换失败");
            }
        });
    }
}
