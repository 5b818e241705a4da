/*
 * Binds the ReportNoticeActivity views by ID: bind looks up each required view in source, casts it
 * into the matching target field, and routes the back button and the title to target.onViewClicked
 * through debouncing click listeners. unbind only nulls the ten view fields; the click listeners
 * on the two views stay attached.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class ReportNoticeActivity$$ViewBinder<T extends ReportNoticeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error naming the quoted field or method when the layout lacks that
   * ID, so a missing view fails at bind time rather than on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_case_reason, "field 'tvCaseReason'");
    target.tvCaseReason = finder.castView(view, R.id.tv_case_reason, "field 'tvCaseReason'");
    view = finder.findRequiredView(source, R.id.tv_case_no, "field 'tvCaseNo'");
    target.tvCaseNo = finder.castView(view, R.id.tv_case_no, "field 'tvCaseNo'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
    view = finder.findRequiredView(source, R.id.tv_plaintiff, "field 'tvPlaintiff'");
    target.tvPlaintiff = finder.castView(view, R.id.tv_plaintiff, "field 'tvPlaintiff'");
    view = finder.findRequiredView(source, R.id.tv_defendant, "field 'tvDefendant'");
    target.tvDefendant = finder.castView(view, R.id.tv_defendant, "field 'tvDefendant'");
    view = finder.findRequiredView(source, R.id.tv_person, "field 'tvPerson'");
    target.tvPerson = finder.castView(view, R.id.tv_person, "field 'tvPerson'");
    view = finder.findRequiredView(source, R.id.tv_contractors, "field 'tvContractors'");
    target.tvContractors = finder.castView(view, R.id.tv_contractors, "field 'tvContractors'");
    view = finder.findRequiredView(source, R.id.tv_judge, "field 'tvJudge'");
    target.tvJudge = finder.castView(view, R.id.tv_judge, "field 'tvJudge'");
    view = finder.findRequiredView(source, R.id.tv_courtroom, "field 'tvCourtroom'");
    target.tvCourtroom = finder.castView(view, R.id.tv_courtroom, "field 'tvCourtroom'");
    view = finder.findRequiredView(source, R.id.tv_court, "field 'tvCourt'");
    target.tvCourt = finder.castView(view, R.id.tv_court, "field 'tvCourt'");
    view = finder.findRequiredView(source, R.id.ibtn_back, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The title view goes to the same method; its ID decides what, if anything, the method does.
    view = finder.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the bound fields are cleared; the two click listeners are not removed.
   */
  @Override public void unbind(T target) {
    target.tvCaseReason = null;
    target.tvCaseNo = null;
    target.tvStartDate = null;
    target.tvPlaintiff = null;
    target.tvDefendant = null;
    target.tvPerson = null;
    target.tvContractors = null;
    target.tvJudge = null;
    target.tvCourtroom = null;
    target.tvCourt = null;
  }
}
