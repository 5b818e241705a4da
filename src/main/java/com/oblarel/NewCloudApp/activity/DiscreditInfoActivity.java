/*
 * Shows one discredit record. onCreate inflates the detail layout, binds the view fields through
 * the generated binder, reads the record passed in the launching intent, and copies each of its
 * fields into a text view. Clicks on the back button and on the title both arrive at
 * onViewClicked, where only back acts, by closing the screen.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblarel.NewCloudApp.beans.DiscreditData;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.DateUtils;

public class DiscreditInfoActivity extends BaseActivity {
    @Bind(R.id.ibtn_back)
    ImageButton ibtnBack;
    @Bind(R.id.tv_iname)
    TextView tvIname;
    @Bind(R.id.tv_cardnum)
    TextView tvCardnum;
    @Bind(R.id.tv_areaname)
    TextView tvAreaname;
    @Bind(R.id.tv_regdate)
    TextView tvRegdate;
    @Bind(R.id.tv_publishdate)
    TextView tvPublishdate;
    @Bind(R.id.tv_gistunit)
    TextView tvGistunit;
    @Bind(R.id.tv_courtname)
    TextView tvCourtname;
    @Bind(R.id.tv_gistid)
    TextView tvGistid;
    @Bind(R.id.tv_casecode)
    TextView tvCasecode;
    @Bind(R.id.tv_duty)
    TextView tvDuty;
    @Bind(R.id.tv_performance)
    TextView tvPerformance;
    private DiscreditData.Discredit discredit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discredit_info);
        // Binding must follow setContentView, because the required-view lookups search the layout
        // that was just inflated.
        ButterKnife.bind(this);

        //获取传递过来的数据
        Intent intent=getIntent();
        // The launching intent is expected to carry a DiscreditData.Discredit under the key
        // "content". Without it the cast yields null and the setText calls below fail.
        discredit= (DiscreditData.Discredit) intent.getSerializableExtra("content");

        //初始化数据
        tvIname.setText(discredit.iname);
        tvCardnum.setText(discredit.cardnum);
        tvAreaname.setText(discredit.areaname);
        // Only the registration date goes through DateUtils for formatting. Every other value,
        // publishdate included, is shown as received.
        tvRegdate.setText(DateUtils.getYearMonthDay(discredit.regdate));
        tvPublishdate.setText(discredit.publishdate);
        tvGistid.setText(discredit.gistid);
        tvGistunit.setText(discredit.gistunit);
        tvCourtname.setText(discredit.courtname);
        tvCasecode.setText(discredit.casecode);
        tvDuty.setText(discredit.duty);
        tvPerformance.setText(discredit.performance);

    }

    @OnClick({R.id.ibtn_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.tv_title:
                break;
        }
    }
}
