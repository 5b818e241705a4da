/*
 * Shows one news category as a pull-to-refresh list, built from a local SQLite cache and a news
 * server, with pinned items on top and weighted ads mixed in. The list loads once, the first time
 * the fragment has a view and is visible to the user. It reads cached bodies, shows a random
 * sample, then fetches pinned items; that request's onFinish always calls pullDown. pullDown uses
 * a stored timestamp to choose between sampling cached articles and asking the server, which
 * returns new, edited and deleted items for saving. Each batch passes through randomNews, insertAd
 * and refreshLv, which share the list fields, the field cursor and the isPullDown and isRefreshing
 * flags.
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
import com.oblarel.NewCloudApp.beans.InfoNewsPost;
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
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All work runs on the main thread: the network callbacks and the Handler below touch the views,
 * the lists and the database directly.
 */
public class InfoNewsFragment extends Fragment {
    private static final String TAG = "InfoNewsFragment";
    private PullToRefreshRecyclerView refreshRlw;
    private RecyclerView rlw;
    private InfoNewsAdapter2 infoNewsAdapter2;
    private RelativeLayout rl_first_show;
    private TextView tv_reload;

    /**
     * Lazy-load guard: isInit means the view exists, isVisible tracks the pager hint, and isFirst
     * is cleared by init so the list loads once per instance.
     */
    private boolean isInit = false;
    private boolean isVisible = false;
    private boolean isFirst = true;
    private View view = null;
    private ProgressDialog waitingDialog;

    private SharedPreferences shared;
    /**
     * Category key from the arguments; it builds the request url, the SQL selection, the
     * preference keys and the match on the comma-separated type column.
     */
    private int newsType;
    private DBHelper dbHelper;
    private SQLiteDatabase db;
    /**
     * Shared cursor, reassigned by initData, getBaseData and insertOrUpdate; getDatefromDB reads
     * whatever row this field is positioned on, so callers must position it first.
     */
    private Cursor cursor;
    /**
     * Items picked for the current batch; once refreshLv has run they follow the pinned items in
     * showTopNewses.
     */
    private List<NewsDetail> newsDetails;
    private List<NewsDetail> newsTop;
    /**
     * The exact list handed to the adapter; openDetail and saveSlideToBotList index into it by
     * adapter position.
     */
    private List<NewsDetail> showTopNewses;
    /**
     * Pool of cached articles that randomNews samples from, refilled by initData and getBaseData.
     */
    private List<NewsDetail> baseNewsDetails;
    private List<NewsDetail> latestTopNewses;
    /**
     * Ids in lemon_articleid whose body is not cached (at most 30), sent to the server so it
     * returns their bodies.
     */
    private List<InfoNewsPost.IDsEntity> iDsList;
    /**
     * During a pull-down, holds the previous list so refreshLv can put the new batch above it.
     */
    private List<NewsDetail> saveNewsDetails;
    /**
     * Ids already shown; getBaseData skips them so repeated refreshes give unseen articles until
     * the pool runs dry.
     */
    private List<Integer> showIds;
    /**
     * Ad impressions gathered by toShowAdList and posted by refreshLv.
     */
    private List<ShowAdPost> showAdPosts;
    /**
     * SQL fragment "type=N" concatenated into lemon_articleid queries.
     */
    private String selection;
    private String url;
    /**
     * Set when pullDown starts; saveData stores this plus ten minutes as the earliest time of the
     * next server fetch.
     */
    private long loadTime;
    /**
     * loadTime formatted for the request; saveData keeps it and loadData sends it back as
     * lastUpdateTime on the next request.
     */
    private String startTime;
    private TextView tv_fresh;

    /**
     * The up pair slides the tip text and the list to -38dp over 250 ms; the down pair returns
     * them to their starting offset in 5 ms.
     */
    private ObjectAnimator animatorupTvResh;
    private ObjectAnimator animatordownTvResh;
    private ObjectAnimator animatorupRlw;
    private ObjectAnimator animatordownRlw;

    private boolean isFirstAutoRefresh = true;
    /**
     * Argument flag; it sends initData straight to the server path and makes insertAd reload ads
     * even when the cached ones are still current.
     */
    private boolean mIsFirst;
    /**
     * Message id used to hide the "new items" tip 2000 ms after refreshLv shows it.
     */
    final private int ReFreshed = 1;
    /**
     * Blocks overlapping loads from pull-down, pull-up and scroll-to-end; refreshLv clears it, and
     * so does loadData on a failed request or a non-1000 code.
     */
    private boolean isRefreshing = false;
    /**
     * True when a new batch should appear above the old list (pull-down and first load); false for
     * load-more, where new items are added below.
     */
    private boolean isPullDown = false;

