/*
 * Wires LoginActivity's six clickable views for ButterKnife: bind looks each one up by id, stores
 * it in the matching activity field and gives it a click listener, while unbind clears those
 * fields again. Every listener forwards to the single onViewClicked method, which tells the views
 * apart by id.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.MyRelativeLayout;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field and method when the id is absent from
   * source, so each id must exist in the inflated layout before ButterKnife.bind is called;
   * castView then casts the view to the field's declared type (ImageView, MyRelativeLayout or
   * TextView).
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_login_close, "field 'ivLoginClose' and method 'onViewClicked'");
    target.ivLoginClose = finder.castView(view, R.id.iv_login_close, "field 'ivLoginClose'");
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs, so a double tap
    // does not start two logins or open two child screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_login_wx, "field 'rlLoginWx' and method 'onViewClicked'");
    target.rlLoginWx = finder.castView(view, R.id.rl_login_wx, "field 'rlLoginWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_pone, "field 'tvLoginPone' and method 'onViewClicked'");
    target.tvLoginPone = finder.castView(view, R.id.tv_login_pone, "field 'tvLoginPone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_reg, "field 'tvLoginReg' and method 'onViewClicked'");
    target.tvLoginReg = finder.castView(view, R.id.tv_login_reg, "field 'tvLoginReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_wx, "field 'ivLoginWx' and method 'onViewClicked'");
    target.ivLoginWx = finder.castView(view, R.id.iv_login_wx, "field 'ivLoginWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq' and method 'onViewClicked'");
    target.ivLoginQq = finder.castView(view, R.id.iv_login_qq, "field 'ivLoginQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; listeners already set on the views stay in place.
   */
  @Override public void unbind(T target) {
    target.ivLoginClose = null;
    target.rlLoginWx = null;
    target.tvLoginPone = null;
    target.tvLoginReg = null;
    target.ivLoginWx = null;
    target.ivLoginQq = null;
  }
}
