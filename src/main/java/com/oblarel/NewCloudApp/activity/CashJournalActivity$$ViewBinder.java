/*
 * Binds the scroll container and the ScaleButton of the cash journal screen and forwards button
 * clicks to onViewClicked. The scroll id comes from the imported design support R class, while the
 * button id uses the app's own R, written out in full.
 */
package com.oblarel.NewCloudApp.activity;

import android.support.design.R;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.tools.ScaleButton;

public class CashJournalActivity$$ViewBinder<T extends CashJournalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = (RelativeLayout) finder.castView(view, R.id.scroll, "field 'scroll'");
    view = finder.findRequiredView(source, com.oblarel.NewCloudApp.jiuwei117478.R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = (ScaleButton) finder.castView(view, com.oblarel.NewCloudApp.jiuwei117478.R.id.button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls both bound fields so the activity releases its views.
   */
  @Override public void unbind(T target) {
    target.scroll = null;
    target.button = null;
  }
}
