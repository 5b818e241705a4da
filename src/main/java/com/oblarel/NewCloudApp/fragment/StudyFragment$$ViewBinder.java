/*
 * Binds StudyFragment's views: bind looks up the status bar, tab layout and pager by resource id
 * as required views, casting the last two, and stores them in the fragment's fields. unbind sets
 * all three back to null.
 */
package com.oblarel.NewCloudApp.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class StudyFragment$$ViewBinder<T extends StudyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override public void unbind(T target) {
    target.statusBar = null;
    target.tabLayout = null;
    target.vp = null;
  }
}
