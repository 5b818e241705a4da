/*
 * Binds the activity's back button, add image and list view out of a view source through
 * ButterKnife's finder, and sends clicks on the first two through a debouncing listener to the
 * activity's onViewClicked. bind must run before the activity reads these fields, and unbind sets
 * all three back to null.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class AssistingAccountingActivity$$ViewBinder<T extends AssistingAccountingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add view's id comes from the zxing library's R class, the same id the activity's @Bind
    // and @OnClick use, so the lookup and the click switch stay in step.
    view = finder.findRequiredView(source, com.uuzuche.lib_zxing.R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = finder.castView(view, com.uuzuche.lib_zxing.R.id.add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.add = null;
    target.listView = null;
  }
}
