/*
 * Binds CurrencyActivity's back button, add image and list view to its fields. Clicks on the back
 * button and the add image go to onViewClicked through debouncing listeners. unbind clears those
 * three fields.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class CurrencyActivity$$ViewBinder<T extends CurrencyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add id comes from the zxing library's R class, matching the R that CurrencyActivity
    // imports.
    view = finder.findRequiredView(source, com.uuzuche.lib_zxing.R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = finder.castView(view, com.uuzuche.lib_zxing.R.id.add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view is bound as a field only; item clicks are set up by the activity itself.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.add = null;
    target.listView = null;
  }
}
