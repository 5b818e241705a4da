/*
 * Binds the back button, the list and the empty-state image of the cash history screen to the
 * activity's fields. A click on back calls the handler, which takes no parameters, so the view is
 * not passed on; unbind nulls the three fields.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class CashHistoryActivity$$ViewBinder<T extends CashHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back calls finish
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.no_message, "field 'noMessage'");
    target.noMessage = (ImageView) finder.castView(view, R.id.no_message, "field 'noMessage'");
  }

  /**
   * Clears the bound fields so the activity no longer refers to its views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.listView = null;
    target.noMessage = null;
  }
}
