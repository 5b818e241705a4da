package com.oblarel.NewCloudApp.jiuwei117478;

import android.os.Bundle;

/**
 * A screen that closes with a swipe from the edges its SwipeBackLayout tracks.
 */
public class SwipeBackActivity extends BaseActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
