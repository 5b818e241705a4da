/*
 * Shows the about screen: it fills the version label from CommonUtils.getAppVersionName() with a
 * "版本 " prefix, and its return button closes the activity.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CommonUtils;

/**
 * About: the app's logo, name and running version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The version label is set only after setContentView, because findViewById can reach the
        // label only once the layout is inflated.
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + CommonUtils.getAppVersionName());
        findViewById(R.id.ibtn_about_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
