/*
 * Binds the four pause-overlay views of PlayRecordedVideoActivtiy to its annotated fields and
 * routes clicks on the two image views to its onViewClicked. bind looks up each view by id in the
 * source, fails if one is missing, then casts and assigns it. unbind clears the same four fields
 * so the activity no longer holds them.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class PlayRecordedVideoActivtiy$$ViewBinder<T extends PlayRecordedVideoActivtiy> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'onViewClicked'");
        target.ivPause = finder.castView(view, R.id.iv_pause, "field 'ivPause'");
        // The debouncing listener forwards a click through doClick only. Both image views share
        // onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_pause_close, "field 'ivPauseClose' and method 'onViewClicked'");
        target.ivPauseClose = finder.castView(view, R.id.iv_pause_close, "field 'ivPauseClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_pause_img, "field 'rlPauseImg'");
        target.rlPauseImg = finder.castView(view, R.id.rl_pause_img, "field 'rlPauseImg'");
        view = finder.findRequiredView(source, R.id.rl_pause, "field 'rlPause'");
        target.rlPause = finder.castView(view, R.id.rl_pause, "field 'rlPause'");
    }

    @Override public void unbind(T target) {
        target.ivPause = null;
        target.ivPauseClose = null;
        target.rlPauseImg = null;
        target.rlPause = null;
    }
}
