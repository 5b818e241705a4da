/*
 * Supplies the footer view that a pull-to-refresh list shows while more items load. It plugs into
 * the pull-to-refresh library's LoadingLayoutBase callbacks. The constructor inflates a frame that
 * holds a progress bar and a text view. pullToRefresh hides the spinner and shows the load-more
 * label, and refreshing shows the spinner with a fixed loading label. The remaining callbacks and
 * the label setters only log, so both labels keep the values set in the constructor.
 */
package com.oblarel.NewCloudApp.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutBase;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Logger;

public class BookListFooterLayout extends LoadingLayoutBase {
    private String TAG = "BookListFooterLayout";

    private FrameLayout mInnerLayout;

    private ProgressBar mProgressBar;
    private TextView mSubFootText;

    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;

    public BookListFooterLayout(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the children here, which is what lets the
        // findViewById calls below find them.
        inflater.inflate(R.layout.footer_loading_up_layout, this);

        mInnerLayout = (FrameLayout) findViewById(R.id.footer_content);
        mSubFootText = (TextView) mInnerLayout.findViewById(R.id.tv_footer);
        mProgressBar = (ProgressBar) mInnerLayout.findViewById(R.id.footer_progressbar);

        mRefreshingLabel = "加载中";
        mPullLabel = context.getString(R.string.load_more);
    }

    @Override
    public int getContentSize() {
        // Reads the frame's measured height, which stays 0 until the view has been laid out.
        return mInnerLayout.getHeight();
    }

    @Override
    public void pullToRefresh() {
        Logger.i(TAG, "pullToRefresh");
        // INVISIBLE rather than GONE keeps the spinner's space, so the text does not move when
        // refreshing shows it again.
        mProgressBar.setVisibility(View.INVISIBLE);
        mSubFootText.setText(mPullLabel);
    }

    @Override
    public void releaseToRefresh() {
        Logger.i(TAG, "releaseToRefresh");
    }

    @Override
    public void onPull(float scaleOfLayout) {
        Logger.i(TAG, "onPull");
    }

    @Override
    public void refreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        mSubFootText.setText(mRefreshingLabel);
        Logger.i(TAG, "refreshing");
    }

    @Override
    public void reset() {
        Logger.i(TAG, "reset");
    }

    @Override
    public void setPullLabel(CharSequence label) {
        // Only logs; mPullLabel is not changed, so pullToRefresh keeps showing the constructor's
        // label.
        Logger.i(TAG, "releaseLabel:" + label);
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        Logger.i(TAG, "releaseLabel:" + label);
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        Logger.i(TAG, "releaseLabel:" + label);
    }
}
