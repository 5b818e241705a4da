/*
 * Shows a pageable news list for one news type in a pull-to-refresh RecyclerView, fed from a local
 * SQLite cache and a remote API. When the page first becomes visible, up to ten cached articles
 * are shown, then pinned news are fetched and a pull-down refresh follows. Each refresh (pullDown
 * or pullUp) first collects IDs and bodies from the cache in getBaseData, and calls loadData for a
 * POST only when bodies are missing or too few are found. Server results are merged in orderNews,
 * weighted ads are spliced in by insertAd and returnAds, refreshLv hands the list (pinned items
 * first) to the adapter, and saveData writes everything back. The lists newsDetails, baseShowIds,
 * baseNewsDetails and iDsList, the shared cursor field and the flags isPullDown and isRefreshing
 * carry state between these steps, so the order of calls matters.
 */
package com.oblarel.NewCloudApp.fragment;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.oblarel.NewCloudApp.activity.DetailActivity;
import com.oblarel.NewCloudApp.adapter.InfoNewsAdapter2;
import com.oblarel.NewCloudApp.beans.AdWeight;
import com.oblarel.NewCloudApp.beans.Advertisement;
import com.oblarel.NewCloudApp.beans.InfoNews;
import com.oblarel.NewCloudApp.beans.InfoNewsPost2;
import com.oblarel.NewCloudApp.beans.NewsDetail;
import com.oblarel.NewCloudApp.beans.NewsId;
import com.oblarel.NewCloudApp.beans.ShowAdPost;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.DBHelper;
import com.oblarel.NewCloudApp.tools.JsonUtils;
import com.oblarel.NewCloudApp.tools.LemonHeaderLayout;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.views.BookListFooterLayout;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one news type, fixed by the "subKey" argument; its cache rows are filtered
 * by that type in every query.
 */
public class InfoNewsFragment2 extends Fragment {
    private static final String TAG = "InfoNewsFragment2";
    /**
     * Becomes true once onCreateView has built the view, so setUserVisibleHint can tell whether
     * init may run yet.
     */
    private boolean isInit = false;
    private boolean isVisible = false;
    /**
     * Cleared by init, so the initial cache load and network refresh run only once per instance.
     */
    private boolean isFirst = true;
    private View view = null;
    private List<NewsDetail> newsDetails;//最终列表
    private PullToRefreshRecyclerView refreshRlw;
    private int newsType;
    private List<NewsDetail> latestTopNewses;
    /**
     * Holds the list that was on screen before a pull-down, so refreshLv can append it after the
     * newly loaded items.
     */
    private List<NewsDetail> saveNewsDetails;
    /**
     * Pinned items from loadTopNews; refreshLv always puts them at the head and removes their
     * duplicates from the rest of the list.
     */
    private List<NewsDetail> newsTop;
    /**
     * Cached article bodies that getBaseData found for the current batch, already in display
     * order.
     */
    private List<NewsDetail> baseNewsDetails;
    /**
     * IDs chosen for the current batch in display order, including IDs whose bodies still have to
     * come from the server.
     */
    private List<Integer> baseShowIds;
    private boolean isFirstAutoRefresh = true;
    /**
     * Ad impressions recorded by toShowAdList and posted to the ad endpoint at the end of
     * refreshLv.
     */
    private List<ShowAdPost> showAdPosts;
    private RecyclerView rlw;
    private RelativeLayout rl_first_show;
    private TextView tv_reload;
    private TextView tv_fresh;
    private ObjectAnimator animatordownRlw;
    private ObjectAnimator animatordownTvResh;
    private ObjectAnimator animatorupRlw;
    private ObjectAnimator animatorupTvResh;
    /**
     * IDs of the current batch that have no cached body; loadData sends them so the server returns
     * those bodies.
     */
    private List<InfoNewsPost2.IDsEntity> iDsList;
    /**
     * The exact list handed to the adapter; openDetail indexes it by the clicked adapter position.
     */
    private List<NewsDetail> showTopNewses;
    private SQLiteDatabase db;
    private DBHelper dbHelper;
    /**
     * Shared cursor that getDatefromDB reads from; initData, getBaseData and insertOrUpdate all
     * reassign it, so getDatefromDB must run right after the cursor is positioned on the wanted
     * row.
     */
    private Cursor cursor;
    /**
     * Guards against overlapping refreshes; it is set when a refresh starts and cleared wherever
     * onRefreshComplete is called.
     */
    private boolean isRefreshing = false;
    private long loadTime;
    private String startTime;
    private InfoNewsAdapter2 infoNewsAdapter2;
    /**
     * Refresh direction, true for pull-down; it steers the ordering in getBaseData, the direction
     * sent by loadData, the merge in orderNews and the list assembly in refreshLv.
     */
    private boolean isPullDown = false;
    private SharedPreferences shared;
    private String url;
    /**
     * SQL fragment "type=<newsType>" used in WHERE clauses for the lemon_articleid table.
     */
    private String selection;
    private ProgressDialog waitingDialog;
    /**
     * On the pull-down path, refreshLv passes the list to the adapter only when this is true; it
     * is set whenever pinned items, deletions, edits or new items change what should be shown.
     */
    private boolean needSetAdapter = false;
    /**
     * Whether this page was created as the first one; initData uses it to choose how the first
     * refresh starts.
     */
    private boolean mIsFirst;

