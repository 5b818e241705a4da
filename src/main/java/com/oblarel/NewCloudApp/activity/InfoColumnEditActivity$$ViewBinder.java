/*
 * Binds the close icon and the column grid of InfoColumnEditActivity to its fields; a click on the
 * close icon calls the no-argument onViewClicked, and unbind nulls both fields.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.MyGridView;

public class InfoColumnEditActivity$$ViewBinder<T extends InfoColumnEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in the layout, or findRequiredView fails and names the field.
    view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.gv_column, "field 'gvColumn'");
    target.gvColumn = (MyGridView) finder.castView(view, R.id.gv_column, "field 'gvColumn'");
  }

  @Override
  public void unbind(T target) {
    // Releases the view references after unbinding.
    target.ivClose = null;
    target.gvColumn = null;
  }
}
