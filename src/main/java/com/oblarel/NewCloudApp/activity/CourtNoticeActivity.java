/*
 * Displays one court announcement passed in by the launching intent. After the views are bound,
 * onCreate reads the serialized announcement stored under "content" and copies its parties,
 * bulletin type, publish date, court code and content into text views. Of the two click targets,
 * only the back button acts.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblarel.NewCloudApp.beans.AnnouncementData;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;

public class CourtNoticeActivity extends BaseActivity {

    @Bind(R.id.ibtn_back)
    ImageButton ibtnBack;
    @Bind(R.id.tv_party2)
    TextView tvParty2;
    @Bind(R.id.tv_bltntype)
    TextView tvBltntype;
    @Bind(R.id.tv_publishdate)
    TextView tvPublishdate;
    @Bind(R.id.tv_party1)
    TextView tvParty1;
    @Bind(R.id.tv_courtcode)
    TextView tvCourtcode;
    @Bind(R.id.tv_content)
    TextView tvContent;

    /**
     * Taken from the intent in onCreate; its fields are read directly, so the extra must be
     * present.
     */
    private AnnouncementData.Announcement announcement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_court_notice);
        // Must follow setContentView so the bound views exist, and come before the setText calls
        // below.
        ButterKnife.bind(this);
        announcement = (AnnouncementData.Announcement) getIntent().getSerializableExtra
                ("content");
        tvParty2.setText(announcement.party2);
        tvParty1.setText(announcement.party1);
        tvBltntype.setText(announcement.bltntype);
        tvPublishdate.setText(announcement.publishdate);
        tvCourtcode.setText(announcement.courtcode);
        tvContent.setText(announcement.content);
    }

    @OnClick({R.id.ibtn_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            // Title clicks are received but do nothing.
            case R.id.tv_title:
                break;
        }
    }
}
