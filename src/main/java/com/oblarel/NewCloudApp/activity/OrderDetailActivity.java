package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 订单详情（最简形式，下单由课程部分补全）：显示详情页传来的课程参数 commandArgs
 */
public class OrderDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("commandArgs"));
        setContentView(textView);
    }
}
