// Stand-in for the PullToRefresh fork's PullToRefreshListView (com.handmark.pulltorefresh.library):
// a PullToRefreshBase around a ListView. As in the library, the list carries one header row of its
// own, so the adapter's rows start at list position 1 (CourseListActivity reads position - 1).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
