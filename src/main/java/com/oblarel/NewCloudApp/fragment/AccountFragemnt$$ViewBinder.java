/*
 * Connects AccountFragemnt's list and empty-message fields to the views in its layout. bind looks
 * each one up by id, requires it to exist and casts it to the field's type. unbind sets both
 * fields back to null.
 */
package com.oblarel.NewCloudApp.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class AccountFragemnt$$ViewBinder<T extends AccountFragemnt> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.noMessage, "field 'noMessage'");
    target.noMessage = finder.castView(view, R.id.noMessage, "field 'noMessage'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.noMessage = null;
  }
}
