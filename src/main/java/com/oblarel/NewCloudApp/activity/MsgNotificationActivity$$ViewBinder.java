/*
 * Binds the two required views, quarterR and monthR, from the source into the target's fields.
 * Clicks on both go to the same onViewClicked method, which has to tell them apart by the view it
 * receives. The debouncing listener drops quick repeat clicks.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class MsgNotificationActivity$$ViewBinder<T extends MsgNotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quarterR, "field 'quarterR' and method 'onViewClicked'");
    target.quarterR = finder.castView(view, R.id.quarterR, "field 'quarterR'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.monthR, "field 'monthR' and method 'onViewClicked'");
    target.monthR = finder.castView(view, R.id.monthR, "field 'monthR'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears both fields so the target stops holding the views after unbinding.
    target.quarterR = null;
    target.monthR = null;
  }
}
