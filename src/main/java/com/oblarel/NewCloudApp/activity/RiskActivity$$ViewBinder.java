/*
 * Looks up RiskActivity's five views in the layout and stores them in its fields. Clicks on the
 * back and share buttons are sent to onViewClicked; unbind clears the same five fields.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.oblarel.NewCloudApp.jiuwei117478.R;

public class RiskActivity$$ViewBinder<T extends RiskActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // so each listed id must exist in activity_risk.
        view = (View) finder.findRequiredView(source, R.id.ibtn_back, "field 'ibtnBack' and method 'onViewClicked'");
        target.ibtnBack = (ImageButton) finder.castView(view, R.id.ibtn_back, "field 'ibtnBack'");
        // DebouncingOnClickListener drops repeat taps that arrive straight after a handled one,
        // then passes the view on, so onViewClicked can tell the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ibtn_share, "field 'ibtnShare' and method 'onViewClicked'");
        target.ibtnShare = (ImageButton) finder.castView(view, R.id.ibtn_share, "field 'ibtnShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title, list and no-data view are bound with no click handler.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.pull_rlw, "field 'pullRlw'");
        target.pullRlw = (PullToRefreshRecyclerView) finder.castView(view, R.id.pull_rlw, "field 'pullRlw'");
        view = (View) finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
        target.tvNoData = (TextView) finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field bound above, so the activity holds no view references after
        // unbinding.
        target.ibtnBack = null;
        target.ibtnShare = null;
        target.tvTitle = null;
        target.pullRlw = null;
        target.tvNoData = null;
    }
}
