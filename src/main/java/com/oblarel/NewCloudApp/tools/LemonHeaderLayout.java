/*
 * A custom header for the pull-to-refresh library. The library calls pullToRefresh,
 * releaseToRefresh, refreshing and reset as the pull changes state, and each of these sets the
 * label and shows or hides the progress bar. The three label texts are kept in fields so the
 * setters can replace them.
 */
package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutBase;
import com.oblarel.NewCloudApp.jiuwei117478.R;

/**
 * Pull-to-refresh header: a label that follows the pull ("下拉刷新", "松开刷新") and a progress
 * bar while refreshing.
 */
public class LemonHeaderLayout extends LoadingLayoutBase {

    private FrameLayout mInnerLayout;
    private ProgressBar mProgressBar;
    private TextView label;
    private CharSequence mPullLabel = "下拉刷新";
    private CharSequence mReleaseLabel = "松开刷新";
    private CharSequence mRefreshingLabel = "正在刷新";

    public LemonHeaderLayout(Context context) {
        super(context);
        // With this as the root, the inflated layout is attached here, which lets fl_inner be
        // found before reset() reads the label and progress bar.
        LayoutInflater.from(context).inflate(R.layout.lemon_header_loadinglayout, this);
        mInnerLayout = (FrameLayout) findViewById(R.id.fl_inner);
        mProgressBar = (ProgressBar) mInnerLayout.findViewById(R.id.pull_to_refresh_cat);
        label = (TextView) mInnerLayout.findViewById(R.id.label);
        reset();
    }

    @Override
    public int getContentSize() {
        // This is the inner frame's height, which stays 0 until the view has been laid out.
        return mInnerLayout.getHeight();
    }

    @Override
    public void pullToRefresh() {
        label.setText(mPullLabel);
    }

    @Override
    public void releaseToRefresh() {
        label.setText(mReleaseLabel);
    }

    /**
     * Left empty, so the header does not react to how far it is pulled.
     */
    @Override
    public void onPull(float scaleOfLayout) {
    }

    @Override
    public void refreshing() {
        label.setText(mRefreshingLabel);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
        label.setText(mPullLabel);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // The new text shows only at the next state change, because the label is not updated here.
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }
}
