/*
 * Connects the five text fields of a report row holder to views in that row, looked up by resource
 * id. bind is reached from the holder's constructor through ButterKnife.bind, and unbind clears
 * the same five fields.
 */
package com.oblarel.NewCloudApp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class RiskAdapter$VhReport$$ViewBinder<T extends RiskAdapter.VhReport> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The id tv_case_reason, with its underscore, is distinct from tv_casereason used by the
    // proceedings row. Each lookup throws with the quoted field name if its id is absent.
    view = finder.findRequiredView(source, R.id.tv_case_reason, "field 'tvCaseReason'");
    target.tvCaseReason = finder.castView(view, R.id.tv_case_reason, "field 'tvCaseReason'");
    view = finder.findRequiredView(source, R.id.tv_caseno, "field 'tvCaseno'");
    target.tvCaseno = finder.castView(view, R.id.tv_caseno, "field 'tvCaseno'");
    view = finder.findRequiredView(source, R.id.tv_plaintiff, "field 'tvPlaintiff'");
    target.tvPlaintiff = finder.castView(view, R.id.tv_plaintiff, "field 'tvPlaintiff'");
    view = finder.findRequiredView(source, R.id.tv_defendant, "field 'tvDefendant'");
    target.tvDefendant = finder.castView(view, R.id.tv_defendant, "field 'tvDefendant'");
    view = finder.findRequiredView(source, R.id.tv_startdate, "field 'tvStartdate'");
    target.tvStartdate = finder.castView(view, R.id.tv_startdate, "field 'tvStartdate'");
  }

  @Override
  public void unbind(T target) {
    // Sets each of the five bound fields back to null, so the holder keeps no references to the
    // row's views.
    target.tvCaseReason = null;
    target.tvCaseno = null;
    target.tvPlaintiff = null;
    target.tvDefendant = null;
    target.tvStartdate = null;
  }
}
