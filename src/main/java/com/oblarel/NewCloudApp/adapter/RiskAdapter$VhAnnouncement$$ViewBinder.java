/*
 * Connects the four text fields of an announcement row holder to views in that row, looked up by
 * resource id. bind runs when the holder's constructor calls ButterKnife.bind, and unbind clears
 * the same four fields again.
 */
package com.oblarel.NewCloudApp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class RiskAdapter$VhAnnouncement$$ViewBinder<T extends RiskAdapter.VhAnnouncement> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the row and names the quoted field in
    // its message. castView then casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_bltntype, "field 'tvBltntype'");
    target.tvBltntype = finder.castView(view, R.id.tv_bltntype, "field 'tvBltntype'");
    view = finder.findRequiredView(source, R.id.tv_courtcode, "field 'tvCourtcode'");
    target.tvCourtcode = finder.castView(view, R.id.tv_courtcode, "field 'tvCourtcode'");
    view = finder.findRequiredView(source, R.id.tv_publishdate, "field 'tvPublishdate'");
    target.tvPublishdate = finder.castView(view, R.id.tv_publishdate, "field 'tvPublishdate'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvBltntype = null;
    target.tvCourtcode = null;
    target.tvPublishdate = null;
  }
}
