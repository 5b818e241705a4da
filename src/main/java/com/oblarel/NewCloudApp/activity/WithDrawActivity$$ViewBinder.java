/*
 * Connects a WithDrawActivity to its layout by looking up four views by id, casting each to its
 * field type and storing it on the target. Clicks on the back button and the withdraw button go
 * through debounced listeners to target.onViewClicked. unbind nulls those four fields, and bind
 * must run after setContentView so the ids can be found.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.ZCButton;

public class WithDrawActivity$$ViewBinder<T extends WithDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_back, "field 'ibtnBack' and method 'onViewClicked'");
    target.ibtnBack = (ImageButton) finder.castView(view, R.id.ibtn_back, "field 'ibtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = (TextView) finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.alipayCount, "field 'alipayCount'");
    target.alipayCount = (EditText) finder.castView(view, R.id.alipayCount, "field 'alipayCount'");
    view = finder.findRequiredView(source, R.id.withDraw, "field 'withDraw' and method 'onViewClicked'");
    // withDraw must be a ZCButton at this id, or castView fails when binding.
    target.withDraw = (ZCButton) finder.castView(view, R.id.withDraw, "field 'withDraw'");
    // Debounced so that a repeated tap, arriving before the listener re-enables, does not open two
    // confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ibtnBack = null;
    target.amount = null;
    target.alipayCount = null;
    target.withDraw = null;
  }
}
