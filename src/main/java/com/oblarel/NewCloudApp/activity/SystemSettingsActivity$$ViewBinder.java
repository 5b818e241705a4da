/*
 * Connects the activity's view fields to the views of a layout and sends clicks on six of them to
 * the activity's one onViewClicked handler, which switches on the view id. bind looks up each view
 * by id, casts it to the field's type and stores it in the target. For clickable views it also
 * attaches a listener. unbind clears every field that bind set, so the two methods must be changed
 * together when a view is added or removed.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

/**
 * Generic over T, so the same binder also serves subclasses of the settings activity.
 */
public class SystemSettingsActivity$$ViewBinder<T extends com.oblarel.NewCloudApp.activity.SystemSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each listener must be attached right after
    // its own findRequiredView call and before the variable is reassigned.
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, which guards against double taps running the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // This id comes from the SweetAlert library's R class, not the app's, so the layout must
    // define a view whose id matches that resource.
    view = finder.findRequiredView(source, cn.pedant.SweetAlert.R.id.top, "field 'top'");
    target.top = finder.castView(view, cn.pedant.SweetAlert.R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.clearData, "field 'clearData' and method 'onViewClicked'");
    target.clearData = finder.castView(view, R.id.clearData, "field 'clearData'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.openPush, "field 'openPush' and method 'onViewClicked'");
    target.openPush = finder.castView(view, R.id.openPush, "field 'openPush'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Views that only display content get a field but no click listener.
    view = finder.findRequiredView(source, R.id.iv_mine5, "field 'ivMine5'");
    target.ivMine5 = finder.castView(view, R.id.iv_mine5, "field 'ivMine5'");
    view = finder.findRequiredView(source, R.id.tv_mine5, "field 'tvMine5'");
    target.tvMine5 = finder.castView(view, R.id.tv_mine5, "field 'tvMine5'");
    view = finder.findRequiredView(source, R.id.pointRed, "field 'pointRed'");
    target.pointRed = finder.castView(view, R.id.pointRed, "field 'pointRed'");
    view = finder.findRequiredView(source, R.id.redPoint, "field 'redPoint'");
    target.redPoint = finder.castView(view, R.id.redPoint, "field 'redPoint'");
    // Only back, clearData, openPush, checkUpdate, about and switchLogin receive listeners, which
    // matches the ids that the activity's @OnClick lists.
    view = finder.findRequiredView(source, R.id.check_update, "field 'checkUpdate' and method 'onViewClicked'");
    target.checkUpdate = finder.castView(view, R.id.check_update, "field 'checkUpdate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_myCollect, "field 'ivMyCollect'");
    target.ivMyCollect = finder.castView(view, R.id.iv_myCollect, "field 'ivMyCollect'");
    view = finder.findRequiredView(source, R.id.tv_myCollect, "field 'tvMyCollect'");
    target.tvMyCollect = finder.castView(view, R.id.tv_myCollect, "field 'tvMyCollect'");
    view = finder.findRequiredView(source, R.id.about, "field 'about' and method 'onViewClicked'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.caceNum, "field 'caceNum'");
    target.caceNum = finder.castView(view, R.id.caceNum, "field 'caceNum'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tvVerContent, "field 'tvVerContent'");
    target.tvVerContent = finder.castView(view, R.id.tvVerContent, "field 'tvVerContent'");
    view = finder.findRequiredView(source, R.id.switch_login, "field 'switchLogin' and method 'onViewClicked'");
    target.switchLogin = finder.castView(view, R.id.switch_login, "field 'switchLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_login, "field 'rlLogin'");
    target.rlLogin = finder.castView(view, R.id.rl_login, "field 'rlLogin'");
  }

  /**
   * Called when the binding is released; nulling the fields drops the activity's references to
   * views of the old layout.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.top = null;
    target.clearData = null;
    target.openPush = null;
    target.ivMine5 = null;
    target.tvMine5 = null;
    target.pointRed = null;
    target.redPoint = null;
    target.checkUpdate = null;
    target.ivMyCollect = null;
    target.tvMyCollect = null;
    target.about = null;
    target.caceNum = null;
    target.img = null;
    target.tvVerContent = null;
    target.switchLogin = null;
    target.rlLogin = null;
  }
}
