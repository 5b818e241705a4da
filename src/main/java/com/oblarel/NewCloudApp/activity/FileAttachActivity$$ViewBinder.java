/*
 * Binds the four views of FileAttachActivity by id onto its fields and sends clicks on the back
 * icon and the confirm text to one onViewClicked method, which tells them apart by view id; unbind
 * clears the fields again.
 */
package com.oblarel.NewCloudApp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class FileAttachActivity$$ViewBinder<T extends FileAttachActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description string if the id is missing from the layout, so
    // every bound view must exist in activity_file_attach; the debouncing listener ignores rapid
    // repeat taps.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = (TextView) finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rv_file_attach, "field 'rvFileAttach'");
    target.rvFileAttach = (RecyclerView) finder.castView(view, R.id.rv_file_attach, "field 'rvFileAttach'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the view references, so the activity no longer holds its views
    // after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvOk = null;
    target.rvFileAttach = null;
  }
}
