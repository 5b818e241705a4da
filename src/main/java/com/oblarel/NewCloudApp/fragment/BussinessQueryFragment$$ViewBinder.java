/*
 * Connects BussinessQueryFragment's seven view fields to their layout views and sends clicks on
 * iv_empty, tv_share and tv_read to onViewClicked. Each lookup requires the view to exist and
 * casts it to the field's type. Every click listener is a DebouncingOnClickListener, which ignores
 * a second click that arrives immediately after one it has just handled.
 */
package com.oblarel.NewCloudApp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class BussinessQueryFragment$$ViewBinder<T extends BussinessQueryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.rl_all, "field 'rlAll'");
    target.rlAll = finder.castView(view, R.id.rl_all, "field 'rlAll'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    // iv_empty is both a field and a click target, so this one lookup serves both; its description
    // names both uses.
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty' and method 'onViewClicked'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.tv_query_times, "field 'tvQueryTimes'");
    target.tvQueryTimes = finder.castView(view, R.id.tv_query_times, "field 'tvQueryTimes'");
    // tv_share and tv_read get click listeners only, with no field. That is why unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_read, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the seven fields. The click listeners stay attached to views that belong to the
   * discarded layout.
   */
  @Override public void unbind(T target) {
    target.ivSearch = null;
    target.rlAll = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.ivEmpty = null;
    target.llSearch = null;
    target.tvQueryTimes = null;
  }
}
