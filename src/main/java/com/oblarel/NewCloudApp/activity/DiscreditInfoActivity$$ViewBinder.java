/*
 * Wires the detail screen's views into a DiscreditInfoActivity. bind looks up each view by
 * resource id, stores it in the matching field of the target, and attaches debounced click
 * listeners. unbind clears those fields again. Both listeners call the target's single
 * onViewClicked handler, which tells the back button and the title apart by view id. bind needs
 * the layout to be inflated already.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class DiscreditInfoActivity$$ViewBinder<T extends DiscreditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source. The quoted text names the field or
    // method in that error, so a missing view stops binding there instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.ibtn_back, "field 'ibtnBack' and method 'onViewClicked'");
    target.ibtnBack = finder.castView(view, R.id.ibtn_back, "field 'ibtnBack'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap on back does not
    // reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_iname, "field 'tvIname'");
    target.tvIname = finder.castView(view, R.id.tv_iname, "field 'tvIname'");
    view = finder.findRequiredView(source, R.id.tv_cardnum, "field 'tvCardnum'");
    target.tvCardnum = finder.castView(view, R.id.tv_cardnum, "field 'tvCardnum'");
    view = finder.findRequiredView(source, R.id.tv_areaname, "field 'tvAreaname'");
    target.tvAreaname = finder.castView(view, R.id.tv_areaname, "field 'tvAreaname'");
    view = finder.findRequiredView(source, R.id.tv_regdate, "field 'tvRegdate'");
    target.tvRegdate = finder.castView(view, R.id.tv_regdate, "field 'tvRegdate'");
    view = finder.findRequiredView(source, R.id.tv_publishdate, "field 'tvPublishdate'");
    target.tvPublishdate = finder.castView(view, R.id.tv_publishdate, "field 'tvPublishdate'");
    view = finder.findRequiredView(source, R.id.tv_gistunit, "field 'tvGistunit'");
    target.tvGistunit = finder.castView(view, R.id.tv_gistunit, "field 'tvGistunit'");
    view = finder.findRequiredView(source, R.id.tv_courtname, "field 'tvCourtname'");
    target.tvCourtname = finder.castView(view, R.id.tv_courtname, "field 'tvCourtname'");
    view = finder.findRequiredView(source, R.id.tv_gistid, "field 'tvGistid'");
    target.tvGistid = finder.castView(view, R.id.tv_gistid, "field 'tvGistid'");
    view = finder.findRequiredView(source, R.id.tv_casecode, "field 'tvCasecode'");
    target.tvCasecode = finder.castView(view, R.id.tv_casecode, "field 'tvCasecode'");
    view = finder.findRequiredView(source, R.id.tv_duty, "field 'tvDuty'");
    target.tvDuty = finder.castView(view, R.id.tv_duty, "field 'tvDuty'");
    view = finder.findRequiredView(source, R.id.tv_performance, "field 'tvPerformance'");
    target.tvPerformance = finder.castView(view, R.id.tv_performance, "field 'tvPerformance'");
    // The title is looked up only to attach a listener to it. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets every bound field back to null so the target stops holding its views. Listeners already
   * set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.ibtnBack = null;
    target.tvIname = null;
    target.tvCardnum = null;
    target.tvAreaname = null;
    target.tvRegdate = null;
    target.tvPublishdate = null;
    target.tvGistunit = null;
    target.tvCourtname = null;
    target.tvGistid = null;
    target.tvCasecode = null;
    target.tvDuty = null;
    target.tvPerformance = null;
  }
}
