/*
 * Feeds a RecyclerView with one of five kinds of record, chosen once by the type code given to the
 * constructor. The caller then passes the matching list through its setter, which redraws every
 * row. getItemCount and onBindViewHolder read only the list for that code, and getItemViewType
 * returns the same code for every row. As a result onCreateViewHolder inflates a single layout,
 * and the bind step can safely cast the holder to the matching inner class. Tapping a row opens a
 * detail screen for that item, except for executor rows, which get no click listener.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblarel.NewCloudApp.activity.CourtNoticeActivity;
import com.oblarel.NewCloudApp.activity.DiscreditInfoActivity;
import com.oblarel.NewCloudApp.activity.ReportNoticeActivity;
import com.oblarel.NewCloudApp.activity.WebViewActivity;
import com.oblarel.NewCloudApp.beans.AnnouncementData;
import com.oblarel.NewCloudApp.beans.DiscreditData;
import com.oblarel.NewCloudApp.beans.ExecutorData;
import com.oblarel.NewCloudApp.beans.ProceedingsData;
import com.oblarel.NewCloudApp.beans.ReportData;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.DateUtils;
import com.oblarel.NewCloudApp.tools.Logger;

import java.util.List;

public class RiskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = "RiskAdapter";
    private Context mContext;
    /**
     * Type codes from 0 to 4. The constructor's type must be one of them, because getItemViewType
     * hands it back as the view type and all three switches key on it. Any other value gives zero
     * rows.
     */
    private final int Report = 0;
    private final int Proceedings = 1;
    private final int Announcement = 2;
    private final int Discredit = 3;
    private final int Executor = 4;
    private int mType;
    /**
     * Each list stays null until its setter runs, and getItemCount treats null as empty. Only the
     * list that matches mType is ever read.
     */
    private List<ReportData.Report> mReportList;
    private List<ProceedingsData.Proceedings> mProceedingsList;
    private List<AnnouncementData.Announcement> mAnnouncementList;
    private List<DiscreditData.Discredit> mDiscreditList;
    private List<ExecutorData.Executor> mExecutorList;
    private String mName;

    private Intent intent;

    /**
     * The type is fixed for the adapter's lifetime, since mType is assigned only here. Showing a
     * different kind of record needs a new adapter.
     */
    public RiskAdapter(Context context, int type) {

        this.mContext = context;
        this.mType = type;
    }

    /**
     * Each setter replaces the list reference outright and redraws all rows with
     * notifyDataSetChanged. A list for a kind other than mType is stored but never displayed.
     */
    public void setReport(List<ReportData.Report> reportList) {
        this.mReportList = reportList;
        notifyDataSetChanged();
    }

    public void setProceedings(List<ProceedingsData.Proceedings> proceedingsList) {
        this.mProceedingsList = proceedingsList;
        notifyDataSetChanged();
    }

    public void setAnnouncement(List<AnnouncementData.Announcement> announcementList, String name) {
        this.mAnnouncementList = announcementList;
        this.mName = name;
        notifyDataSetChanged();
    }

    public void setDiscredit(List<DiscreditData.Discredit> discreditList) {
        this.mDiscreditList = discreditList;
        notifyDataSetChanged();
    }

    public void setExecutor(List<ExecutorData.Executor> executorList) {
        this.mExecutorList = executorList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType always equals mType here. The default branch falls back to the report layout,
        // but with an unknown mType getItemCount returns 0, so no holder is asked for.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case Report:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_report, parent, false);
                holder = new VhReport(view);
                break;
            case Proceedings:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_proceedings, parent, false);
                holder = new VhProceedings(view2);
                break;
            case Announcement:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_announcement, parent, false);
                holder = new VhAnnouncement(view3);
                break;
            case Discredit:
                View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_discredit, parent, false);
                holder = new VhDiscredit(view4);
                break;
            case Executor:
                View view5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_executor, parent, false);
                holder = new VhExecutor(view5);
                break;
            default:
                View view6 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_report, parent, false);
                holder = new VhReport(view6);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.i(TAG, "position:" + position);
        switch (mType) {
            case Report:
                // mType picks both the list and the holder cast. The cast holds because
                // onCreateViewHolder built the holder from the same code.
                final ReportData.Report report = mReportList.get(position);
                VhReport vhReport = (VhReport) holder;
                // An empty or null caseReason or caseNo shows the Constants.Empty placeholder
                // instead of blank text.
                vhReport.tvCaseReason.setText(TextUtils.isEmpty(report.caseReason) ? Constants.Empty : report.caseReason);
                vhReport.tvCaseno.setText(TextUtils.isEmpty(report.caseNo) ? Constants.Empty : report.caseNo);

                // Plaintiff names are joined one per line, so names A, B and C become three lines,
                // A, then B, then C. A null or empty list yields the placeholder. The result is
                // written onto the bean itself, so it travels with the bean to the detail screen.
                if (report.plaintiff != null && report.plaintiff.size() > 0) {
                    String plaintiff = report.plaintiff.get(0).name;
                    for (int i = 1; i < report.plaintiff.size(); i++) {
                        plaintiff = plaintiff + "\n" + report.plaintiff.get(i).name;
                    }
                    report.strPlaintiff = plaintiff;
                } else {
                    report.strPlaintiff = Constants.Empty;
                }

                vhReport.tvPlaintiff.setText(report.strPlaintiff);

                // Defendants are joined the same way. The isEmpty check below also turns a single
                // empty name into the placeholder.
                if (report.defendant != null && report.defendant.size() > 0) {
                    String defendant = report.defendant.get(0).name;
                    for (int i = 1; i < report.defendant.size(); i++) {
                        defendant = defendant + "\n" + report.defendant.get(i).name;
                    }

                    report.strDefendant = defendant;
                } else {
                    report.strDefendant = Constants.Empty;
                }

                vhReport.tvDefendant.setText(TextUtils.isEmpty(report.strDefendant) ? Constants.Empty : report.strDefendant);
                // A startDate of 0 counts as no date and shows the placeholder instead of a
                // formatted date.
                vhReport.tvStartdate.setText(report.startDate == 0 ? Constants.Empty : DateUtils.getDate(report.startDate));

                // Each bind sets a new listener that replaces the old one. A recycled row
                // therefore opens the item it now shows, through the final local report the
                // listener captures.
                vhReport.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ReportNoticeActivity.class);
                        // The whole bean goes out as the content extra, including the strPlaintiff
                        // and strDefendant values set earlier in this bind.
                        intent.putExtra("content", report);
                        mContext.startActivity(intent);
                    }
                });

                break;
            case Proceedings:
                final ProceedingsData.Proceedings proceedings = mProceedingsList.get(position);
                VhProceedings vhProceedings = (VhProceedings) holder;
                // Proceedings fields are shown as given, without the placeholder substitution used
                // for reports. submittime is formatted through DateUtils.getYearMonthDay.
                vhProceedings.tvCasereason.setText(proceedings.title);
                vhProceedings.tvCasetype.setText(proceedings.casetype);
                vhProceedings.tvSubmittime.setText(DateUtils.getYearMonthDay(proceedings.submittime));

                vhProceedings.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        // Only the item's url is passed on, under the key url.
                        intent.putExtra("url", proceedings.url);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case Announcement:
                final AnnouncementData.Announcement announcement = mAnnouncementList.get(position);
                VhAnnouncement vhAnnouncement = (VhAnnouncement) holder;
                // The name slot shows party2. publishdate is set directly, unlike the other kinds,
                // whose dates pass through DateUtils.
                vhAnnouncement.tvName.setText(announcement.party2);
                vhAnnouncement.tvBltntype.setText(announcement.bltntype);
                vhAnnouncement.tvCourtcode.setText(announcement.courtcode);
                vhAnnouncement.tvPublishdate.setText(announcement.publishdate);

                vhAnnouncement.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CourtNoticeActivity.class);
                        // The announcement bean is sent whole as the content extra to
                        // CourtNoticeActivity.
                        intent.putExtra("content", announcement);
                        mContext.startActivity(intent);
                    }
                });

                break;
            case Discredit:
                final DiscreditData.Discredit discredit = mDiscreditList.get(position);
                VhDiscredit vhDiscredit = (VhDiscredit) holder;
                vhDiscredit.tvGistid.setText(discredit.gistid);
                vhDiscredit.tvCourtname.setText(discredit.courtname);
                vhDiscredit.tvPerformance.setText(discredit.performance);
                // regdate is formatted like the proceedings date. On tap, the bean goes whole to
                // DiscreditInfoActivity under the key content.
                vhDiscredit.tvRegdate.setText(DateUtils.getYearMonthDay(discredit.regdate));

                vhDiscredit.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DiscreditInfoActivity.class);
                        intent.putExtra("content", discredit);
                        mContext.startActivity(intent);
                    }
                });

                break;
            case Executor:
                // Executor rows fill four fields and, unlike the other kinds, set no click
                // listener here.
                ExecutorData.Executor executor = mExecutorList.get(position);
                VhExecutor vhExecutor = (VhExecutor) holder;
                vhExecutor.tvCasecode.setText(executor.caseCode);
                vhExecutor.tvExeccourtname.setText(executor.execCourtName);
                vhExecutor.tvExecmoney.setText(executor.execMoney);
                vhExecutor.tvCasecreatetime.setText(DateUtils.getYearMonthDay(executor.caseCreateTime));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the list for mType, treating a null list as 0 rows. An unknown mType also
        // gives 0.
        int count = 0;

        switch (mType) {
            case Report:
                count = mReportList == null ? 0 : mReportList.size();
                break;
            case Proceedings:
                count = mProceedingsList == null ? 0 : mProceedingsList.size();
                break;
            case Announcement:
                count = mAnnouncementList == null ? 0 : mAnnouncementList.size();
                break;
            case Discredit:
                count = mDiscreditList == null ? 0 : mDiscreditList.size();
                break;
            case Executor:
                count = mExecutorList == null ? 0 : mExecutorList.size();
                break;
            default:
                break;
        }

        return count;
    }

    /**
     * Every position reports mType, so all rows share one layout and one holder class.
     */
    @Override
    public int getItemViewType(int position) {
        return mType;
    }

    class VhReport extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_case_reason)
        TextView tvCaseReason;
        @Bind(R.id.tv_caseno)
        TextView tvCaseno;
        @Bind(R.id.tv_plaintiff)
        TextView tvPlaintiff;
        @Bind(R.id.tv_defendant)
        TextView tvDefendant;
        @Bind(R.id.tv_startdate)
        TextView tvStartdate;

        public VhReport(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for proceedings rows. Its three ids must exist in item_business_proceedings, or
     * binding throws when the holder is created.
     */
    class VhProceedings extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_casereason)
        TextView tvCasereason;
        @Bind(R.id.tv_casetype)
        TextView tvCasetype;
        @Bind(R.id.tv_submittime)
        TextView tvSubmittime;

        public VhProceedings(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for announcement rows, bound from item_business_announcement by the same ButterKnife
     * call in its constructor.
     */
    class VhAnnouncement extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_bltntype)
        TextView tvBltntype;
        @Bind(R.id.tv_courtcode)
        TextView tvCourtcode;
        @Bind(R.id.tv_publishdate)
        TextView tvPublishdate;

        public VhAnnouncement(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for discredit rows. Its four ids must be present in item_business_discredit for
     * binding to succeed.
     */
    class VhDiscredit extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_gistid)
        TextView tvGistid;
        @Bind(R.id.tv_courtname)
        TextView tvCourtname;
        @Bind(R.id.tv_performance)
        TextView tvPerformance;
        @Bind(R.id.tv_regdate)
        TextView tvRegdate;

        public VhDiscredit(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for executor rows. Its four fields are found by id in item_business_executor when the
     * holder is built.
     */
    class VhExecutor extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_casecode)
        TextView tvCasecode;
        @Bind(R.id.tv_casecreatetime)
        TextView tvCasecreatetime;
        @Bind(R.id.tv_execmoney)
        TextView tvExecmoney;
        @Bind(R.id.tv_execcourtname)
        TextView tvExeccourtname;

        public VhExecutor(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
