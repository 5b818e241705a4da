/*
 * Connects BussinessHistoryFragment's rlw RecyclerView field to the view with that id, which must
 * exist. unbind clears the field once the layout is gone.
 */
package com.oblarel.NewCloudApp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class BussinessHistoryFragment$$ViewBinder<T extends BussinessHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlw, "field 'rlw'");
    target.rlw = finder.castView(view, R.id.rlw, "field 'rlw'");
  }

  @Override public void unbind(T target) {
    target.rlw = null;
  }
}
