/*
 * Shows the day's quote from the "word", "imgUrl" and "date" extras, loading the image with Glide.
 * The date line adds the weekday from DateUtil.getWeek, and a missing or unparsable date is
 * replaced by today's short date string.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.DateUtil;

/**
 * 每日金句: the day's quote with its picture and date, as the sign-in screen passes them.
 */
public class DaysKeyWordsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days_key_words);
        String date = getIntent().getStringExtra("date");
        // Both null and unparsable dates fall back to today, so getWeek is only given a date
        // DateUtil can parse.
        if (date == null || DateUtil.strToDate(date) == null) {
            date = DateUtil.getStringDateShort();
        }
        Glide.with(this).load(getIntent().getStringExtra("imgUrl")).into((ImageView) findViewById(R.id.img));
        ((TextView) findViewById(R.id.content)).setText(getIntent().getStringExtra("word"));
        ((TextView) findViewById(R.id.date)).setText(date + " " + DateUtil.getWeek(date));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
