/*
 * Parses the "commandArgs" extra as a JSON object and shows its "price" field after a ¥ sign. It
 * also wires the back and pay buttons.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情（付费课程）：显示详情页传来的课程参数 commandArgs 的价格。支付服务没有重建，
 * 支付总是不成功：课程保持未购买，不返回 RESULT_OK。
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        String price = "";
        try {
            // optString gives an empty string for a missing price, and a parse failure keeps the
            // empty default, so the label then shows just "¥". For example, {"price":"99"} shows
            // "¥99".
            price = new JSONObject(getIntent().getStringExtra("commandArgs")).optString("price");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_order_price)).setText("¥" + price);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_order_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a toast: no request is sent and no result is set, so the caller gets
                // the default canceled result when this screen closes.
                showShortToast("支付暂不可用，订单未支付");
            }
        });
    }
}
