/*
 * Connects BusinessDetailActivity to its inflated layout. bind looks up each view id in source,
 * casts it to the field's widget type and stores it on the target. It attaches a debounced click
 * listener to eleven views, and every one of them calls target.onViewClicked with the clicked
 * view, so the activity tells the clicks apart by view id. unbind later clears every field that
 * bind set. The activity's layout must already be set before bind runs, because each lookup here
 * is required and fails when its id is missing.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

/**
 * The type parameter only needs to extend BusinessDetailActivity, so the same binder also fills in
 * a subclass of the activity.
 */
public class BusinessDetailActivity$$ViewBinder<T extends com.oblarel.NewCloudApp.activity.BusinessDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are searched for in source, which the activity supplies, and stored on target. The local
   * view is reused for every lookup, so each listener must be attached right after its own lookup
   * and before the next reassignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the layout, and the quoted description names the
    // field and method in that error. castView then checks that the found view really is an
    // ImageButton before assigning it.
    view = finder.findRequiredView(source, R.id.ibtn_back, "field 'ibtnBack' and method 'onViewClicked'");
    target.ibtnBack = (ImageButton) finder.castView(view, R.id.ibtn_back, "field 'ibtnBack'");
    // DebouncingOnClickListener filters rapid repeat taps before doClick runs. doClick passes the
    // tapped view on, and onViewClicked switches on its id to choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share button is bound both as a field and as a click target, and its clicks go to the
    // same onViewClicked handler as every other bound view.
    view = finder.findRequiredView(source, R.id.ibtn_share, "field 'ibtnShare' and method 'onViewClicked'");
    target.ibtnShare = (ImageButton) finder.castView(view, R.id.ibtn_share, "field 'ibtnShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here down to the executor icon, most bindings are field-only: these views are read or
    // changed by the activity but get no click listener. The only exception is rl_license.
    view = finder.findRequiredView(source, R.id.iv_license, "field 'ivLicense'");
    target.ivLicense = (ImageView) finder.castView(view, R.id.iv_license, "field 'ivLicense'");
    view = finder.findRequiredView(source, R.id.iv_member, "field 'ivMember'");
    target.ivMember = (ImageView) finder.castView(view, R.id.iv_member, "field 'ivMember'");
    view = finder.findRequiredView(source, R.id.iv_change, "field 'ivChange'");
    target.ivChange = (ImageView) finder.castView(view, R.id.iv_change, "field 'ivChange'");
    view = finder.findRequiredView(source, R.id.iv_risk, "field 'ivRisk'");
    target.ivRisk = (ImageView) finder.castView(view, R.id.iv_risk, "field 'ivRisk'");
    view = finder.findRequiredView(source, R.id.ll_member_content, "field 'llMemberContent'");
    target.llMemberContent = (LinearLayout) finder.castView(view, R.id.ll_member_content, "field 'llMemberContent'");
    view = finder.findRequiredView(source, R.id.ll_change_content, "field 'llChangeContent'");
    target.llChangeContent = (LinearLayout) finder.castView(view, R.id.ll_change_content, "field 'llChangeContent'");
    view = finder.findRequiredView(source, R.id.rl_risk_content, "field 'rlRiskContent'");
    target.rlRiskContent = (RelativeLayout) finder.castView(view, R.id.rl_risk_content, "field 'rlRiskContent'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    // rl_license is both stored and clickable. Tapping it makes the activity show or hide the
    // license panel bound just below.
    view = finder.findRequiredView(source, R.id.rl_license, "field 'rlLicense' and method 'onViewClicked'");
    target.rlLicense = (RelativeLayout) finder.castView(view, R.id.rl_license, "field 'rlLicense'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlLicenseContent is the panel whose visibility the license header toggles, and
    // rlRiskContent, llMemberContent and llChangeContent play the same role for the other
    // sections.
    view = finder.findRequiredView(source, R.id.rl_license_content, "field 'rlLicenseContent'");
    target.rlLicenseContent = (RelativeLayout) finder.castView(view, R.id.rl_license_content, "field 'rlLicenseContent'");
    view = finder.findRequiredView(source, R.id.tv_legalperson_name, "field 'tvLegalpersonName'");
    target.tvLegalpersonName = (TextView) finder.castView(view, R.id.tv_legalperson_name, "field 'tvLegalpersonName'");
    view = finder.findRequiredView(source, R.id.tv_regCapital, "field 'tvRegCapital'");
    target.tvRegCapital = (TextView) finder.castView(view, R.id.tv_regCapital, "field 'tvRegCapital'");
    view = finder.findRequiredView(source, R.id.tv_estiblishtime, "field 'tvEstiblishtime'");
    target.tvEstiblishtime = (TextView) finder.castView(view, R.id.tv_estiblishtime, "field 'tvEstiblishtime'");
    view = finder.findRequiredView(source, R.id.tv_taxnumber, "field 'tvTaxnumber'");
    target.tvTaxnumber = (TextView) finder.castView(view, R.id.tv_taxnumber, "field 'tvTaxnumber'");
    view = finder.findRequiredView(source, R.id.tv_orgnumber, "field 'tvOrgnumber'");
    target.tvOrgnumber = (TextView) finder.castView(view, R.id.tv_orgnumber, "field 'tvOrgnumber'");
    view = finder.findRequiredView(source, R.id.tv_creditcode, "field 'tvCreditcode'");
    target.tvCreditcode = (TextView) finder.castView(view, R.id.tv_creditcode, "field 'tvCreditcode'");
    view = finder.findRequiredView(source, R.id.tv_regstatus, "field 'tvRegstatus'");
    target.tvRegstatus = (TextView) finder.castView(view, R.id.tv_regstatus, "field 'tvRegstatus'");
    view = finder.findRequiredView(source, R.id.tv_industry, "field 'tvIndustry'");
    target.tvIndustry = (TextView) finder.castView(view, R.id.tv_industry, "field 'tvIndustry'");
    view = finder.findRequiredView(source, R.id.tv_companyorgtype, "field 'tvCompanyorgtype'");
    target.tvCompanyorgtype = (TextView) finder.castView(view, R.id.tv_companyorgtype, "field 'tvCompanyorgtype'");
    view = finder.findRequiredView(source, R.id.tv_totime, "field 'tvTotime'");
    target.tvTotime = (TextView) finder.castView(view, R.id.tv_totime, "field 'tvTotime'");
    view = finder.findRequiredView(source, R.id.tv_reglocation, "field 'tvReglocation'");
    target.tvReglocation = (TextView) finder.castView(view, R.id.tv_reglocation, "field 'tvReglocation'");
    view = finder.findRequiredView(source, R.id.iv_report, "field 'ivReport'");
    target.ivReport = (ImageView) finder.castView(view, R.id.iv_report, "field 'ivReport'");
    view = finder.findRequiredView(source, R.id.iv_proceedings, "field 'ivProceedings'");
    target.ivProceedings = (ImageView) finder.castView(view, R.id.iv_proceedings, "field 'ivProceedings'");
    view = finder.findRequiredView(source, R.id.iv_announcement, "field 'ivAnnouncement'");
    target.ivAnnouncement = (ImageView) finder.castView(view, R.id.iv_announcement, "field 'ivAnnouncement'");
    view = finder.findRequiredView(source, R.id.iv_discredit, "field 'ivDiscredit'");
    target.ivDiscredit = (ImageView) finder.castView(view, R.id.iv_discredit, "field 'ivDiscredit'");
    view = finder.findRequiredView(source, R.id.iv_executor, "field 'ivExecutor'");
    target.ivExecutor = (ImageView) finder.castView(view, R.id.iv_executor, "field 'ivExecutor'");
    // The member, change and risk headers and the five risk rows are bound only as click targets.
    // They are never stored on the target, which is why unbind has no field to clear for them.
    view = finder.findRequiredView(source, R.id.rl_member, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_change, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_risk, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_report, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_proceedings, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_announcement, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_discredit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_executor, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets each of the 28 fields assigned in bind back to null, so the activity stops holding
   * references to its views. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ibtnBack = null;
    target.ibtnShare = null;
    target.ivLicense = null;
    target.ivMember = null;
    target.ivChange = null;
    target.ivRisk = null;
    target.llMemberContent = null;
    target.llChangeContent = null;
    target.rlRiskContent = null;
    target.tvName = null;
    target.rlLicense = null;
    target.rlLicenseContent = null;
    target.tvLegalpersonName = null;
    target.tvRegCapital = null;
    target.tvEstiblishtime = null;
    target.tvTaxnumber = null;
    target.tvOrgnumber = null;
    target.tvCreditcode = null;
    target.tvRegstatus = null;
    target.tvIndustry = null;
    target.tvCompanyorgtype = null;
    target.tvTotime = null;
    target.tvReglocation = null;
    target.ivReport = null;
    target.ivProceedings = null;
    target.ivAnnouncement = null;
    target.ivDiscredit = null;
    target.ivExecutor = null;
  }
}
