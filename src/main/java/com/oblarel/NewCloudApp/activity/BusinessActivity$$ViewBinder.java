/*
 * Binds BusinessActivity's tab layout, back button and pager fields to their layout views.
 * Back-button clicks go through ButterKnife's debouncing listener, which ignores rapid repeat
 * taps, to onViewClicked. unbind clears all three fields.
 */
package com.oblarel.NewCloudApp.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class BusinessActivity$$ViewBinder<T extends BusinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.ibtn_back, "field 'ibtnBack' and method 'onViewClicked'");
    target.ibtnBack = finder.castView(view, R.id.ibtn_back, "field 'ibtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  /**
   * Nulls the same three fields that bind set, so the activity stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.ibtnBack = null;
    target.vp = null;
  }
}