    /**
     * Passes the category and first-page flag as arguments so they survive re-creation; onAttach
     * reads them back.
     */
    public static InfoNewsFragment getInstance(int subKey, boolean isFirst) {
        InfoNewsFragment fragment = new InfoNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("subKey", subKey);
        bundle.putBoolean("isFirst", isFirst);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();
        // Without arguments newsType stays 0 and url and selection stay null.
        if (bundle != null) {
            newsType = bundle.getInt("subKey");
            mIsFirst = bundle.getBoolean("isFirst");
            url = Config.InfoNewsUrl + newsType;
            selection = "type=" + newsType;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_info_news, container, false);
        rl_first_show = ((RelativeLayout) view.findViewById(R.id.rl_first_show));
        tv_reload = ((TextView) view.findViewById(R.id.tv_vpinfo_reload));
        tv_fresh = ((TextView) view.findViewById(R.id.tv_fresh));

        refreshRlw = ((PullToRefreshRecyclerView) view.findViewById(R.id.refresh_rlw));
        rlw = refreshRlw.getRefreshableView();
        infoNewsAdapter2 = new InfoNewsAdapter2(getActivity());
        // BOTH enables pull-down (refresh) and pull-up (load more); initListener routes them
        // differently.
        refreshRlw.setMode(PullToRefreshBase.Mode.BOTH);
        refreshRlw.setHeaderLayout(new LemonHeaderLayout(getContext()));
        refreshRlw.setFooterLayout(new BookListFooterLayout(getContext()));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rlw.setLayoutManager(mLayoutManager);
        rlw.setAdapter(infoNewsAdapter2);
        // Opens preferences and the database before initListener and init can use them.
        getData();
        initAnimator();
        initListener();

        // isInit is set only after setup. If the pager already reported the page as visible,
        // loading starts here; otherwise setUserVisibleHint starts it later.
        isInit = true;
        if (isVisible) {
            init(view);
        }
        return view;
    }

    private void getData() {
        // One preference file holds update timestamps, read flags, pinned-item flags, the ad
        // change time and the serialized list.
        shared = getActivity().getSharedPreferences("lemonnews", Context.MODE_PRIVATE);
        dbHelper = new DBHelper(getActivity());
        db = dbHelper.getWritableDatabase();


    }

