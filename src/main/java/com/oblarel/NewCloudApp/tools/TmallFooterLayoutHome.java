/*
 * Provides a custom loading footer for the pull-to-refresh library. The library drives its state
 * methods, which switch a text label and a ProgressBar between pulling, ready-to-release,
 * refreshing and idle states. The label appears while pulling, the ProgressBar only while
 * refreshing, and reset hides both. The label text is fixed in code, and the library's label
 * setters are empty, so any text the library supplies is ignored.
 */
package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutBase;
import com.oblarel.NewCloudApp.jiuwei117478.R;

public class TmallFooterLayoutHome extends LoadingLayoutBase {

    private FrameLayout mInnerLayout;
    private final LinearLayout app;
    private ProgressBar mCatImage;
    private AnimationDrawable animCat;
    private TextView label;

    public TmallFooterLayoutHome(Context context) {
        super(context);
        // The layout is inflated into this view, so the findViewById lookups that follow resolve
        // within it.
        LayoutInflater.from(context).inflate(R.layout.tmall_footer_home_loadinglayout, this);
        mInnerLayout = (FrameLayout) findViewById(R.id.fl_inner);
        app = (LinearLayout) findViewById(R.id.app);
        mCatImage = (ProgressBar) mInnerLayout.findViewById(R.id.pull_to_refresh_cat);
        label = (TextView) mInnerLayout.findViewById(R.id.label);

        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInnerLayout.getLayoutParams();
        // The params object is changed in place so that the inner frame sits at the top of this
        // layout.
        lp.gravity = Gravity.TOP;
        // The footer starts in the idle state, with both the label and the progress bar hidden.
        reset();
    }



    @Override
    public int getContentSize() {
        // The library gets the height of the app container, which stays 0 until that container has
        // been laid out.
        return app .getHeight();
    }

    @Override
    public void pullToRefresh() {
        label.setVisibility(View.VISIBLE);
        mCatImage.setVisibility(View.GONE);
    }

    @Override
    public void releaseToRefresh() {
        label.setText("继续加载进入会计头条");
        label.setVisibility(View.VISIBLE);
        mCatImage.setVisibility(View.GONE);
    }

    @Override
    public void refreshing() {
        label.setVisibility(View.VISIBLE);
        // The only state that shows the spinning ProgressBar next to the label.
        label.setText("正在进入中");
        mCatImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
        // The release text is restored here, so after refreshing the label does not keep the
        // refreshing text.
        label.setText("继续加载进入会计头条");
        mCatImage.setVisibility(View.GONE);
        label.setVisibility(View.GONE);
    }

    @Override
    public void onPull(float scaleOfLayout) {
        label.setVisibility(View.VISIBLE);
        mCatImage.setVisibility(View.GONE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {

    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {

    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {

    }
}
