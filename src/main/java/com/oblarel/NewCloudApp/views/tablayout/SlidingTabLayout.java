/*
 * Builds one TextView per title inside a horizontal LinearLayout held by the scroll view, and
 * binds that row to a ViewPager in both directions. A tab's click sets the pager's item. The
 * pager's onPageSelected recolours the tabs and scrolls the chosen one into view. Tab index i
 * stands for page i. setViewPager may be called again: it detaches the listener from the old pager
 * and rebuilds the row.
 */
package com.oblarel.NewCloudApp.views.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei117478.R;

/**
 * A scrollable row of tab titles tied to a ViewPager: a tap on a title shows its page, and the
 * title of the page shown is highlighted.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private LinearLayout tabsContainer;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabSelection(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        // The one child a HorizontalScrollView may hold; it wraps the tabs' total width so the row
        // can scroll.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = vp;
        tabsContainer.removeAllViews();
        // 15 dp of side padding in pixels, for example 30 px at density 2.0.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padding, 0, padding, 0);
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        vp.addOnPageChangeListener(pageChangeListener);
        // Colours the starting tab at once, since onPageSelected fires only on later page changes.
        updateTabSelection(vp.getCurrentItem());
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tv = (TextView) tabsContainer.getChildAt(i);
            tv.setTextColor(getResources().getColor(i == position ? R.color.colorMain : R.color.colorText));
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Brings the tab's left edge to the row's left edge; the scroll view clamps this at
            // the end of the row.
            smoothScrollTo(tab.getLeft(), 0);
        }
    }
}
