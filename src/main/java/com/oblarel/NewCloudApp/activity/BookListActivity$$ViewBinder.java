/*
 * Binds BookListActivity's six view fields to their layout views and sends clicks on the status
 * area and the back button to onViewClicked. bind looks up each id in source through the finder,
 * which throws if a required view is missing, and casts the view into the target field. unbind
 * nulls the same six fields so the activity no longer holds the views.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.oblarel.NewCloudApp.jiuwei117478.R;

public class BookListActivity$$ViewBinder<T extends BookListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.rl_state, "field 'rlState' and method 'onViewClicked'");
    target.rlState = finder.castView(view, R.id.rl_state, "field 'rlState'");
    // DebouncingOnClickListener drops rapid repeat taps. Both clickable views share onViewClicked,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_back, "field 'ibtnBack' and method 'onViewClicked'");
    target.ibtnBack = finder.castView(view, R.id.ibtn_back, "field 'ibtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.pull_rlw, "field 'pullRlw'");
    target.pullRlw = finder.castView(view, R.id.pull_rlw, "field 'pullRlw'");
  }

  /**
   * Must clear every field that bind assigned. A field left out here would keep its view
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvState = null;
    target.rlTitle = null;
    target.rlState = null;
    target.ibtnBack = null;
    target.tvTitle = null;
    target.pullRlw = null;
  }
}
