/*
 * Binds the attachment upload screen's views into the activity's fields and sends clicks on five
 * of them to the activity's single onViewClicked handler; unbind clears all seven fields again.
 * findRequiredView raises an error when an id is missing from the layout. Each listener is a
 * DebouncingOnClickListener, so a burst of rapid taps produces one call.
 */
package com.oblarel.NewCloudApp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class AttachUploadActivity$$ViewBinder<T extends AttachUploadActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, and each listener is attached before view is reassigned, so
    // each listener stays on its own widget.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the image grid are bound as fields only and get no click handler.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_image, "field 'rvImage'");
    target.rvImage = finder.castView(view, R.id.rv_image, "field 'rvImage'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_allselect, "field 'tvAllselect' and method 'onViewClicked'");
    target.tvAllselect = finder.castView(view, R.id.tv_allselect, "field 'tvAllselect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity stops holding its views. The click listeners stay on
   * the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvEdit = null;
    target.rvImage = null;
    target.tvDelete = null;
    target.tvCancle = null;
    target.tvAllselect = null;
  }
}
