/*
 * Fills three text views once in onCreate from the title, time and content string extras, and lets
 * the back image button finish the screen. Nothing is requested or stored.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;

/**
 * A message without a link, as MsgNotificationLvAdapter passes it: title, time and content.
 */
public class MsgNotificationDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_notification_detail);
        ((TextView) findViewById(R.id.tv_msgdetail_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_msgdetail_time)).setText(getIntent().getStringExtra("time"));
        ((TextView) findViewById(R.id.tv_msgdetail_content)).setText(getIntent().getStringExtra("content"));
        findViewById(R.id.ibtn_msgdetail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
