/*
 * Connects the four text fields of an executor row holder to views in that row, looked up by
 * resource id. bind runs from the holder's constructor through ButterKnife.bind, and unbind clears
 * the fields it set.
 */
package com.oblarel.NewCloudApp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class RiskAdapter$VhExecutor$$ViewBinder<T extends RiskAdapter.VhExecutor> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair of lines finds one required view and casts it to the field's type. Either step
    // throws with the quoted field name if the id is absent or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_casecode, "field 'tvCasecode'");
    target.tvCasecode = finder.castView(view, R.id.tv_casecode, "field 'tvCasecode'");
    view = finder.findRequiredView(source, R.id.tv_casecreatetime, "field 'tvCasecreatetime'");
    target.tvCasecreatetime = finder.castView(view, R.id.tv_casecreatetime, "field 'tvCasecreatetime'");
    view = finder.findRequiredView(source, R.id.tv_execmoney, "field 'tvExecmoney'");
    target.tvExecmoney = finder.castView(view, R.id.tv_execmoney, "field 'tvExecmoney'");
    view = finder.findRequiredView(source, R.id.tv_execcourtname, "field 'tvExeccourtname'");
    target.tvExeccourtname = finder.castView(view, R.id.tv_execcourtname, "field 'tvExeccourtname'");
  }

  @Override
  public void unbind(T target) {
    // Resets every field that bind assigned, so the holder no longer holds the row's views.
    target.tvCasecode = null;
    target.tvCasecreatetime = null;
    target.tvExecmoney = null;
    target.tvExeccourtname = null;
  }
}
