package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 免费课程报名（最简形式，课程报名由课程部分补全）：显示详情页传来的课程参数 commandArgs
 */
public class CourseApplyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("commandArgs"));
        setContentView(textView);
    }
}
