/*
 * Wires the views of the business search screen into the activity's fields and sends clicks on the
 * cancel text and the clear icon to its onViewClicked handler. unbind clears the same six fields.
 */
package com.oblarel.NewCloudApp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class BusinessQueryActivity$$ViewBinder<T extends BusinessQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is the text ButterKnife uses to report a view that is missing from
    // the layout or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = (TextView) finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap on cancel reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    // Both clickable views share one handler, and the activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty' and method 'onViewClicked'");
    target.ivEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.rlw, "field 'rlw'");
    target.rlw = (RecyclerView) finder.castView(view, R.id.rlw, "field 'rlw'");
  }

  /**
   * Nulls every bound field so the activity stops holding its views after unbinding; the click
   * listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvNoData = null;
    target.tvCancel = null;
    target.etSearch = null;
    target.ivEmpty = null;
    target.rlTitle = null;
    target.rlw = null;
  }
}