    /**
     * Arguments go into a Bundle rather than a constructor so they are restored with the fragment;
     * onAttach reads them back.
     */
    public static InfoNewsFragment2 getInstance(int id, boolean isFirst) {
        InfoNewsFragment2 sf = new InfoNewsFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("subKey", id);
        bundle.putBoolean("isFirst", isFirst);
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * Derives the list URL and the SQL selection from the type, for example type 5 gives the URL
     * Config.InfoNewsListUrl + "5" and the selection "type=5".
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            newsType = args.getInt("subKey");
            url = Config.InfoNewsListUrl + newsType;
            selection = "type=" + newsType;
            mIsFirst = args.getBoolean("isFirst");
        }
    }

    /**
     * Builds the list with a vertical LinearLayoutManager and both pull modes enabled; data
     * loading waits until the page is visible, here or later in setUserVisibleHint.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_info_news, container, false);
        rl_first_show = (RelativeLayout) view.findViewById(R.id.rl_first_show);
        tv_reload = (TextView) view.findViewById(R.id.tv_vpinfo_reload);
        tv_fresh = (TextView) view.findViewById(R.id.tv_fresh);
        refreshRlw = (PullToRefreshRecyclerView) view.findViewById(R.id.refresh_rlw);
        rlw = refreshRlw.getRefreshableView();
        infoNewsAdapter2 = new InfoNewsAdapter2(getActivity());
        refreshRlw.setMode(PullToRefreshBase.Mode.BOTH);
        refreshRlw.setHeaderLayout(new LemonHeaderLayout(getContext()));
        refreshRlw.setFooterLayout(new BookListFooterLayout(getContext()));
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rlw.setLayoutManager(mLayoutManager);
        rlw.setAdapter(infoNewsAdapter2);
        // The database and preferences must be opened before init, because initData queries the
        // cache immediately.
        getData();
        initListener();
        isInit = true;
        // When the page is already visible before its view exists, setUserVisibleHint could not
        // start loading, so it is started here.
        if (isVisible) {
            init(view);
        }
        return view;
    }

    /**
     * Opens the "lemonnews" preferences and a writable database that the rest of the fragment
     * keeps using until onDestroyView closes it.
     */
    private void getData() {
        shared = getActivity().getSharedPreferences("lemonnews", Context.MODE_PRIVATE);
        dbHelper = new DBHelper(getActivity());
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Builds slide-up and slide-down translations of 38 dp for the refresh label and the list; the
     * ReFreshed case of mHandler starts the two slide-up animators.
     */
    private void initAnimator() {
        animatorupTvResh = ObjectAnimator.ofFloat(tv_fresh, "translationY", tv_fresh.getTranslationY(),
                -DisplayUtil.dip2px(getActivity(), 38));
        animatorupTvResh.setDuration(20);
        animatordownTvResh = ObjectAnimator.ofFloat(tv_fresh, "translationY",
                -DisplayUtil.dip2px(getActivity(), 38), tv_fresh.getTranslationY());
        animatordownTvResh.setDuration(5);
        animatorupRlw = ObjectAnimator.ofFloat(refreshRlw, "translationY", refreshRlw.getTranslationY(),
                -DisplayUtil.dip2px(getActivity(), 38));
        animatorupRlw.setDuration(250);
        animatordownRlw = ObjectAnimator.ofFloat(refreshRlw, "translationY",
                -DisplayUtil.dip2px(getActivity(), 38), refreshRlw.getTranslationY());
        animatordownRlw.setDuration(5);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any network callback that arrives after this point finds the database closed, which is
        // why loadAds checks isOpen before writing.
        db.close();
    }

    /**
     * Lazy loading for pager pages: init runs only when the view exists, the page is visible and
     * it has not run before, whichever of this method and onCreateView happens last.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isInit && isFirst && isVisible) {
            isInit = true;
            init(view);
        }
    }

    /**
     * Every working list is allocated fresh before the first load, since later steps only clear
     * and refill them.
     */
    private void init(View view) {
        isFirst = false;
        newsDetails = new ArrayList<>();
        latestTopNewses = new ArrayList<>();
        saveNewsDetails = new ArrayList<>();
        newsTop = new ArrayList<>();
        showTopNewses = new ArrayList<>();
        showAdPosts = new ArrayList<>();
        iDsList = new ArrayList<>();
        baseNewsDetails = new ArrayList<>();
        baseShowIds = new ArrayList<>();
        initData();
    }

    //取文章数据
    private void initData() {
        // The type column holds comma-joined type IDs (putNewsDetailValue writes, for example,
        // "3,12,"), so the match uses LIKE with wildcards; rows come newest first by editDate.
        cursor = db.query("lemon_newsdetail", null, "type like ?", new String[]{"%" + newsType + "%"}, null, null, "editDate desc");
        if (cursor.getCount() >= 1) {
            for (int i = 0; i < cursor.getCount(); i++) {
                if (cursor.moveToPosition(i)) {
                    try {
                        // Rows that cannot be mapped are skipped without counting; once ten rows
                        // are collected the loop stops.
                        newsDetails.add(getDatefromDB());
                    } catch (Exception r) {
                        continue;
                    }
                    if (newsDetails.size() > 9) {
                        break;
                    }
                    continue;
                }
                // When moving to a row fails, the query is rerun and the loop goes on with the
                // next index.
                cursor = db.query("lemon_newsdetail", null, "type like ?", new String[]{"%" + newsType + "%"}, null, null, "editDate desc");
            }
            // Shows the cached rows at once, then empties newsDetails and showTopNewses so the
            // following refresh starts from an empty list and asks the server with direction 0.
            refreshLv(0);
            cursor.close();
            newsDetails.clear();
            showTopNewses.clear();
            Logger.i(TAG, "mIsFirst:" + mIsFirst);
            if (mIsFirst) {
                loadTopNews();
            } else {
                // With cached data on a page that is not the first, the refresh is started through
                // the pull-to-refresh widget, not by calling loadTopNews directly.
                refreshRlw.setRefreshing(true);
            }
        } else {
            // No cached rows: the first-load placeholder stays visible until refreshLv or a
            // failure path hides it.
            rl_first_show.setVisibility(View.VISIBLE);
            loadTopNews();
        }
    }

    /**
     * Fetches the pinned news with a GET; only a response whose code is 1000 replaces newsTop, and
     * needSetAdapter is raised when the count changes or any old pinned ID is gone, e.g. old [3,7]
     * and new [7,9] differ because 3 is missing.
     */
    private void loadTopNews() {
        StringRequest request = new StringRequest(Config.InfoNewsUrl + newsType);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.responseCode() == 200) {
                    tv_reload.setVisibility(View.GONE);

                    try {
                        JSONObject obj = new JSONObject(response.get());
                        int codeVlus = obj.optInt("code");
                        if (codeVlus == 1000) {
                            List<NewsDetail> oldTopNewses = new ArrayList<>();
                            oldTopNewses.addAll(newsTop);
                            newsTop = JsonUtils.parseTopNews(obj.getJSONArray("data"));
                            if (oldTopNewses.size() != newsTop.size()) {
                                needSetAdapter = true;
                            } else if (oldTopNewses.size() > 0) {
                                for (NewsDetail ntn : oldTopNewses) {
                                    boolean isFind = false;
                                    for (NewsDetail nt : newsTop) {
                                        if (ntn.getArticleID() == nt.getArticleID()) {
                                            isFind = true;
                                        }
                                    }
                                    if (!isFind) {
                                        needSetAdapter = true;
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // onFinish runs after success and after failure alike, so a pull-down over the list
            // always follows this request.
            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                isPullDown = true;
                pullDown();
            }
        });
    }

    //添加刷新事件
    private void initListener() {
        // Pull-down ignores gestures while a refresh is running and drops any pending ReFreshed
        // message before reloading pinned news, which then leads into pullDown.
        refreshRlw.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (!isRefreshing) {
                    isRefreshing = true;
                    mHandler.removeMessages(ReFreshed);
                    loadTopNews();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (!isRefreshing) {
                    isRefreshing = true;
                    isPullDown = false;
                    pullUp();
                }

            }
        });
        infoNewsAdapter2.setOnItemClickListener(new InfoNewsAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (showTopNewses.size() >= position) {
                    openDetail(position);
                }
            }
        });
        // Loads the next page automatically when scrolling stops with the last adapter item
        // visible, through the same pullUp path as the footer.
        rlw.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0 && !isRefreshing) {//最后一个条目并且未在刷新
                        isRefreshing = true;
                        isPullDown = false;
                        pullUp();
                        return;
                    }
                }
            }
        });
    }

    /**
     * Items of type -1 are ads (getAdfromDB sets that type); an article opens the detail screen
     * with request code 1 so onActivityResult can redraw, while an ad first sends a PUT click
     * report and then opens its link.
     */
    private void openDetail(int position) {
        boolean isAds;
        if (showTopNewses.get(position).getType() == -1) {
            isAds = true;
        } else {
            isAds = false;
        }
        int articleId = showTopNewses.get(position).getArticleID();
        boolean haveRead = shared.getBoolean("newsread" + articleId, false);
        Log.e(TAG, "onItemClick: " + articleId);
        if (!isAds) {
            // The current list is stored before the detail screen starts, and slideToBotPos passes
            // the position counted from 1.
            saveSlideToBotList();
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("url", Config.NewsDetailUrl + articleId);
            intent.putExtra("titlestyle", Constants.STYLE_SHARE);
            intent.putExtra("titleHistory", showTopNewses.get(position).getNews().getTitle());
            intent.putExtra("atr_id", articleId);
            intent.putExtra("title", "");
            intent.putExtra("newsData", articleId);
            intent.putExtra("fromNewsList", 1);
            intent.putExtra("slideToBotPos", position + 1);
            startActivityForResult(intent, 1);
            Log.e("cacheweb1", "click:" + System.currentTimeMillis());
        } else {
            StringRequest request = new StringRequest(Config.NewsAdUrl + "?adID=" + articleId, RequestMethod.PUT);
            CallServer.getInstance().request(4, request, new SimpleResponseListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                    Log.d("guanggao", "onSucceed: " + response.get());
                }
            });
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("url", showTopNewses.get(position).getLink());
            intent.putExtra("titleHistory", showTopNewses.get(position).getNews().getTitle());
            intent.putExtra("atr_id", showTopNewses.get(position).getNews().getArticleID());
            intent.putExtra("titlestyle", Constants.STYLE_ONLY_TITLE);
            intent.putExtra("title", showTopNewses.get(position).getNews().getTitle());
            startActivity(intent);
        }
        // The "newsread" + ID flag is written for articles and ads alike, and only when not yet
        // set.
        if (haveRead == false) {
            shared.edit().putBoolean("newsread" + articleId, true).commit();
        }
    }

    /**
     * Serializes the whole displayed list, pinned items and ads included, with Gson under the key
     * "slideToBotList".
     */
    private void saveSlideToBotList() {
        SharedPreferences.Editor edit = shared.edit();
        Gson gson = new Gson();
        String showTopNewsesJson = gson.toJson(showTopNewses);
        edit.putString("slideToBotList", showTopNewsesJson);
        edit.commit();
    }

    /**
     * Formats epoch milliseconds with the given SimpleDateFormat pattern in the default time zone.
     */
    public String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    //下拉刷新
    private void pullDown() {
        Cursor cursor2;
        baseNewsDetails.clear();
        baseShowIds.clear();
        iDsList.clear();
        long editDate;
        if (newsDetails.size() > 0) {
            editDate = timeStrtoLong(newsDetails.get(0).getNews().getEditDate());
            cursor2 = db.query("lemon_articleid", null, selection + " and editDate>" + editDate
                    , null, null, null, "editDate asc");
        } else {
            cursor2 = db.query("lemon_articleid", null, selection, null,
                    null, null, "editDate desc");
        }
        int i = cursor2.getCount();
        if (i < 1) {
            // No cached IDs at all, so the batch must come from the server.
            loadData(30);
        } else {
            int newsDetailCount = getBaseData(cursor2);
            // The cache alone is used only when it yields a full batch of ten with every body
            // present and a list already on screen; otherwise the server is asked for 30 items.
            if (iDsList.size() > 0 || newsDetailCount < 10 || newsDetails.size() == 0) {
                loadData(30);
            } else {
                // The cache path swaps the old list into saveNewsDetails and leaves only the new
                // batch in newsDetails, so insertAd places ads inside the batch and refreshLv puts
                // the old list after it.
                needSetAdapter = true;
                saveNewsDetails.clear();
                saveNewsDetails.addAll(newsDetails);
                newsDetails.clear();
                newsDetails.addAll(baseNewsDetails);
                insertAd(newsDetailCount);
            }

        }

    }

    /**
     * Message code used with mHandler to start the slide-up animators; a new pull-down removes any
     * pending one.
     */
    private final int ReFreshed = 1;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ReFreshed:
                    animatorupTvResh.start();
                    animatorupRlw.start();
                    break;
            }
        }
    };

    //上拉刷新
    private void pullUp() {
        Cursor cursor2;
        baseNewsDetails.clear();
        baseShowIds.clear();
        iDsList.clear();
        long editDate = 0;
        if (newsDetails.size() > 0) {
            if (newsDetails.get(newsDetails.size() - 1).getType() != -1) {
                editDate = timeStrtoLong(newsDetails.get(newsDetails.size() - 1).getNews().getEditDate());
            } else {
                editDate = timeStrtoLong(newsDetails.get(newsDetails.size() - 2).getNews().getEditDate());
            }
        }
        // Fetches cached IDs older than the anchor, newest first, so they continue the list
        // downward.
        cursor2 = db.query("lemon_articleid", null, selection + " and editDate<" + editDate
                , null, null, null, "editDate desc");
        int i = cursor2.getCount();
        Log.e("nmmpulldown", "Cursor2: " + i);
        if (i < 1) {

            // No older cached IDs: an empty list still asks the server, while a filled list simply
            // ends the refresh with nothing appended.
            if (newsDetails.size() < 1) {
                loadData(30);
            } else {
                refreshRlw.onRefreshComplete();
                isRefreshing = false;
                rl_first_show.setVisibility(View.GONE);
            }

        } else {
            // Any missing body sends the batch to the server; otherwise the cached batch is
            // appended and its size tells insertAd how many items are new.
            getBaseData(cursor2);
            if (iDsList.size() > 0) {
                loadData(30);
            } else {
                newsDetails.addAll(baseNewsDetails);
                insertAd(baseNewsDetails.size());
            }
        }

    }

    /**
     * Walks the ID cursor, skipping IDs already in newsDetails, until ten IDs are counted; an ID
     * with a cached body adds that body to ln, one without adds a request entry to iDsList, and
     * both add the ID to li. Rows whose body fails to map are not counted. Returns how many IDs
     * were collected.
     */
    private int getBaseData(Cursor cursor2) {
        int newsDetailCount = 0;
        String c = "";
        List<Integer> li = new ArrayList<>();
        List<NewsDetail> ln = new ArrayList<>();
        while (cursor2.moveToNext()) {
            if (newsDetailCount == 10) {
                break;
            }
            int articleID = cursor2.getInt(cursor2.getColumnIndex("articleID"));
            boolean flag = true;
            for (int k = 0; k < newsDetails.size(); k++) {
                int listArticleID = newsDetails.get(k).getArticleID();
                if (listArticleID == articleID) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                // Reuses the shared cursor field so that getDatefromDB reads this body row; it is
                // closed again before the next ID.
                cursor = db.query("lemon_newsdetail", null, "articleID="
                        + articleID, null, null, null, "editDate desc");
                if (cursor.getCount() == 0) {
                    InfoNewsPost2.IDsEntity iDsEntity = new InfoNewsPost2.IDsEntity(articleID);
                    iDsList.add(iDsEntity);
                    li.add(articleID);
                    newsDetailCount++;
                } else {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        try {
                            ln.add(getDatefromDB());
                            c = c + ", " + cursor.getInt(cursor.getColumnIndex("articleID"));
                            li.add(articleID);
                            newsDetailCount++;
                        } catch (Exception e) {

                        }
                    }
                }
                cursor.close();
            }
        }
        // On a pull-down over an existing list the ID cursor was ascending, so both lists are
        // reversed to newest first; e.g. A (older) then B (newer) gives baseShowIds [B, A].
        if (isPullDown && newsDetails.size() > 0) {

            for (int k = li.size() - 1; k >= 0; k--) {
                int idEntity = li.get(k);
                baseShowIds.add(idEntity);
            }
            for (int k = ln.size() - 1; k >= 0; k--) {
                NewsDetail newsDetail = ln.get(k);
                baseNewsDetails.add(newsDetail);
            }
        } else {
            baseShowIds.addAll(li);
            baseNewsDetails.addAll(ln);
        }
        return newsDetailCount;
    }

    /**
     * Maps the current row of the cursor field into a NewsDetail; the type is set to this
     * fragment's type, never -1, so openDetail treats it as an article, and topFlag is 0. Callers
     * catch any exception and skip the row.
     */
    private NewsDetail getDatefromDB() {
        NewsDetail newsDetail = new NewsDetail();
        newsDetail.setArticleID(cursor.getInt(cursor.getColumnIndex("articleID")));
        newsDetail.setType(newsType);
        NewsDetail.NewsEntity newsEntity = new NewsDetail.NewsEntity();
        newsEntity.setArticleID(cursor.getInt(cursor.getColumnIndex("articleID")));
        newsEntity.setDispType(cursor.getInt(cursor.getColumnIndex("dispType")));
        newsEntity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        newsEntity.setEditDate(cursor.getString(cursor.getColumnIndex("editDate")));
        newsEntity.setPicOne(cursor.getString(cursor.getColumnIndex("picOne")));
        newsEntity.setPicTwo(cursor.getString(cursor.getColumnIndex("picTwo")));
        newsEntity.setPicThree(cursor.getString(cursor.getColumnIndex("picThree")));
        newsEntity.setStartReadTimes(cursor.getInt(cursor.getColumnIndex("startReadTimes")));
        newsEntity.setRealReadTimes(cursor.getInt(cursor.getColumnIndex("realReadTimes")));
        newsEntity.setTopFlag(0);
        newsDetail.setBody(cursor.getString(cursor.getColumnIndex("body")));
        newsDetail.setNews(newsEntity);
        return newsDetail;
    }


    /**
     * POSTs a JSON request carrying the last update time stored for this type (null before the
     * first save), the current local time as startTime, the IDs without cached bodies, the item
     * count and a direction of 0 for an empty list, 1 for pull-down and -1 for pull-up.
     */
    private void loadData(int loadNum) {
        StringRequest request = new StringRequest(url, RequestMethod.POST);
        InfoNewsPost2 infoNewsPost = new InfoNewsPost2();
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // startTime is kept in a field so saveData can store it as the next last-update time only
        // after the response has been written.
        startTime = dft.format(calendar.getTime());
        infoNewsPost.setLastUpdateTime(shared.getString("newsLastUpdateDate" + newsType, null));
        infoNewsPost.setStartTime(startTime);
        infoNewsPost.setIDs(iDsList);
        infoNewsPost.setNewsCount(loadNum);
        if (newsDetails.size() == 0) {
            infoNewsPost.setRefreshDirection(0);
        } else if (isPullDown) {
            infoNewsPost.setRefreshDirection(1);
        } else {
            infoNewsPost.setRefreshDirection(-1);
        }

        Gson gson = new Gson();
        String infoNewsPostJson = gson.toJson(infoNewsPost);
        request.setDefineRequestBodyForJson(infoNewsPostJson);
        CallServer.getInstance().request(1, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.responseCode() == 200) {
                    Log.e(TAG, "请求资讯列表成功时，回调：" + response.get());
                    List<NewsId> newsIds = new ArrayList<>();
                    List<InfoNews> newsBodies = new ArrayList<>();
                    List<InfoNews> newsEdits = new ArrayList<>();
                    List<Integer> articleDeletes = new ArrayList<>();
                    tv_reload.setVisibility(View.GONE);

                    try {
                        JSONObject obj = new JSONObject(response.get());
                        int codeVlus = obj.optInt("code");
                        // A code other than 1000 ends the refresh without touching the list or the
                        // cache.
                        if (codeVlus != 1000) {
                            refreshRlw.onRefreshComplete();
                            isRefreshing = false;
                            return;
                        }
                        JSONArray jsonArray = obj.getJSONObject("data").getJSONArray("items");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Items are sorted by itemType: 1010 yields ID and date pairs, 1020
                            // new bodies, 1030 both edited bodies and deleted IDs. A JSON error
                            // stops parsing, and whatever lists were filled so far are still used
                            // below.
                            switch (jsonObject.optInt("itemType")) {
                                case 1010:
                                    newsIds = JsonUtils.parseNewsId(jsonObject);
                                    break;
                                case 1020:
                                    newsBodies = JsonUtils.parseNewsBody(jsonObject);
                                    break;
                                case 1030:
                                    newsEdits = JsonUtils.parseEditNewsBody(jsonObject);
                                    articleDeletes = JsonUtils.parseDeleteNews(jsonObject);
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Deleted articles are removed walking backward, so removing one does not
                    // shift entries still to be checked.
                    for (int i = newsDetails.size() - 1; i >= 0; i--) {
                        for (int articleDelete = 0; articleDelete < articleDeletes.size(); articleDelete++) {
                            if (newsDetails.get(i).getArticleID() == articleDeletes.get(articleDelete)) {
                                newsDetails.remove(i);
                                needSetAdapter = true;
                            }
                        }
                    }
                    for (int i = 0; i < newsEdits.size(); i++) {
                        NewsDetail nd = newsEdits.get(i).getNewsDetail();
                        String typeIds = "";
                        // The edit's type IDs are concatenated without separators, and a substring
                        // test decides whether the article still belongs to this type.
                        for (int k = 0; k < nd.getNews().getNewsList().size(); k++) {
                            typeIds += nd.getNews().getNewsList().get(k).getTypeID();
                        }
                        if (!typeIds.contains("" + newsType)) {
                            // An edited article that no longer belongs to this type is removed
                            // from the list.
                            for (int j = newsDetails.size() - 1; j >= 0; j--) {
                                if (newsDetails.get(j).getArticleID() == nd.getArticleID()) {
                                    newsDetails.remove(j);
                                    needSetAdapter = true;
                                }
                            }
                        } else {
                            boolean flag = false;
                            for (int j = 0; j < newsDetails.size(); j++) {
                                if (newsDetails.get(j).getArticleID() == nd.getArticleID()) {
                                    flag = true;
                                }
                            }
                            // An edited article of this type not yet listed goes in before the
                            // first older item, e.g. dates [50, 40, 30] and an edit dated 45 give
                            // [50, 45, 40, 30]; if none is older it is appended only while the
                            // list holds fewer than ten.
                            if (flag == false) {
                                List<NewsDetail> newsDetails2 = new ArrayList<>();
                                newsDetails2.addAll(newsDetails);
                                newsDetails.clear();
                                for (int j = 0; j < newsDetails2.size(); j++) {

                                    if (timeStrtoLong(newsDetails2.get(j).getNews().getEditDate()) < timeStrtoLong(nd.getNews().getEditDate()) && flag == false) {
                                        newsDetails.add(nd);
                                        flag = true;
                                        needSetAdapter = true;
                                    }
                                    newsDetails.add(newsDetails2.get(j));
                                }
                                if (flag == false && newsDetails2.size() < 10) {
                                    newsDetails.add(nd);
                                }
                            }
                        }

                    }
                    // The list is built and ads are spliced in before saveData writes the response
                    // to the cache.
                    int modifyCount = orderNews(newsIds, newsBodies, newsEdits, articleDeletes);
                    insertAd(modifyCount);
                    saveData(newsIds, newsBodies, newsEdits, articleDeletes);
                }
            }

            //刷新失败提示网络连接失败，请重新刷新
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                tv_reload.setVisibility(View.VISIBLE);
                refreshRlw.onRefreshComplete();
                isRefreshing = false;
                rl_first_show.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds newsDetails from baseShowIds, taking each body from the cached batch or the new
     * server bodies, and returns how many items were added, which insertAd uses as the batch size.
     */
    private int orderNews(List<NewsId> newsIds, List<InfoNews> newsBodies, List<InfoNews> newsEdits, List<Integer> articleDeletes) {
        int modifyCount = 0;
        // Nothing to show: for pull-down the saved list is dropped, because newsDetails still
        // holds it and refreshLv would otherwise append it twice.
        if ((baseNewsDetails.size() + newsBodies.size()) == 0) {
            if (isPullDown) {
                saveNewsDetails.clear();
            }
            refreshRlw.onRefreshComplete();
            isRefreshing = false;
            rl_first_show.setVisibility(View.GONE);
        } else {
            // Sorts server IDs newest first, since the comparator returns 1 when o2 is newer.
            Collections.sort(newsIds, new Comparator<NewsId>() {
                @Override
                public int compare(NewsId o1, NewsId o2) {
                    return timeStrtoLong(o2.getEditDate()) > timeStrtoLong(o1.getEditDate()) ? 1 : -1;
                }
            });
            // With an empty list, up to ten of the newest server IDs come first, then earlier
            // batch IDs that were not deleted fill the batch up to ten.
            if (newsDetails.size() < 1) {
                List<Integer> bss = new ArrayList<>();
                bss.addAll(baseShowIds);
                baseShowIds.clear();
                for (int i = 0; i < newsIds.size() && i < 10; i++) {
                    baseShowIds.add(newsIds.get(i).getArticleID());
                }
                for (int i = 0; i < bss.size() && baseShowIds.size() < 10; i++) {
                    boolean flag = false;
                    for (int j = 0; j < articleDeletes.size(); j++) {
                        if (bss.get(i).equals(articleDeletes.get(j))) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag == false) {
                        baseShowIds.add(bss.get(i));
                    }
                }

            } else if (isPullDown && baseShowIds.size() < 10) {
                List<Integer> bss = new ArrayList<>();
                bss.addAll(baseShowIds);
                baseShowIds.clear();
                int num = 0;
                if (newsIds.size() > (10 - bss.size())) {
                    num = newsIds.size() + bss.size() - 10;
                }
                for (int i = num; i < newsIds.size(); i++) {
                    baseShowIds.add(newsIds.get(i).getArticleID());
                }
                for (int j = 0; j < bss.size(); j++) {
                    for (int i = 0; i < articleDeletes.size(); i++) {
                        if (bss.get(j).equals(articleDeletes.get(i))) {
                            bss.remove(j);
                        }
                    }
                }
                baseShowIds.addAll(bss);
            }
            // For pull-down the current list moves into saveNewsDetails, so the new batch is built
            // alone and refreshLv puts the older list after it.
            if (isPullDown) {
                saveNewsDetails.clear();
                saveNewsDetails.addAll(newsDetails);
                newsDetails.clear();
            }
            // IDs are matched in order, first against cached bodies (indexes below
            // baseNewsDetails.size()) and then against server bodies; IDs with no body in either
            // are skipped.
            for (int i = 0; i < baseShowIds.size(); i++) {
                for (int j = 0; j < baseNewsDetails.size() + newsBodies.size(); j++) {

                    NewsDetail newsDetail;
                    if (j < baseNewsDetails.size()) {
                        newsDetail = baseNewsDetails.get(j);
                    } else {
                        newsDetail = newsBodies.get(j - baseNewsDetails.size()).getNewsDetail();
                    }
                    if (baseShowIds.get(i) == newsDetail.getArticleID()) {
                        boolean isModify = false;
                        // A cached body that also has an edit in this response is replaced by the
                        // edited version.
                        if (j < baseNewsDetails.size()) {
                            for (int k = 0; k < newsEdits.size(); k++) {
                                if (newsEdits.get(k).getNewsDetail().getArticleID() == newsDetail.getArticleID()) {
                                    newsDetails.add(newsEdits.get(k).getNewsDetail());
                                    modifyCount++;
                                    isModify = true;
                                }
                            }
                        }
                        if (isModify == false) {
                            newsDetails.add(newsDetail);
                            modifyCount++;
                        }
                        break;
                    }
                }

            }
            if (newsDetails.size() > 0) {
                needSetAdapter = true;
            }
        }
        return modifyCount;
    }

    /**
     * Writes the response in one transaction: removes deleted IDs, upserts ID rows, inserts or
     * updates bodies and applies edits, then records startTime so the next request for this type
     * starts from this point.
     */
    private void saveData(List<NewsId> newsIds, List<InfoNews> newsBodies, List<InfoNews> newsEdits, List<Integer> articleDeletes) {
        db.beginTransaction();
        for (int i = 0; i < articleDeletes.size(); i++) {
            db.delete("lemon_articleid", "articleID=" + String.valueOf(articleDeletes.get(i)), null);
        }
        for (int i = 0; i < newsIds.size(); i++) {
            NewsId newsId = newsIds.get(i);
            insertOrUpdate(db, newsId);
        }
        for (int i = 0; i < newsBodies.size(); i++) {
            NewsDetail newsDetail = newsBodies.get(i).getNewsDetail();
            Cursor cursor2 = db.query("lemon_newsdetail", null, "articleID=" + newsDetail.getArticleID(), null,
                    null, null, "editDate desc");
            if (cursor2.getCount() < 1) {
                db.insert("lemon_newsdetail", null, putNewsDetailValue(newsDetail, 0));
            } else {
                db.update("lemon_newsdetail", putNewsDetailValue(newsDetail, 1), "articleID=" + newsDetail.getArticleID(), null);
            }
        }
        for (int i = 0; i < newsEdits.size(); i++) {
            NewsDetail newsDetail = newsEdits.get(i).getNewsDetail();
            // Edits use the update form of putNewsDetailValue, which also adds or removes the
            // article's ID row for this type depending on its current type list.
            db.update("lemon_newsdetail", putNewsDetailValue(newsDetail, 1), "articleID=" + newsDetail.getArticleID(), null);
        }
        SharedPreferences.Editor edit = shared.edit();
        edit.putString("newsLastUpdateDate" + newsType, startTime);
        edit.commit();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * An article already stored for this type only gets its editDate refreshed; otherwise a new ID
     * row is inserted through putNewsIdValue. Uses the shared cursor field and closes it.
     */
    private void insertOrUpdate(SQLiteDatabase db, NewsId newsId) {
        cursor = db.query("lemon_articleid", null, "articleID=" + newsId.getArticleID() + " and " + selection, null,
                null, null, null);
        if (cursor.getCount() != 0) {
            ContentValues values = new ContentValues();
            values.put("editDate", timeStrtoLong(newsId.getEditDate()));
            db.update("lemon_articleid", values, "articleID=" + newsId.getArticleID(), null);
        } else {
            long i = db.insert("lemon_articleid", null, putNewsIdValue(newsId));
        }
        cursor.close();
    }

    /**
     * Builds an ID row for this fragment's type with editDate in epoch milliseconds and showTime
     * 0; a null input yields null.
     */
    private ContentValues putNewsIdValue(NewsId newsId) {
        ContentValues values = null;
        if (newsId != null) {
            values = new ContentValues();
            values.put("articleID", newsId.getArticleID());
            values.put("editDate", timeStrtoLong(newsId.getEditDate()));
            values.put("type", newsType);
            values.put("showTime", 0);
        }
        return values;
    }

    /**
     * addFrom 1 marks an update, where articleID is left out because the WHERE clause already
     * names the row; the type column gets the joined type IDs with a trailing comma, or this
     * fragment's type alone when the article has no type list.
     */
    private ContentValues putNewsDetailValue(NewsDetail newsDetail, int addFrom) {
        ContentValues values = null;
        if (newsDetail != null) {
            values = new ContentValues();
            int articleID = newsDetail.getArticleID();
            if (addFrom != 1) {
                values.put("articleID", articleID);
            }
            NewsDetail.NewsEntity news = newsDetail.getNews();
            List<NewsDetail.NewsEntity.NewsListEntity> newsList = news.getNewsList();
            if (newsList == null) {
                values.put("type", newsType + "");
            } else {
                String t = "";
                for (int k = 0; k < newsList.size(); k++) {
                    t += newsList.get(k).getTypeID() + ",";
                }
                values.put("type", t);
                // On updates the lemon_articleid table is kept in step: the ID row is refreshed
                // while the article still belongs to this type, and deleted for this type
                // otherwise.
                if (addFrom == 1) {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    db.beginTransaction();
                    if (t.contains("" + newsType)) {
                        insertOrUpdate(db, new NewsId(articleID, news.getEditDate()));
                    } else {
                        db.delete("lemon_articleid", "articleID=" + articleID + " and " + selection, null);
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
            }
            values.put("dispType", news.getDispType());
            values.put("title", news.getTitle());
            values.put("editDate", timeStrtoLong(news.getEditDate()));
            values.put("picOne", news.getPicOne());
            values.put("picTwo", news.getPicTwo());
            values.put("picThree", news.getPicThree());
            values.put("startReadTimes", news.getStartReadTimes());
            values.put("realReadTimes", news.getRealReadTimes());
            values.put("body", newsDetail.getBody());
        }
        return values;
    }

    /**
     * Strings shorter than 15 characters are read as epoch milliseconds; longer ones are parsed as
     * "yyyy-MM-dd HH:mm:ss" in the default time zone, and a parse failure yields 0.
     */
    public long timeStrtoLong(String string) {
        long a = 0;
        if (string.length() < 15) {
            a = Long.parseLong(string);
        } else {
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date data = null;
            try {
                data = s.parse(string);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (data != null) {
                a = data.getTime();
            }
        }
        return a;
    }

    /**
     * Ads are added only when at least five new items came in; an empty ad table or an expired
     * "adschangetime" leads to a fresh fetch, otherwise cached ads are used, and smaller batches
     * go straight to refreshLv.
     */
    private void insertAd(int modifyCount) {
        if (modifyCount >= 5) {
            Cursor cursor = db.query("lemon_ads", null, null, null, null, null, null);
            if (cursor.getCount() <= 0) {
                loadAds(modifyCount);
            } else if (shared.getLong("adschangetime", 0) < System.currentTimeMillis()) {

                db.execSQL("delete from lemon_ads");
                loadAds(modifyCount);
            } else {
                returnAds(modifyCount);
            }
        } else {
            refreshLv(modifyCount);
        }
    }

    /**
     * Picks two ads by weight from the cached rows with typeID 1001: each draw is a number below
     * the weight sum, and weights are subtracted row by row until it goes negative, e.g. weights
     * 2, 3, 5 and a draw of 4 give 4-2=2 and then 2-3=-1, choosing the second row. Both draws may
     * pick the same ad.
     */
    private void returnAds(int modifyCount) {
        NewsDetail t1 = null;
        NewsDetail t2 = null;
        Cursor cursor = db.query("lemon_ads", null, "typeID=1001", null, null, null, null);
        int count = cursor.getCount();
        if (count != 0) {
            int sumWeight = 0;
            while (cursor.moveToNext()) {
                sumWeight = sumWeight + cursor.getInt(cursor.getColumnIndex("weight"));
            }
            Random random = new Random();
            int r1 = random.nextInt(sumWeight);
            int r2 = random.nextInt(sumWeight);
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                int weight = cursor.getInt(cursor.getColumnIndex("weight"));
                if (r1 >= 0) {
                    r1 = r1 - weight;
                    if (r1 < 0) {
                        t1 = getAdfromDB(cursor);
                    }
                }
                if (r2 >= 0) {
                    r2 = r2 - weight;
                    if (r2 < 0) {
                        t2 = getAdfromDB(cursor);
                    }
                }
                // The first ad goes after the fifth item of the new batch, at index size -
                // modifyCount + 5; with 25 items and a batch of 10 that is after item 20. The
                // second ad is appended at the end only when the batch held at least ten items.
                if (r1 < 0 && r2 < 0) {
                    List<NewsDetail> ns = new ArrayList<>();
                    ns.addAll(newsDetails);
                    newsDetails.clear();
                    showAdPosts.clear();
                    for (int i = 0; (i < ns.size() - modifyCount + 5); i++) {
                        newsDetails.add(ns.get(i));
                    }
                    newsDetails.add(t1);
                    toShowAdList(t1);
                    for (int i = ns.size() - modifyCount + 5; i < ns.size(); i++) {
                        newsDetails.add(ns.get(i));
                    }
                    if (modifyCount >= 10) {
                        newsDetails.add(t2);
                        toShowAdList(t2);
                    }
                    break;
                }
            }
        }
        // The list is shown even when no ad row exists or no ad was chosen.
        refreshLv(modifyCount);
    }

    /**
     * Maps the current ad row into a NewsDetail of type -1, the marker openDetail and pullUp test
     * for, with the ad's modifyedDate as its edit date and its link stored for opening.
     */
    private NewsDetail getAdfromDB(Cursor cursor) {
        NewsDetail newsDetail = new NewsDetail();
        NewsDetail.NewsEntity newsEntity = new NewsDetail.NewsEntity();
        newsDetail.setArticleID(cursor.getInt(cursor.getColumnIndex("adid")));
        newsEntity.setArticleID(cursor.getInt(cursor.getColumnIndex("adid")));
        newsEntity.setDispType(cursor.getInt(cursor.getColumnIndex("dispType")));
        newsEntity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        newsEntity.setEditDate(cursor.getString(cursor.getColumnIndex("modifyedDate")));
        newsEntity.setPicOne(cursor.getString(cursor.getColumnIndex("picOne")));
        newsEntity.setPicTwo(cursor.getString(cursor.getColumnIndex("picTwo")));
        newsEntity.setPicThree(cursor.getString(cursor.getColumnIndex("picThree")));
        newsEntity.setStartReadTimes(0);
        newsEntity.setRealReadTimes(cursor.getInt(cursor.getColumnIndex("clickTimes")));
        newsDetail.setNews(newsEntity);
        newsDetail.setType(-1);
        newsDetail.setLink(cursor.getString(cursor.getColumnIndex("link")));
        return newsDetail;
    }

    /**
     * For pull-down, the saved older list is appended after the new batch and the adapter is
     * updated only when needSetAdapter is set; for pull-up the adapter always gets the list. Both
     * paths put pinned items first and remove their duplicates, and pass the pinned count to the
     * adapter.
     */
    private void refreshLv(int modifyCount) {
        if (isPullDown) {
            showTopNewses.clear();
            if (saveNewsDetails.size() > 0) {
                newsDetails.addAll(saveNewsDetails);
            }
            for (int i = 0; i < newsTop.size(); i++) {
                showTopNewses.add(newsTop.get(i));
                for (int j = newsDetails.size() - 1; j >= 0; j--) {
                    if (newsDetails.get(j).getArticleID() == newsTop.get(i).getArticleID()) {
                        newsDetails.remove(j);
                    }
                }
            }
            showTopNewses.addAll(newsDetails);
            if (needSetAdapter) {
                infoNewsAdapter2.setData(showTopNewses, newsType, newsTop.size());
            }
        } else {
            showTopNewses.clear();
            for (int i = 0; i < newsTop.size(); i++) {
                showTopNewses.add(newsTop.get(i));
                for (int j = 0; j < newsDetails.size(); j++) {
                    if (newsDetails.get(j).getArticleID() == newsTop.get(i).getArticleID()) {
                        newsDetails.remove(j);
                    }
                }
            }
            showTopNewses.addAll(newsDetails);
            infoNewsAdapter2.setData(showTopNewses, newsType, newsTop.size());
        }
        // Every path through here ends the refresh and hides the first-load placeholder.
        refreshRlw.onRefreshComplete();
        isRefreshing = false;
        rl_first_show.setVisibility(View.GONE);
        Gson gson = new Gson();
        // Whenever the list is not empty, the recorded ad impressions are posted as a JSON array,
        // and the response is ignored.
        if (showTopNewses != null && showTopNewses.size() != 0) {
            StringRequest request2 = new StringRequest(Config.NewsAdUrl, RequestMethod.POST);
            String showAdPostsJson = gson.toJson(showAdPosts);
            request2.setDefineRequestBodyForJson(showAdPostsJson);
            CallServer.getInstance().request(4, request2, new SimpleResponseListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                }
            });
        }
    }

    /**
     * Records one impression (count 1) for an ad placed in the list.
     */
    private void toShowAdList(NewsDetail t) {
        ShowAdPost showAdPost = new ShowAdPost();
        showAdPost.setAdID(t.getArticleID());
        showAdPost.setCount(1);
        showAdPosts.add(showAdPost);
    }

    /**
     * Fetches the ad list with a GET and caches each ad with its weight; the expiry is set 24
     * hours ahead (86,400,000 ms) only when every insert succeeded, so a partial write triggers
     * another fetch next time.
     */
    private void loadAds(int modifyCount) {
        StringRequest request = new StringRequest(Config.NewsAdUrl);
        CallServer.getInstance().request(2, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The view may already be destroyed, and with it the database closed, by the time
                // this response arrives.
                if (!db.isOpen()) return;
                List<AdWeight> adWeights = JsonUtils.parseAds(response.get());
                boolean isSucces = true;
                for (AdWeight adWeight : adWeights) {
                    int weight = adWeight.getWeight();
                    Advertisement ad = adWeight.getAdvertisement();
                    ContentValues values = new ContentValues();
                    values.put("weight", weight);
                    values.put("typeID", ad.getTypeID());
                    values.put("adid", ad.getAdid());
                    values.put("dispType", ad.getDispType());
                    values.put("title", ad.getTitle());
                    values.put("modifyedDate", ad.getModifyedDate());
                    values.put("picOne", ad.getPicOne());
                    values.put("picTwo", ad.getPicTwo());
                    values.put("picThree", ad.getPicThree());
                    values.put("clickTimes", ad.getClickTimes());
                    values.put("link", ad.getLink());
                    long insert = db.insert("lemon_ads", null, values);
                    if ((int) insert == -1) {
                        isSucces = false;
                    }
                }
                if (isSucces) {
                    SharedPreferences.Editor edit = shared.edit();
                    edit.putLong("adschangetime", System.currentTimeMillis() + 1000L * 3600 * 24);
                    edit.commit();

                }

            }

            // returnAds runs after success or failure, so the list is refreshed either way, with
            // ads only if any are cached.
            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                returnAds(modifyCount);
            }
        });
    }

    /**
     * Request code 1 comes from openDetail; on return from the detail screen all rows are redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            infoNewsAdapter2.notifyDataSetChanged();

        }
    }
}
