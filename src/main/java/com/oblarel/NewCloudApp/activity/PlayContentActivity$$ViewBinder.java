/*
 * Connects PlayContentActivity's annotated fields to views in its inflated layout and routes
 * clicks on the back and more views to onViewClicked. bind looks up each id, casts it to the
 * field's type and stores it, and unbind nulls the same nine fields so the activity no longer
 * holds the views.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class PlayContentActivity$$ViewBinder<T extends PlayContentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the layout, so
   * every id looked up here must exist in the activity's content view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on back or
    // more reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // playBtn gets no listener here; PlayContentActivity.playIntent sets its click action after
    // each data load.
    view = finder.findRequiredView(source, R.id.playBtn, "field 'playBtn'");
    target.playBtn = finder.castView(view, R.id.playBtn, "field 'playBtn'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.titleOne, "field 'titleOne'");
    target.titleOne = finder.castView(view, R.id.titleOne, "field 'titleOne'");
    view = finder.findRequiredView(source, R.id.imgOne, "field 'imgOne'");
    target.imgOne = finder.castView(view, R.id.imgOne, "field 'imgOne'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
  }

  /**
   * Must mirror bind: any field added there needs nulling here as well.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.more = null;
    target.playBtn = null;
    target.top = null;
    target.title = null;
    target.listView = null;
    target.titleOne = null;
    target.imgOne = null;
    target.message = null;
  }
}
