/*
 * Connects the three text fields of a proceedings row holder to views in that row, looked up by
 * resource id. bind fills them when the holder is constructed, and unbind clears them.
 */
package com.oblarel.NewCloudApp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class RiskAdapter$VhProceedings$$ViewBinder<T extends RiskAdapter.VhProceedings> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The ids must exist in the inflated row layout, or findRequiredView throws and names the
    // quoted field.
    view = finder.findRequiredView(source, R.id.tv_casereason, "field 'tvCasereason'");
    target.tvCasereason = finder.castView(view, R.id.tv_casereason, "field 'tvCasereason'");
    view = finder.findRequiredView(source, R.id.tv_casetype, "field 'tvCasetype'");
    target.tvCasetype = finder.castView(view, R.id.tv_casetype, "field 'tvCasetype'");
    view = finder.findRequiredView(source, R.id.tv_submittime, "field 'tvSubmittime'");
    target.tvSubmittime = finder.castView(view, R.id.tv_submittime, "field 'tvSubmittime'");
  }

  @Override
  public void unbind(T target) {
    target.tvCasereason = null;
    target.tvCasetype = null;
    target.tvSubmittime = null;
  }
}
