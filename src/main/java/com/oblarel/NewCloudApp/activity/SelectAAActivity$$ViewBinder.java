/*
 * ButterKnife binder for SelectAAActivity: bind looks up four required views by id, casts them
 * into the target's fields, and routes clicks on back to onViewClicked. unbind sets the same four
 * fields back to null.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class SelectAAActivity$$ViewBinder<T extends SelectAAActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Clicks pass through DebouncingOnClickListener before reaching onViewClicked with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_aa_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_select_aa_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_select_aa, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_select_aa, "field 'listView'");
    view = finder.findRequiredView(source, R.id.et_slect_aa_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_slect_aa_search, "field 'etSearch'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field that bind set.
    target.back = null;
    target.tvTitle = null;
    target.listView = null;
    target.etSearch = null;
  }
}
