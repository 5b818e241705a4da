/*
 * Shows a paged, pull-to-refresh list of books for one category, using the category id and name
 * passed in the launching Intent. onCreate sets up the RecyclerView and adapter, then calls
 * loadBookData, which requests page number `page` with ten items per page. Pulling down resets
 * page to 1 before loading, while pulling up requests the current page value. After a response
 * with code 1000, page 1 replaces mBookList, later pages append to it, and page advances only
 * then, so a failed load repeats the same page. Tapping the status area retries too.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.oblarel.NewCloudApp.adapter.BookListAdapter;
import com.oblarel.NewCloudApp.beans.BookInfo;
import com.oblarel.NewCloudApp.beans.BookListInfo;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.LemonHeaderLayout;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.views.BookListFooterLayout;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;

public class BookListActivity extends BaseActivity {

    private String TAG = "BookListActivity";
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.rl_state)
    RelativeLayout rlState;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.ibtn_back)
    ImageButton ibtnBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pull_rlw)
    PullToRefreshRecyclerView pullRlw;
    private int categoryId;
    /**
     * Holds the next page to request. It starts at 1 and increases by one after each successful
     * load.
     */
    private int page = 1;
    /**
     * Collects every page loaded since the last reset to page 1. The whole list is passed to the
     * adapter after each success.
     */
    private ArrayList<BookInfo.Book> mBookList = new ArrayList<>();
    private BookListAdapter bookListAdapter;
    private RecyclerView rlw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        ButterKnife.bind(this);

        // BOTH turns on pull-down (refresh from page 1) and pull-up (load the next page).
        pullRlw.setMode(PullToRefreshBase.Mode.BOTH);
        // Defaults to -1 when the extra is absent, and that value is then sent as the type
        // parameter.
        categoryId = getIntent().getIntExtra(Constants.BookCategoryId, -1);
        String title = getIntent().getStringExtra(Constants.BookCategoryName);
        tvTitle.setText(title);
        // This loading text stays until the first successful load hides rlState.
        tvState.setText("加载中...");
        pullRlw.setHeaderLayout(new LemonHeaderLayout(this));
        pullRlw.setFooterLayout(new BookListFooterLayout(this));
        pullRlw.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page = 1;
                loadBookData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadBookData();
            }
        });

        //RecyclerView设置LayoutManager
        rlw = pullRlw.getRefreshableView();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rlw.setLayoutManager(mLayoutManager);
        bookListAdapter = new BookListAdapter(this);
        rlw.setAdapter(bookListAdapter);
        loadBookData();

    }

    private void loadBookData() {
        // For example, page 2 in category 5 appends "pageIndex=2&pageSize=10&type=5" to
        // Config.BookCategory.
        StringRequest request = new StringRequest(Config.BookCategory + "pageIndex=" + page + "&pageSize=10&type=" + categoryId);
        CallServer.getInstance().request(1, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "loadBookData#onSucceed:" + response.get());
                // Only HTTP 200 is parsed. Any other code leaves the list and the status views
                // unchanged.
                if (response.responseCode() == 200) {
                    try {
                        BookListInfo bookListInfo = GsonUtil.GsonToBean(response.get(), BookListInfo.class);
                        if (bookListInfo.code == 1000) {
                            // Clearing on page 1 makes a pull-down refresh replace the old rows
                            // instead of appending duplicates.
                            if (page == 1) {
                                mBookList.clear();
                            }
                            mBookList.addAll(bookListInfo.data);
                            bookListAdapter.setData(mBookList);
                            rlState.setVisibility(View.GONE);
                            pullRlw.onRefreshComplete();
                            // Incremented only after the data is applied. A failure on page 3
                            // therefore asks for page 3 again on the next pull-up.
                            page++;
                        } else {
                            showLoadFailed();
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, "解析书籍列表失败", e);
                        showLoadFailed();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Logger.i(TAG, "loadBookData#onFailed:" + response.get());
                pullRlw.onRefreshComplete();
                // The retry message appears only when the first page fails. On later pages the
                // existing rows stay visible and only the pull indicator stops.
                if (page == 1) {
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText("加载失败，点击空白重新加载！");
                }
            }
        });
    }

    /**
     * Applies the same failure handling as onFailed, for responses that arrive but cannot be used.
     */
    private void showLoadFailed() {
        pullRlw.onRefreshComplete();
        if (page == 1) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("加载失败，点击空白重新加载！");
        }
    }

    @OnClick({R.id.ibtn_back, R.id.rl_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.rl_state:
                // Reloads the current value of page, which is still 1 if the first load failed.
                loadBookData();
                break;
        }
    }
}