    private void initAnimator() {
        // The start offset is read once at set-up, so the down animators always return the views
        // to where they were at that moment.
        animatorupTvResh = ObjectAnimator.ofFloat(tv_fresh, "translationY", tv_fresh.getTranslationY(), -DisplayUtil.dip2px(getActivity(), 38));
        animatorupTvResh.setDuration(250);
        animatordownTvResh = ObjectAnimator.ofFloat(tv_fresh, "translationY", -DisplayUtil.dip2px(getActivity(), 38), tv_fresh.getTranslationY());
        animatordownTvResh.setDuration(5);
        animatorupRlw = ObjectAnimator.ofFloat(refreshRlw, "translationY", refreshRlw.getTranslationY(), -DisplayUtil.dip2px(getActivity(), 38));
        animatorupRlw.setDuration(250);
        animatordownRlw = ObjectAnimator.ofFloat(refreshRlw, "translationY", -DisplayUtil.dip2px(getActivity(), 38), refreshRlw.getTranslationY());
        animatordownRlw.setDuration(5);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database when the view is torn down; loadAds checks isOpen because its
        // callback can arrive after this.
        db.close();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isInit && isFirst && isVisible) {
            isInit = true;
            init(view);
        }
    }

    private void init(View view) {

        // Cleared first so a later visibility change never reloads this instance.
        isFirst = false;
        // Every list is created here, so no load method can run before init.
        newsDetails = new ArrayList<>();
        latestTopNewses = new ArrayList<>();
        saveNewsDetails = new ArrayList<>();
        newsTop = new ArrayList<>();
        showTopNewses = new ArrayList<>();
        showAdPosts = new ArrayList<>();
        iDsList = new ArrayList<>();
        showIds = new ArrayList<>();
        baseNewsDetails = new ArrayList<>();
        initData();
    }

    private void initData() {
        // The LIKE pattern is a substring match on the type text, so for newsType 1 a row whose
        // type is "11," also matches.
        cursor = db.query("lemon_newsdetail", null, "type like ?", new String[]{"%" + newsType + "%"}, null, null, "editDate desc");
        if (cursor.getCount() >= 1) {
            // Walks newest first and stops after 50 readable rows.
            for (int i = 0; i < cursor.getCount(); i++) {//50条数据轮询
                if (cursor.moveToPosition(i)) {
                    try {
                        // A row that throws while being read is skipped without a message.
                        baseNewsDetails.add(getDatefromDB());
                    } catch (Exception e){
                    }
                    if (baseNewsDetails.size() > 49) break;
                } else {
                    // If positioning fails the query is run again and the loop goes on with the
                    // fresh cursor.
                    cursor = db.query("lemon_newsdetail", null, "type like ?", new String[]{"%" + newsType + "%"}, null, null, "editDate desc");
                }
                Logger.i(TAG, "cursorcount" + i + ":" + cursor.getPosition());
            }

            // Shows a cached sample at once, with count 0 so no "new items" tip appears, before
            // any network work.
            randomNews();
            refreshLv(0);
            cursor.close();
            // Clears the batch lists so the server load that follows starts from an empty list.
            newsDetails.clear();
            showIds.clear();
            showTopNewses.clear();

            Logger.i(TAG, "mIsFirst:"+mIsFirst);
            if (newsDetails.size() != 0 && !mIsFirst) {
                refreshRlw.setRefreshing(true);
            } else {
                // Loading overlay; refreshLv hides it, and so does a failed list request.
                rl_first_show.setVisibility(View.VISIBLE);

                // loadTopNews fetches the pinned items and then starts pullDown.
                loadTopNews();
            }

        } else {
            // Nothing cached for this category: show the overlay and go straight to the network.
            rl_first_show.setVisibility(View.VISIBLE);

            loadTopNews();
        }

    }

    /**
     * Picks up to 10 distinct pool indices by rejection sampling. For a pool of 25, random indices
     * are drawn and repeats dropped until 10 are stored; it returns 10. A pool of 10 or fewer is
     * added whole and its size returned, without recording showIds. On pull-down the current list
     * is first moved to saveNewsDetails.
     */
    private int randomNews() {
        if (isPullDown) {
            saveNewsDetails.clear();
            saveNewsDetails.addAll(newsDetails);
            newsDetails.clear();
        }
        int count = baseNewsDetails.size();

        if (count < 11) {
            newsDetails.addAll(baseNewsDetails);
        } else {
            count = 0;
            int[] result = new int[10];
            while (count < 10) {
                // Math.random() is in [0, 1), so num is in [0, size).
                int num = (int) (Math.random() * baseNewsDetails.size());
                boolean flag = true;
                for (int j = 0; j < count; j++) {
                    if (num == result[j]) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    result[count] = num;
                    newsDetails.add(baseNewsDetails.get(num));

                    // Recorded so getBaseData leaves these ids out of the next pool.
                    showIds.add(baseNewsDetails.get(num).getArticleID());
                    count++;
                }

            }
        }

        return count;
    }

    /**
     * Fetches pinned items with a GET; onFinish runs after success or failure, so the list load
     * always follows, as a pull-down.
     */
    private void loadTopNews() {
        final StringRequest request = new StringRequest(url);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                isPullDown = true;
                pullDown();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Only HTTP 200 with body code 1000 replaces newsTop; otherwise the previous
                // pinned list is kept.
                if (response.responseCode() == 200) {
                    tv_reload.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        int code = jsonObject.optInt("code");
                        if (code == 1000) {
                            List<NewsDetail> latestTopNewses = new ArrayList<>();
                            latestTopNewses.addAll(newsTop);
                            newsTop = JsonUtils.parseTopNews(jsonObject.getJSONArray("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Removes the "<type>topflag<id>" keys for the given old list and writes true for each id in
     * newsTop, then commits both in one editor.
     */
    private void newstopToSp(List<NewsDetail> latestTopNewses) {
        SharedPreferences.Editor edit = shared.edit();
        for (int m = latestTopNewses.size() - 1; m >= 0; m--) {
            edit.remove(newsType + "topflag" + latestTopNewses.get(m).getArticleID());
        }

        for (int i = 0; i < newsTop.size(); i++) {
            edit.putBoolean(newsType + "topflag" + newsTop.get(i).getArticleID(), true);
        }
        edit.commit();
    }

    private void initListener() {

        refreshRlw.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Logger.i(TAG, "onPullDownToRefresh");
                if (!isRefreshing) {
                    isRefreshing = true;
                    mHandler.removeMessages(ReFreshed);

                    loadTopNews();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Logger.i(TAG, "onPullUpToRefresh");
                // Pull-up loads another batch below the current list.
                if (!isRefreshing) {
                    isRefreshing = true;
                    isPullDown = false;
                    pullDown();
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
        // Reaching the last item while idle triggers the same load-more as pull-up, guarded by the
        // same flag.
        rlw.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == (totalItemCount - 1) && visibleItemCount > 0) {
                    // 加载更多功能的代码
                    if (!isRefreshing) {
                        isRefreshing = true;
                        isPullDown = false;
                        pullDown();
                    }
                }
            }
        });
    }

    /**
     * Items with type -1 are ads built by getAdfromDB. Articles open the detail screen for result,
     * request code 1, and ads report a click and then open their link. Either way the id is marked
     * read in preferences.
     */
    private void openDetail(final int position) {
        boolean isAds = false;
        if (showTopNewses.get(position).getType() == -1) {
            isAds = true;
        }
        int articleId = showTopNewses.get(position).getArticleID();
        boolean haveRead = shared.getBoolean("newsread" + articleId, false);
        Log.e("InfoNewsFragment", "onItemClick: " + articleId);
        if (!isAds) {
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
            // Passes the position after the tapped one together with the list saved by
            // saveSlideToBotList.
            intent.putExtra("slideToBotPos", position+1);
            startActivityForResult(intent, 1);
            Log.e("cacheweb1", "click:" + System.currentTimeMillis());
        } else {
            // Reports the ad click with a PUT carrying the ad id; the response is only logged.
            final StringRequest stringRequest = new StringRequest(Config.NewsAdUrl + "?adID=" + articleId, RequestMethod.PUT);
            CallServer.getInstance().request(4, stringRequest, new SimpleResponseListener<String>() {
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
        if (!haveRead) {
            shared.edit().putBoolean("newsread" + articleId, true).commit();
        }
    }

    /**
     * Serializes the displayed list with Gson under "slideToBotList" just before the detail screen
     * starts.
     */
    private void saveSlideToBotList() {
        SharedPreferences.Editor edit = shared.edit();
        Gson gson = new Gson();
        Logger.e("llllllllllllllllllll", "------" + showTopNewses.size());
        String json = gson.toJson(showTopNewses);
        Logger.e("llllllllllllllllllll", json);
        edit.putString("slideToBotList", json);
        edit.commit();
    }

    /**
     * saveData stores loadTime plus ten minutes, so the server is asked again only after that. A
     * fetch at minute 0 stores minute 10: a pull at minute 5 samples the cache, and a pull at
     * minute 11 goes to the server. A missing value of 0 always means the server.
     */
    private void pullDown() {
        Calendar calendar = Calendar.getInstance();
        loadTime = calendar.getTimeInMillis();

        long lasttime = shared.getLong("newsLastUpdateTime" + newsType, 0);
        if (lasttime < loadTime) {//10分钟内不允许加载数据
            findDataId(calendar);
        } else {
            shortTimeShowData(calendar);
        }
    }

    /**
     * Rebuilds the unseen pool and the list of missing ids, then always asks the server for 30
     * items; getBaseData's result is not used here.
     */
    private void findDataId(Calendar calendar) {
        Cursor c = db.query("lemon_articleid", null, selection, null, null, null, "editDate desc");
        if (c.getCount() < 1) {
            // When lemon_articleid has no rows for this type, iDsList is sent as it stands,
            // without clearing.
            loadData(calendar, 30);
        } else {
            iDsList.clear();
            getBaseData(c);
            loadData(calendar, 30);
            c.close();
        }
    }

    /**
     * Inside the ten-minute window, shows a batch from the cache when getBaseData finds a full
     * pool. Otherwise it falls back to the server.
     */
    private void shortTimeShowData(final Calendar calendar) {

        Log.e(selection, "showData------" + System.currentTimeMillis());
        Cursor c = db.query("lemon_articleid", null, selection, null, null, null, "editDate desc");
        if (c.getCount() < 1) {
            loadData(calendar, 30);
        } else {
            List<NewsDetail> showNews = new ArrayList<>();
            iDsList.clear();
            boolean hasBase = getBaseData(c);
            if (hasBase) {
                int count = randomNews();
                insertAd(count);
            } else {
                loadData(calendar, 30);
            }
        }
    }

    /**
     * Walks lemon_articleid newest first, counting up to 50 ids not in showIds. Each id with a
     * cached body goes into baseNewsDetails; one without a body goes into iDsList (up to 30). It
     * returns true only when 50 ids were counted and none was missing. With 40 unseen ids all
     * cached it returns false, because 40 < 50.
     */
    private boolean getBaseData(Cursor c) {
        baseNewsDetails.clear();
        int newsDetailCount = 0;
        String savedIds = "";
        while (c.moveToNext() && newsDetailCount < 50) {//50条数据轮询
            int articleID = c.getInt(c.getColumnIndex("articleID"));
            boolean flag = true;
            for (int i = 0; i < showIds.size(); i++) {
                if (showIds.get(i) == articleID) {
                    flag = false;
                }
            }
            if (flag) {
                // Assigns the field because getDatefromDB reads its current row.
                cursor = db.query("lemon_newsdetail", null, "articleID=" + articleID, null, null, null, "editDate desc");
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    Logger.e("crash", articleID + "");
                    if (!cursor.isAfterLast()) {
                        try {
                            baseNewsDetails.add(getDatefromDB());
                            // savedIds is only logged.
                            savedIds += ", " + cursor.getInt(cursor.getColumnIndex("articleID"));
                        } catch (Exception e){

                        }
                    }
                } else if (iDsList.size() < 30) {
                    InfoNewsPost.IDsEntity iDsEntity = new InfoNewsPost.IDsEntity(articleID);
                    iDsList.add(iDsEntity);
                }
                cursor.close();
                newsDetailCount++;
            }
        }
        Logger.e("shuaxinbba", savedIds);
        if (iDsList.size() > 0 || newsDetailCount < 50) {//iDsList长度大于0，表示需要跟服务器刷新ids
            return false;//表示需要跟服务器拿数据
        }
        return true;
    }

    /**
     * Builds a NewsDetail from the current row of the field cursor. The type is set to newsType,
     * not read from the column, and the pinned flag is cleared; every caller wraps this in
     * try/catch and drops the row on any exception.
     */
    private NewsDetail getDatefromDB() {
        NewsDetail newsDetail = new NewsDetail();
        newsDetail.setArticleID(cursor.getInt(cursor.getColumnIndex("articleID")));
        newsDetail.setType(newsType);
        Log.e("nmmmarticleId", "===" + cursor.getInt(cursor.getColumnIndex("articleID")));
        NewsDetail.NewsEntity newsEntity = new NewsDetail.NewsEntity();
        newsEntity.setArticleID(cursor.getInt(cursor.getColumnIndex("articleID")));
        newsEntity.setDispType(cursor.getInt(cursor.getColumnIndex("dispType")));
        newsEntity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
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
     * 向服务器请求资讯列表，携带本地缺少正文的ids
     */
    private void loadData(final Calendar calendar, final int loadNum) {
        // POSTs a JSON InfoNewsPost holding the last update time, the start time, the ids that
        // lack bodies and the wanted count. Response items are sorted by itemType: 1010 id lists,
        // 1020 new bodies, and 1030 edits plus deletions. randomNews then merges them in memory
        // before saveData writes them.
        StringRequest request = new StringRequest(url, RequestMethod.POST);
        InfoNewsPost infoNewsPost = new InfoNewsPost();
        // The literal 'T' gives strings shaped like yyyy-MM-ddTHH:mm:ss.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd" + "'T'" + "HH:mm:ss");
        startTime = dft.format(calendar.getTime());
        // Null on the first load for a category; by default Gson leaves null fields out of the
        // JSON.
        String lastTime = shared.getString("newsLastUpdateDate" + newsType, null);
        infoNewsPost.setLastUpdateTime(lastTime);
        infoNewsPost.setStartTime(startTime);
        infoNewsPost.setIDs(iDsList);
        infoNewsPost.setNewsCount(loadNum);
        Gson gson = new Gson();
        String json = gson.toJson(infoNewsPost);
        Log.e(TAG, "onSucceed: url------" + url);
        Log.e(TAG, "onSucceed: json------" + json);
        request.setDefineRequestBodyForJson(json);
        CallServer.getInstance().request(1, request, new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.responseCode() == 200) {
                    Log.i(TAG, "请求资讯列表成功时，回调：" + response.get());
                    List<NewsId> newsIds = new ArrayList<>();
                    List<InfoNews> newsBody = new ArrayList<>();
                    List<InfoNews> editNewsBody = new ArrayList<>();
                    List<Integer> deleteNews = new ArrayList<>();
                    tv_reload.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        int code = jsonObject.optInt("code");
                        if (code == 1000) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray items = data.getJSONArray("items");
                            // Each matching item replaces the list set by an earlier item of the
                            // same itemType rather than adding to it.
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject newsObject = items.getJSONObject(i);

                                switch (newsObject.optInt("itemType")) {
                                    case 1010:
                                        newsIds = JsonUtils.parseNewsId(newsObject);
                                        break;
                                    case 1020:
                                        newsBody = JsonUtils.parseNewsBody(newsObject);
                                        break;
                                    case 1030:
                                        editNewsBody = JsonUtils.parseEditNewsBody(newsObject);
                                        deleteNews = JsonUtils.parseDeleteNews(newsObject);
                                        break;
                                }
                            }
                        } else {
                            // A non-1000 code ends the refresh without saving, so the stored
                            // timestamp is unchanged and the next pull asks the server again.
                            refreshRlw.onRefreshComplete();
                            isRefreshing = false;
                            return;
                        }
                    } catch (JSONException e) {
                        // On a parse error the lists parsed so far, possibly empty, still go
                        // through merging and saving.
                        e.printStackTrace();
                    }
                    int size = baseNewsDetails.size() + newsBody.size();
                    Logger.e(TAG, "" + size);
                    // The on-screen merge runs before the database write, using the in-memory
                    // lists.
                    randomNews(newsBody, editNewsBody, deleteNews);
                    Log.e(TAG, "saveData" + System.currentTimeMillis());
                    saveData(newsIds, newsBody, editNewsBody, deleteNews);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Shows the reload hint, ends the refresh and hides the overlay; nothing is saved.
                tv_reload.setVisibility(View.VISIBLE);
                refreshRlw.onRefreshComplete();
                isRefreshing = false;
                rl_first_show.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Samples up to 10 items from cached articles plus the new bodies, dropping deleted ids and
     * using edited versions. If both sources are empty but some ids were shown before, showIds is
     * cleared and pullDown runs again so those ids become eligible.
     */
    private void randomNews(List<InfoNews> newsBody, List<InfoNews> editNewsBody, List<Integer> deleteNews) {
        int count = 0;
        int maxCount = baseNewsDetails.size() + newsBody.size();
        if (baseNewsDetails.size() + newsBody.size() == 0) {
            if (showIds.size() != 0) {
                showIds.clear();
                pullDown();
            }

        } else {
            outer:
            for (int i = newsDetails.size() - 1; i >= 0; i--) {
                for (int k = 0; k < deleteNews.size(); k++) {
                    if (newsDetails.get(i).getArticleID() == deleteNews.get(k)) {
                        newsDetails.remove(i);
                        continue outer;
                    }
                }
                for (int j = 0; j < editNewsBody.size(); j++) {
                    NewsDetail newsDetail = editNewsBody.get(j).getNewsDetail();
                    if (newsDetails.get(i).getArticleID() == newsDetail.getArticleID()) {
                        String typeName = "";
                        // Type ids are joined without separators, so the contains test is a
                        // substring match.
                        for (int m = 0; m < newsDetail.getNews().getNewsList().size(); m++) {
                            typeName += (newsDetail.getNews().getNewsList().get(m).getTypeID());
                        }
                        if (!typeName.contains(newsType + "")) {//newsDetail没有了当前type
                            newsDetails.remove(i);
                            continue outer;
                        }
                    }
                }
            }
            // The surviving list moves aside so refreshLv can place the new batch above it.
            if (isPullDown) {//保存旧list，再添加新的newsDetails
                saveNewsDetails.clear();
                saveNewsDetails.addAll(newsDetails);
                newsDetails.clear();
            }


            // Cap of 10. With 3 cached and 4 new items maxCount is 7, and drawing goes on until
            // all 7 indices are used.
            if (maxCount >= 10) {
                maxCount = 10;
            }
            int[] result = new int[maxCount];
            while (count < maxCount) {
                // One index space covers both sources: indices below baseNewsDetails.size() are
                // cached items, and the rest map to newsBody[num - baseNewsDetails.size()].
                int num = (int) (Math.random() * (baseNewsDetails.size() + newsBody.size()));
                boolean flag = true;
                for (int i = 0; i < count; i++) {
                    //数字已存在
                    if (num == result[i]) {
                        flag = false;
                        break;
                    }

                }
                // A cached item that the server marked deleted is rejected and its index is not
                // recorded.
                if (flag && num < baseNewsDetails.size()) {
                    for (int k = 0; k < deleteNews.size(); k++) {
                        if (deleteNews.get(k) == baseNewsDetails.get(num).getArticleID()) {
                            flag = false;
                            break;
                        }
                    }
                }

                if (flag) {
                    result[count] = num;
                    NewsDetail newsDetail = null;

                    if (num < baseNewsDetails.size()) {
                        newsDetail = baseNewsDetails.get(num);
                        // If the server sent an edit for the picked article, the edited version
                        // replaces the cached one.
                        for (int j = 0; j < editNewsBody.size(); j++) {
                            if (editNewsBody.get(j).getNewsDetail().getArticleID() == baseNewsDetails.get(num).getArticleID()) {
                                newsDetail = editNewsBody.get(j).getNewsDetail();
                            }
                        }
                    } else {
                        if (newsBody.size() > 0) {
                            newsDetail = newsBody.get(num - baseNewsDetails.size()).getNewsDetail();
                        }
                    }
                    newsDetails.add(newsDetail);
                    showIds.add(newsDetail.getArticleID());
                    count++;
                }

            }
            Logger.e("shuaxinbba2", showIds.toString());
            // The batch size decides whether ads are added.
            insertAd(count);

        }
    }

    /**
     * @param newsBody     //新插入
     * @param editNewsBody //要编辑的新闻
     */
    private void saveData(List<NewsId> newsIds, List<InfoNews> newsBody, List<InfoNews> editNewsBody, List<Integer> deleteNews) {
        db.beginTransaction();
        for (int i = 0; i < deleteNews.size(); i++) {
            int delete = db.delete("lemon_articleid", "articleID=" + String.valueOf(deleteNews.get(i)), null);
        }
        for (int i = 0; i < newsIds.size(); i++) {
            NewsId newsId = newsIds.get(i);
            insertOrUpdate(db, newsId);
        }
        for (int i = 0; i < newsBody.size(); i++) {
            NewsDetail newsDetail = newsBody.get(i).getNewsDetail();
            Cursor c = db.query("lemon_newsdetail", null, "articleID=" + newsDetail.getArticleID(), null, null, null, "editDate desc");
            if (c.getCount() < 1) {//判断表中是否有重复条目，已有的新闻不再插入而是更新
                long l = db.insert("lemon_newsdetail", null, putNewsDetailValue(newsDetail, 0));
                Logger.e("savesave", l + "");
            } else {
                db.update("lemon_newsdetail", putNewsDetailValue(newsDetail, 1), "articleID=" + newsDetail.getArticleID(), null);
            }
        }
        for (int i = 0; i < editNewsBody.size(); i++) {
            NewsDetail newsDetail = editNewsBody.get(i).getNewsDetail();
            db.update("lemon_newsdetail", putNewsDetailValue(newsDetail, 1), "articleID=" + newsDetail.getArticleID(), null);
        }

        SharedPreferences.Editor edit = shared.edit();
        // 1000 * 60 * 10 = 600000 ms, the ten-minute window pullDown checks.
        edit.putLong("newsLastUpdateTime" + newsType, loadTime + 1000 * 60 * 10);
        edit.putString("newsLastUpdateDate" + newsType, startTime);
        edit.commit();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Looks for the id within this category and updates its editDate, or inserts a new row. The
     * update's WHERE clause matches the id in every category. It reassigns the field cursor.
     */
    private void insertOrUpdate(SQLiteDatabase db, NewsId newsId) {
        cursor = db.query("lemon_articleid", null, "articleID=" + newsId.getArticleID() + " and " + selection, null, null, null, null);
        if (cursor.getCount() != 0) {
            ContentValues updateValue = new ContentValues();
            updateValue.put("editDate", timeStrtoLong(newsId.getEditDate()));
            db.update("lemon_articleid", updateValue, "articleID=" + newsId.getArticleID(), null);
        } else {
            int l = (int) db.insert("lemon_articleid", null, putNewsIdValue(newsId));
        }
        cursor.close();
    }

    /**
     * Builds a lemon_articleid row tagged with this category and showTime 0; null input gives
     * null.
     */
    private ContentValues putNewsIdValue(NewsId newsId) {
        ContentValues newsIdValue;
        if (newsId == null) {
            return null;
        }
        newsIdValue = new ContentValues();
        newsIdValue.put("articleID", newsId.getArticleID());
        newsIdValue.put("editDate", timeStrtoLong(newsId.getEditDate()));
        newsIdValue.put("type", newsType);
        newsIdValue.put("showTime", 0);
        return newsIdValue;
    }

    /**
     * sqlflag 1 means update: articleID is left out of the values. When the item has a type list,
     * its lemon_articleid row for this category is also upserted or deleted, in its own
     * transaction, depending on whether the list still has newsType.
     */
    private ContentValues putNewsDetailValue(final NewsDetail newsDetail, int sqlflag) {
        final ContentValues newsDetailValue;
        if (newsDetail == null) {
            return null;
        }
        newsDetailValue = new ContentValues();
        int articleID = newsDetail.getArticleID();
        if (sqlflag != 1) {
            newsDetailValue.put("articleID", articleID);
        }
        NewsDetail.NewsEntity news = newsDetail.getNews();
        List<NewsDetail.NewsEntity.NewsListEntity> newsList = news.getNewsList();
        // Without a type list the column is just the number; otherwise it is a comma-terminated
        // list, e.g. types 3 and 12 give "3,12,".
        if (newsList == null) {
            newsDetailValue.put("type", "" + newsType);
        } else {
            String typeName = "";
            for (int i = 0; i < newsList.size(); i++) {
                NewsDetail.NewsEntity.NewsListEntity newsListEntity = newsList.get(i);
                typeName += (newsListEntity.getTypeID() + ",");
            }
            newsDetailValue.put("type", typeName);
            if (sqlflag == 1) {
                final SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                if (typeName.contains("" + newsType)) {//当该类型含有当前新闻类型
                    insertOrUpdate(db, new NewsId(articleID, news.getEditDate()));
                } else {//当该类型不含当前新闻类型，则删除对应的newsId
                    db.delete("lemon_articleid", "articleID=" + articleID + " and " + selection, null);
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }

        }
        newsDetailValue.put("dispType", news.getDispType());
        newsDetailValue.put("title", news.getTitle());
        newsDetailValue.put("editDate", timeStrtoLong(news.getEditDate()));
        newsDetailValue.put("picOne", news.getPicOne());
        newsDetailValue.put("picTwo", news.getPicTwo());
        newsDetailValue.put("picThree", news.getPicThree());
        newsDetailValue.put("startReadTimes", news.getStartReadTimes());
        newsDetailValue.put("realReadTimes", news.getRealReadTimes());
        newsDetailValue.put("body", newsDetail.getBody());
        return newsDetailValue;
    }

    /**
     * 文本时间转时间戳
     */
    public long timeStrtoLong(String timeStr) {
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long times = 0;
        if (date != null) {
            times = date.getTime();
        }
        return times;
    }

    /**
     * Ads are added only to batches of at least 5 items. An empty ad table or an expired change
     * time (or the first page) triggers a fresh download; otherwise cached ads are used. Smaller
     * batches go straight to refreshLv.
     */
    private void insertAd(int count) {
        Logger.e("adadadadadad", "count:" + count);
        if (count >= 5) {
            Cursor cursor1 = db.query("lemon_ads", null, null, null, null, null, null);
            if (cursor1.getCount() <= 0) {
                loadAds(count);

            } else {
                long changetime = shared.getLong("adschangetime", 0);
                // 到了广告更换时间或首个页面时重新加载广告
                if (changetime < System.currentTimeMillis() || mIsFirst) {
                    db.execSQL("delete from lemon_ads");
                    loadAds(count);
                } else {
                    returnAds(count);
                }
            }
        } else {
            refreshLv(count);
        }

    }

    /**
     * Draws two ads by weight from the rows with typeID 1001. With weights 3 and 1 (sum 4), randA
     * = 2 gives 2 - 3 < 0 and picks the first. randB = 3 gives 0 after the first row and -1 after
     * the second, so it picks the second. nextInt needs a positive bound, so the weights must sum
     * above zero.
     */
    private void returnAds(int count) {
        Log.e(selection, "returnAds------" + System.currentTimeMillis());
        Cursor cursor = db.query("lemon_ads", null, "typeID=1001", null, null, null, null);
        int sumW = 0;
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                sumW += cursor.getInt(cursor.getColumnIndex("weight"));
            }
            Random random = new Random();
            int randA = random.nextInt(sumW);
            int randB = random.nextInt(sumW);
            cursor.moveToPosition(-1);
            NewsDetail newsDetailA = null;
            NewsDetail newsDetailB = null;

            // 按权重取出randA、randB对应的广告
            while (true) {
                // Rows ran out before both picks were made, so the list is shown without ads.
                if (!cursor.moveToNext()) {
                    refreshLv(count);
                    return;
                }

                int thisW = cursor.getInt(cursor.getColumnIndex("weight"));
                if (randA >= 0) {
                    randA -= thisW;
                    if (randA < 0) {
                        newsDetailA = getAdfromDB(cursor);
                    }
                }
                if (randB >= 0) {
                    randB -= thisW;
                    if (randB < 0) {
                        newsDetailB = getAdfromDB(cursor);
                    }
                }
                if (randA < 0 && randB < 0) {
                    break;
                }
            }
            List<NewsDetail> _list = new ArrayList<>();
            _list.addAll(newsDetails);
            newsDetails.clear();
            showAdPosts.clear();
            int i;
            // size - count is where the new batch starts, so ad A goes after the fifth new item.
            // With 20 old and 10 new items, ad A lands at index 25 and ad B is added at the end.
            for (i = 0; i < _list.size() - count + 5; i++) {
                newsDetails.add(_list.get(i));
            }
            newsDetails.add(newsDetailA);
            toShowAdList(newsDetailA);
            for (i = _list.size() - count + 5; i < _list.size(); i++) {
                newsDetails.add(_list.get(i));
            }
            // The second ad is added only to full batches of 10.
            if (count >= 10) {
                newsDetails.add(newsDetailB);
                toShowAdList(newsDetailB);
            }
        }
        refreshLv(count);
    }

    /**
     * 从数据库中取广告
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
     * On pull-down the held-back older list is added after the new batch. Pinned items always go
     * first, and entries with a pinned id are removed from the batch. The adapter receives the
     * combined list and the pinned count. A non-zero count shows the tip, which the handler hides
     * 2000 ms later.
     */
    private void refreshLv(int count) {
        if (isPullDown) {
            showTopNewses.clear();
            if (saveNewsDetails.size() > 0) {
                newsDetails.addAll(saveNewsDetails);
            }
            for (int i = 0; i < newsTop.size(); i++) {
                showTopNewses.add(newsTop.get(i));
                for (int j = 0; j < newsDetails.size(); j++) {
                    if (newsDetails.get(j).getArticleID() == newsTop.get(i).getArticleID()) {
                        newsDetails.remove(j);
                    }
                }
            }
            showTopNewses.addAll(newsDetails);
            if (count != 0) {
                tv_fresh.setText("成功为您推荐" + count + "条新内容");
                tv_fresh.setVisibility(View.VISIBLE);
                animatordownTvResh.start();
                animatordownRlw.start();
                mHandler.sendEmptyMessageDelayed(ReFreshed, 2000);
            }
            infoNewsAdapter2.setData(showTopNewses, newsType, newsTop.size());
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
        // Ends the refresh in both branches and posts the current ad impressions whenever the list
        // is non-empty.
        refreshRlw.onRefreshComplete();
        isRefreshing = false;
        rl_first_show.setVisibility(View.GONE);
        Gson gson = new Gson();
        if (showTopNewses != null && showTopNewses.size() != 0) {
            // showAdPosts is cleared only in returnAds, so a refresh with no new ads posts the
            // previous picks again.
            StringRequest request2 = new StringRequest(Config.NewsAdUrl, RequestMethod.POST);
            String json = gson.toJson(showAdPosts);
            Log.d("guanggao", "request: " + json);
            request2.setDefineRequestBodyForJson(json);
            CallServer.getInstance().request(4, request2, new SimpleResponseListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                }
            });
        }

    }

    /**
     * Records one impression for each ad placed in the list.
     */
    private void toShowAdList(NewsDetail newsDetail) {
        ShowAdPost showAdPost = new ShowAdPost();
        showAdPost.setAdID(newsDetail.getArticleID());
        showAdPost.setCount(1);
        showAdPosts.add(showAdPost);
    }

    /**
     * Downloads ads and stores each row. Only when every insert succeeds does the next change time
     * move 24 hours ahead (86400000 ms). onFinish calls returnAds whether the request succeeded or
     * failed, so the list is always shown.
     */
    private void loadAds(final int count) {
        final StringRequest request = new StringRequest(Config.NewsAdUrl);
        CallServer.getInstance().request(2, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The request may finish after onDestroyView closed the database.
                if (!db.isOpen()) return;
                Logger.e("adadadadadad", "adrequest:" + response.get());
                List<AdWeight> adWeights = JsonUtils.parseAds(response.get());
                boolean isSave = true;
                for (AdWeight adWeight : adWeights) {
                    int weight = adWeight.getWeight();
                    Advertisement ad = adWeight.getAdvertisement();
                    ContentValues adValue = new ContentValues();
                    adValue.put("weight", weight);
                    adValue.put("typeID", ad.getTypeID());
                    adValue.put("adid", ad.getAdid());
                    adValue.put("dispType", ad.getDispType());
                    adValue.put("title", ad.getAdTitle());
                    adValue.put("modifyedDate", ad.getModifyedDate());
                    adValue.put("picOne", ad.getPicOne());
                    adValue.put("picTwo", ad.getPicTwo());
                    adValue.put("picThree", ad.getPicThree());
                    adValue.put("clickTimes", ad.getClickTimes());
                    adValue.put("link", ad.getLink());
                    long i = db.insert("lemon_ads", null, adValue);
                    if (i == -1) {
                        isSave = false;
                    }
                }

                if (isSave) {
                    SharedPreferences.Editor edit = shared.edit();
                    edit.putLong("adschangetime", System.currentTimeMillis() + 1000 * 60 * 60 * 24);
                    edit.commit();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                returnAds(count);
            }
        });
    }

    /**
     * On ReFreshed, runs the up animators that slide the tip and the list 38dp up, hiding the tip.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ReFreshed:
                    animatorupTvResh.start();
                    animatorupRlw.start();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from openDetail; the adapter redraws every row when the detail
        // screen returns.
        if (requestCode == 1) {
            infoNewsAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database again when the fragment itself is destroyed.
        db.close();
    }
}
