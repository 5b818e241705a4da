/*
 * Shows the details of one court-case report passed in the launching intent's "content" extra,
 * filling ten bound text views and substituting Constants.Empty for empty text or a zero start
 * date. ButterKnife binds the views and the click handler once the layout is set.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblarel.NewCloudApp.beans.ReportData;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.DateUtils;

public class ReportNoticeActivity extends BaseActivity {
    private ReportData.Report report;
    @Bind(R.id.tv_case_reason)
    TextView tvCaseReason;
    @Bind(R.id.tv_case_no)
    TextView tvCaseNo;
    @Bind(R.id.tv_start_date)
    TextView tvStartDate;
    @Bind(R.id.tv_plaintiff)
    TextView tvPlaintiff;
    @Bind(R.id.tv_defendant)
    TextView tvDefendant;
    @Bind(R.id.tv_person)
    TextView tvPerson;
    @Bind(R.id.tv_contractors)
    TextView tvContractors;
    @Bind(R.id.tv_judge)
    TextView tvJudge;
    @Bind(R.id.tv_courtroom)
    TextView tvCourtroom;
    @Bind(R.id.tv_court)
    TextView tvCourt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_notice);
        // Must follow setContentView, because binding finds the views in the inflated layout.
        ButterKnife.bind(this);
        // The extra must be present, since initView reads report's fields without a null check.
        report = (ReportData.Report) getIntent().getSerializableExtra("content");
        initView();
    }

    private void initView() {
        tvCaseReason.setText(TextUtils.isEmpty(report.caseReason)? Constants.Empty:report.caseReason);
        tvCaseNo.setText(TextUtils.isEmpty(report.caseNo)?Constants.Empty:report.caseNo);
        // A start date of 0 is treated as absent; any other value is formatted by
        // DateUtils.getDate.
        tvStartDate.setText(report.startDate==0?Constants.Empty: DateUtils.getDate(report.startDate));
        // Plaintiff and defendant are shown as given, without the empty placeholder.
        tvPlaintiff.setText(report.strPlaintiff);
        tvDefendant.setText(report.strDefendant);
        tvPerson.setText(TextUtils.isEmpty(report.person)?Constants.Empty:report.person);
        tvContractors.setText(TextUtils.isEmpty(report.contractors)?Constants.Empty:report.contractors);
        tvJudge.setText(TextUtils.isEmpty(report.judge)?Constants.Empty:report.judge);
        tvCourt.setText(TextUtils.isEmpty(report.court)?Constants.Empty:report.court);
        tvCourtroom.setText(TextUtils.isEmpty(report.courtroom)?Constants.Empty:report.courtroom);

    }

    @OnClick({R.id.ibtn_back, R.id.tv_title})
    public void onViewClicked(View view) {
        // Only the back button has a case; a tap on the title matches nothing and is ignored.
        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
        }
    }
}
