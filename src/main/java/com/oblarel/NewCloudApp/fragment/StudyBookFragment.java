/*
 * Shows the book tab as a vertical pull-to-refresh list. The list is filled first from a locally
 * cached item list, then from the book list endpoint, whose categories showBook flattens into
 * typed rows for InfoBookAdapter and writes back to the cache. On first view creation and on each
 * refresh it also fetches a book detail document. That document is stored as a string under
 * Constants.BookDetail whenever the server's Last-Modified differs from the one saved in SpUtils.
 * hasBookData is set from either source and decides whether a failed list request reveals the
 * reload text.
 */
package com.oblarel.NewCloudApp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.oblarel.NewCloudApp.adapter.InfoBookAdapter;
import com.oblarel.NewCloudApp.beans.BookInfo;
import com.oblarel.NewCloudApp.beans.BookItem;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CacheManager;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.LemonHeaderLayout;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.SpUtils;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class StudyBookFragment  extends Fragment {
    private String TAG = "StudyBookFragment";
    private TextView tv_reload;
    private PullToRefreshRecyclerView rlwProduct;
    private InfoBookAdapter infoBookAdatper;
    private RecyclerView rlw;
    private String url;
    /**
     * True once a non-empty list has been put in the adapter, from cache or network; a later
     * failure then keeps the old rows instead of showing the reload text.
     */
    private boolean hasBookData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_product, container, false);
        Logger.i(TAG, "onCreateView");
        url = Config.InfoBookUrl;
         // initView must run first because initData and the request callbacks use the adapter,
         // list and reload text it assigns.
         initView(view);
         initData();
         loadBookDetail();
        return view;
    }

    private void initData() {
        ArrayList<BookItem> bookItemList = (ArrayList<BookItem>) CacheManager.readObject(Constants.BookData);

        // A missing or empty cache leaves the list blank and hasBookData false; the network
        // request below runs either way.
        if(bookItemList != null && bookItemList.size() != 0) {
            infoBookAdatper.setData(bookItemList);
            hasBookData = true;
        }

        loadData();
    }

    private void initView(View view) {
        tv_reload = (TextView) view.findViewById(R.id.tv_prodinfo_reload);
        rlwProduct = (PullToRefreshRecyclerView) view.findViewById(R.id.rlw_product);
        rlw = rlwProduct.getRefreshableView();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rlw.setLayoutManager(mLayoutManager);
        infoBookAdatper = new InfoBookAdapter(getActivity());
        rlw.setAdapter(infoBookAdatper);
        rlwProduct.setHeaderLayout(new LemonHeaderLayout(getContext()));
        rlwProduct.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Logger.i(TAG, "rlwProduct:onRefresh");
                loadData();
                loadBookDetail();
            }
        });
    }

    private void loadData() {
        Logger.i(TAG, "loadData#url:"+url);
        StringRequest request = new StringRequest(url);
        CallServer.getInstance().request(1, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "loadData:onSucceed:"+response.get());
                // Only status 200 is parsed. The reload text is hidden as soon as a 200 body
                // arrives, even if parsing then fails or the code is not 1000; in that case the
                // current rows stay.
                if (response.responseCode() == 200) {
                    String json = response.get();
                    tv_reload.setVisibility(View.GONE);

                    try {
                        BookInfo bookInfo = GsonUtil.GsonToBean(json, BookInfo.class);
                        Logger.i(TAG, "bookInfo.code:"+bookInfo.code);
                        if (bookInfo != null && bookInfo.code == 1000 && bookInfo.data != null) {
                            showBook(bookInfo.data);
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, "解析文章列表页数据错误", e);
                    }
                }
                // Ends the pull-to-refresh animation on every success, including non-200 and
                // unparsed bodies.
                rlwProduct.onRefreshComplete();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Logger.e(TAG, "loadData:onFailed:" + response.get());
                if(!hasBookData) {
                    tv_reload.setVisibility(View.VISIBLE);
                }
                rlwProduct.onRefreshComplete();
            }
        });
    }

    private void showBook(List<BookInfo.BookData> bookCategoryList) {
        Logger.i(TAG, "showBook#onRefreshComplete");
        rlwProduct.onRefreshComplete();
        ArrayList<BookItem> bookItemList = new ArrayList<>();
        // Direction 1010 becomes a header row (type 1) plus a single row holding the whole book
        // list (type 0). Direction 1020 becomes a header plus one row per book, type 3 when the
        // book is selected and 2 otherwise. Other directions add nothing. Example: a 1020 category
        // with three books, the second selected, gives rows 1, 2, 3, 2.
        for (BookInfo.BookData bookData : bookCategoryList) {
            switch (bookData.bookDirection) {
                case 1010:
                    bookItemList.add(new BookItem(1, bookData.categoryId, bookData.categoryName));
                    bookItemList.add(new BookItem(0, bookData.books));
                    break;
                case 1020:
                    bookItemList.add(new BookItem(1, bookData.categoryId, bookData.categoryName));
                    for (int i = 0; i < bookData.books.size(); i++) {
                        bookItemList.add(new BookItem(bookData.books.get(i).isSelected ? 3 : 2, bookData.books.get(i)));
                    }
            }
        }
        Logger.i(TAG, "showBook#bookItemList.sise:"+bookItemList.size());
        infoBookAdatper.setData(bookItemList);
        // An empty result clears the adapter and resets the flag, so the next failure shows the
        // reload text again.
        hasBookData = bookItemList.size() != 0;

        //缓存到本地，下次直接加载
        CacheManager.saveObject(bookItemList, Constants.BookData);
    }

    /**
     * 获取书籍详情
     */
    private void loadBookDetail() {
        StringRequest request = new StringRequest(Config.BookDetailUrl2);
        Logger.i(TAG, "loadBookDetail:"+Config.BookDetailUrl2);
        CallServer.getInstance().request(1, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG," response.getHeaders().getLastModified():" + response.getHeaders().getLastModified());
                Logger.i(TAG, "loadCourseDetail#onSucceed:"+response.get());
                if (!TextUtils.isEmpty(response.get())) {
                    // The stored time defaults to 0. The body is saved only when its Last-Modified
                    // differs from the stored time, and the time is stored only after a successful
                    // save, so a failed write is retried on the next response.
                    if(SpUtils.getLong(Constants.BookDetailModifide, 0L) != response.getHeaders().getLastModified()) {
                        boolean isSave = CacheManager.saveString(response.get(), Constants.BookDetail);
                        if (isSave) {
                            SpUtils.setLong(Constants.BookDetailModifide, response.getHeaders().getLastModified());
                        }
                        Logger.i(TAG, "isSave:" + isSave);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Logger.i(TAG, "loadCourseDetail#onFailed:"+response.get());
            }
        });
    }
}
