/*
 * Binds the views of the auxiliary-item edit screen onto the activity's fields and connects three
 * click handlers. bind looks up each required view in source by id, casts it into the matching
 * field, and gives close, save and delete a listener that forwards to onViewClicked. unbind nulls
 * all eight fields again. bind has to run before the activity reads any of these fields, which
 * ButterKnife.bind in onCreate arranges.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wang.avi.R;
import com.oblarel.NewCloudApp.tools.ZCButton;

public class EditAssistingSecondActivity$$ViewBinder<T extends com.oblarel.NewCloudApp.activity.EditAssistingSecondActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is not found in source, and the quoted string names the
   * field in that failure, so a layout without one of these ids breaks at bind time rather than
   * later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.oblarel.NewCloudApp.jiuwei117478.R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = finder.castView(view, com.oblarel.NewCloudApp.jiuwei117478.R.id.close, "field 'close'");
    // DebouncingOnClickListener ignores a click that arrives while the previous one is still being
    // handled, so a quick double tap on save does not start two existence checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.oblarel.NewCloudApp.jiuwei117478.R.id.coda, "field 'codaET'");
    target.codaET = finder.castView(view, com.oblarel.NewCloudApp.jiuwei117478.R.id.coda, "field 'codaET'");
    view = finder.findRequiredView(source, com.oblarel.NewCloudApp.jiuwei117478.R.id.name, "field 'nameET'");
    target.nameET = finder.castView(view, com.oblarel.NewCloudApp.jiuwei117478.R.id.name, "field 'nameET'");
    view = finder.findRequiredView(source, com.oblarel.NewCloudApp.jiuwei117478.R.id.bate, "field 'bateET'");
    target.bateET = finder.castView(view, com.oblarel.NewCloudApp.jiuwei117478.R.id.bate, "field 'bateET'");
    view = finder.findRequiredView(source, com.oblarel.NewCloudApp.jiuwei117478.R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = finder.castView(view, com.oblarel.NewCloudApp.jiuwei117478.R.id.save, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.oblarel.NewCloudApp.jiuwei117478.R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = finder.castView(view, com.oblarel.NewCloudApp.jiuwei117478.R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.oblarel.NewCloudApp.jiuwei117478.R.id.codeName, "field 'codeName'");
    target.codeName = finder.castView(view, com.oblarel.NewCloudApp.jiuwei117478.R.id.codeName, "field 'codeName'");
  }

  /**
   * Clears every field that bind set, so the activity keeps no references to views of a released
   * layout.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.close = null;
    target.codaET = null;
    target.nameET = null;
    target.bateET = null;
    target.save = null;
    target.delete = null;
    target.codeName = null;
  }
}
