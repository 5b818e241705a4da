/*
 * Connects the four text fields of a discredit row holder to views in that row, looked up by
 * resource id. bind fills the fields when the holder is built, and unbind sets them back to null.
 */
package com.oblarel.NewCloudApp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class RiskAdapter$VhDiscredit$$ViewBinder<T extends RiskAdapter.VhDiscredit> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id fails here at holder creation, naming the quoted field, rather than later at a
    // null field when the row is bound.
    view = finder.findRequiredView(source, R.id.tv_gistid, "field 'tvGistid'");
    target.tvGistid = finder.castView(view, R.id.tv_gistid, "field 'tvGistid'");
    view = finder.findRequiredView(source, R.id.tv_courtname, "field 'tvCourtname'");
    target.tvCourtname = finder.castView(view, R.id.tv_courtname, "field 'tvCourtname'");
    view = finder.findRequiredView(source, R.id.tv_performance, "field 'tvPerformance'");
    target.tvPerformance = finder.castView(view, R.id.tv_performance, "field 'tvPerformance'");
    view = finder.findRequiredView(source, R.id.tv_regdate, "field 'tvRegdate'");
    target.tvRegdate = finder.castView(view, R.id.tv_regdate, "field 'tvRegdate'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views. The list of fields
    // must stay in step with the ones assigned in bind.
    target.tvGistid = null;
    target.tvCourtname = null;
    target.tvPerformance = null;
    target.tvRegdate = null;
  }
}
