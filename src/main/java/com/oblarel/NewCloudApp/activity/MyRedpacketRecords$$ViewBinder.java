/*
 * Binds MyRedpacketRecords's back button and list view from the inflated layout by id, and sends
 * back-button clicks to the activity's onViewClicked. unbind clears both references so the
 * activity no longer holds the views.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class MyRedpacketRecords$$ViewBinder<T extends com.oblarel.NewCloudApp.activity.MyRedpacketRecords> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id, so a
    // renamed id shows up at bind time.
    view = finder.findRequiredView(source, R.id.ibtn_back, "field 'ibtnBack' and method 'onViewClicked'");
    target.ibtnBack = finder.castView(view, R.id.ibtn_back, "field 'ibtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.ibtnBack = null;
    target.listView = null;
  }
}
