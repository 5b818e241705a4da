package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 扫一扫（最简形式，发票扫描由发票部分补全）：显示扫码类型 Type
 */
public class InvoiceScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("Type"));
        setContentView(textView);
    }
}
