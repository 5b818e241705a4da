/*
 * Shows one of five kinds of paged records for a name, chosen by the integer intent extra "type"
 * (0 to 4). onCreate reads both extras, initView sets up the list and the per-type title and
 * backing list, and then loadData sends the first request. Each loader builds a URL from a Config
 * base, the encoded name and the page counter, then parses error_code and result. It appends the
 * items to that type's list and gives the whole list to the adapter. The first successful page
 * puts the total in the title and turns on pull-up loading; each later pull-up calls loadData
 * again. The fields page, type and the chosen list are shared by all these steps, and page moves
 * forward only after a page succeeds.
 */
package com.oblarel.NewCloudApp.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.oblarel.NewCloudApp.adapter.RiskAdapter;
import com.oblarel.NewCloudApp.beans.AnnouncementData;
import com.oblarel.NewCloudApp.beans.DiscreditData;
import com.oblarel.NewCloudApp.beans.ExecutorData;
import com.oblarel.NewCloudApp.beans.ProceedingsData;
import com.oblarel.NewCloudApp.beans.ReportData;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.views.BookListFooterLayout;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskActivity extends BaseActivity {
    /**
     * Tag passed to every Logger call in this activity.
     */
    private String TAG = "RiskActivity";
    @Bind(R.id.ibtn_back)
    ImageButton ibtnBack;
    @Bind(R.id.ibtn_share)
    ImageButton ibtnShare;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pull_rlw)
    PullToRefreshRecyclerView pullRlw;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * RecyclerView held inside pullRlw; it gets the layout manager and the adapter.
     */
    private RecyclerView rlw;
    private RiskAdapter riskAdapter;
    /**
     * initView creates only the list that matches type; the other four stay null, and each loader
     * touches only its own list.
     */
    private List<ReportData.Report> reportList;
    private List<ProceedingsData.Proceedings> proceedingsList;
    private List<AnnouncementData.Announcement> annauncementList;
    private List<DiscreditData.Discredit> discreditList;
    private List<ExecutorData.Executor> executorList;
    /**
     * Read from the intent with a default of 0. Values 0 to 4 pick the title, list, loader and
     * adapter mode; any other value sets none of them and loads nothing.
     */
    private int type;
    /**
     * Overwritten in onCreate by the "name" extra; each request appends it URL-encoded.
     */
    private String name = "";
    /**
     * One-based page to request next. It is raised only after a successful parse, so a failed page
     * is asked for again on the next pull. While it is 1, the callbacks treat the load as the
     * first one.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk);
        ButterKnife.bind(this);
        // Extras must be read before initView, because the adapter and the per-type list both
        // depend on type.
        type = getIntent().getIntExtra("type", 0);
        name = getIntent().getStringExtra("name");
        initView();
        // Sent after initView, because the response callback appends to the list that initView
        // creates.
        loadData();
    }

    private void initView() {
        // Pulling stays off until the first page succeeds, so the user cannot start a second
        // request while the first is still running.
        pullRlw.setMode(PullToRefreshBase.Mode.DISABLED);
        rlw = pullRlw.getRefreshableView();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rlw.setLayoutManager(mLayoutManager);
        // The adapter is given type so it knows which of its setters will feed it data.
        riskAdapter = new RiskAdapter(this, type);
        rlw.setAdapter(riskAdapter);
        pullRlw.setFooterLayout(new BookListFooterLayout(this));
        // Only pull-up does anything. The PULL_FROM_END mode set after the first page enables only
        // that direction, so the empty pull-down handler is not used.
        pullRlw.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Asks for whatever page is current, which is the page after the last one that
                // loaded.
                loadData();
            }
        });
        // Must match the switch in loadData: the list created here is the one that loader appends
        // to.
        switch (type) {
            case 0:
                tvTitle.setText("开庭公告");
                reportList = new ArrayList<>();
                break;
            case 1:
                tvTitle.setText("法律诉讼");
                proceedingsList = new ArrayList<>();
                break;
            case 2:
                tvTitle.setText("法院公告");
                annauncementList = new ArrayList<>();
                break;
            case 3:
                tvTitle.setText("失信信息");
                discreditList = new ArrayList<>();
                break;
            case 4:
                tvTitle.setText("被执行人");
                executorList = new ArrayList<>();
                break;
            default:
                break;
        }
    }

    /**
     * Both buttons are routed here, but only the back button has a case; it closes the activity.
     */
    @OnClick({R.id.ibtn_back, R.id.ibtn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
        }
    }

    /**
     * Requests one page of records for name. The URL is Config.BusinessReport with name URL-encoded
     * and appended, then "&pageNum=" and the page, e.g. "&pageNum=3" for the third page.
     */
    private void loadReport() {
        String url = Config.BusinessReport + Uri.encode(name) + "&pageNum=" + page;
        StringRequest request = new StringRequest(url);
        // Every loader sends Config.BusinessToken in the Authorization header.
        request.setHeader("Authorization", Config.BusinessToken);
        // Request code 0 is the same for all five loaders. The listener below handles every
        // outcome of this request.
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "loadReport#onSucceed：" + response.get());
                try {
                    JSONObject reportObject = new JSONObject(response.get());
                    // optInt gives 0 when error_code is missing, so a body without that key goes
                    // down the success branch.
                    int errorCode = reportObject.optInt("error_code");
                    if (errorCode == 0) {
                        // The result field is taken as a string and parsed again by GsonUtil into
                        // ReportData, which has total and items.
                        ReportData reportData = GsonUtil.GsonToBean(reportObject.optString("result"), ReportData.class);
                        Logger.i(TAG, "reportData:" + reportData.total);
                        // Pages pile up in reportList, and the full list is passed to the adapter
                        // each time. After pages 1 and 2 of 20 items each, the adapter holds 40.
                        reportList.addAll(reportData.items);
                        riskAdapter.setReport(reportList);
                        // A first page comes from onCreate, not from a pull, so there is no
                        // refresh to end. Instead the title gets the total, for example 42 gives
                        // "开庭公告（42）", and pull-up is turned on.
                        if (page == 1) {
                            tvTitle.setText("开庭公告（" + reportData.total + "）");
                            pullRlw.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        } else {
                            // Later pages come from a pull-up, so the refresh footer is closed
                            // here.
                            pullRlw.onRefreshComplete();
                        }
                        page++;
                    } else {
                        // 300000 on the first page shows the no-data view and keeps pulling off.
                        // Any other code, e.g. a pull past the last page, leaves the list as it is.
                        if (page == 1 && errorCode == 300000) {
                            tvNoData.setVisibility(View.VISIBLE);
                            pullRlw.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        // The refresh is ended on every error code, whether or not the no-data
                        // view was shown.
                        pullRlw.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged; the refresh ends and page
                    // stays the same.
                    Logger.e(TAG, "loadReport", e);
                    pullRlw.onRefreshComplete();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Logger.i(TAG, "loadReport#onFailed：" + response.get());
                // On a network failure the refresh ends and a toast is shown; page stays the same,
                // so the next pull retries it.
                pullRlw.onRefreshComplete();
                showShortToast("数据加载失败！");
            }
        });
    }

    /**
     * Same flow as loadReport, with Config.BusinessProceedings and ProceedingsData; the first page
     * sets the title to "法律诉讼（n）".
     */
    private void loadProceedings() {
        String url = Config.BusinessProceedings + Uri.encode(name) + "&pageNum=" + page;
        StringRequest request = new StringRequest(url);
        request.setHeader("Authorization", Config.BusinessToken);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "loadProceedings#onSucceed：" + response.get());
                try {
                    JSONObject proceedingsObject = new JSONObject(response.get());
                    int errorCode = proceedingsObject.optInt("error_code");
                    if (errorCode == 0) {
                        ProceedingsData proceedingsData = GsonUtil.GsonToBean(proceedingsObject.optString("result"), ProceedingsData.class);
                        Logger.i(TAG, "loadProceedings:" + proceedingsData.total);
                        // Pages pile up in proceedingsList, and the full list goes to the adapter
                        // each time.
                        proceedingsList.addAll(proceedingsData.items);
                        riskAdapter.setProceedings(proceedingsList);
                        if (page == 1) {
                            tvTitle.setText("法律诉讼（" + proceedingsData.total + "）");
                            pullRlw.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        } else {
                            pullRlw.onRefreshComplete();
                        }
                        // Raised only on success, so a failed or empty page is not skipped.
                        page++;
                    } else {
                        // Error 300000 on the first page means there is nothing to show. The
                        // no-data view appears and pulling stays off, so no further page is
                        // requested.
                        if (page == 1 && errorCode == 300000) {
                            tvNoData.setVisibility(View.VISIBLE);
                            pullRlw.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        pullRlw.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "loadProceedings", e);
                    pullRlw.onRefreshComplete();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Ends the refresh so the footer does not stay stuck after a failed pull.
                pullRlw.onRefreshComplete();
                Logger.i(TAG, "loadReport#onFailed：" + response.get());
                showShortToast("数据加载失败！");
            }
        });
    }

    /**
     * Same flow as loadReport, with Config.BusinessAnnouncement and AnnouncementData; the first
     * page sets the title to "法院公告（n）".
     */
    private void loadAnnouncement() {
        String url = Config.BusinessAnnouncement + Uri.encode(name) + "&pageNum=" + page;
        StringRequest request = new StringRequest(url);
        request.setHeader("Authorization", Config.BusinessToken);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "loadAnnouncement#onSucceed：" + response.get());
                try {
                    JSONObject announcementObject = new JSONObject(response.get());
                    int errorCode = announcementObject.optInt("error_code");
                    if (errorCode == 0) {
                        AnnouncementData announcementData = GsonUtil.GsonToBean(announcementObject.optString("result"), AnnouncementData.class);
                        annauncementList.addAll(announcementData.items);
                        // Unlike the other setters, this one is also given the searched name
                        // together with the full list.
                        riskAdapter.setAnnouncement(annauncementList, name);
                        if (page == 1) {
                            tvTitle.setText("法院公告（" + announcementData.total + "）");
                            pullRlw.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        } else {
                            pullRlw.onRefreshComplete();
                        }
                        page++;
                    } else {
                        // Same first-page no-data rule as the other loaders; later error codes
                        // leave the loaded items on screen.
                        if (page == 1 && errorCode == 300000) {
                            tvNoData.setVisibility(View.VISIBLE);
                            pullRlw.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        pullRlw.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "loadAnnouncement", e);
                    pullRlw.onRefreshComplete();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Logger.i(TAG, "loadAnnouncement#onFailed：" + response.get());
                showShortToast("数据加载失败！");
                // The toast is shown before the refresh ends here, but the outcome matches the
                // other loaders: page stays the same.
                pullRlw.onRefreshComplete();
            }
        });
    }

    /**
     * Same flow as loadReport, with Config.BusinessDiscredit and DiscreditData; the first page
     * sets the title to "失信信息（n）".
     */
    private void loadDiscredit() {
        String url = Config.BusinessDiscredit + Uri.encode(name) + "&pageNum=" + page;
        StringRequest request = new StringRequest(url);
        request.setHeader("Authorization", Config.BusinessToken);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "loadDiscredit#onSucceed：" + response.get());
                try {
                    JSONObject discreditObject = new JSONObject(response.get());
                    int errorCode = discreditObject.optInt("error_code");
                    if (errorCode == 0) {
                        DiscreditData discreditData = GsonUtil.GsonToBean(discreditObject.optString("result"), DiscreditData.class);
                        // Pages pile up in discreditList, and the full list goes to the adapter
                        // each time.
                        discreditList.addAll(discreditData.items);
                        riskAdapter.setDiscredit(discreditList);
                        if (page == 1) {
                            tvTitle.setText("失信信息（" + discreditData.total + "）");
                            pullRlw.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        } else {
                            pullRlw.onRefreshComplete();
                        }
                        // The next pull-up asks for the page after this one.
                        page++;
                    } else {
                        if (page == 1 && errorCode == 300000) {
                            tvNoData.setVisibility(View.VISIBLE);
                            pullRlw.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        pullRlw.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "loadDiscredit", e);
                    pullRlw.onRefreshComplete();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Logger.i(TAG, "loadDiscredit#onFailed：" + response.get());
                // Failure ends the refresh and shows the same toast as the other loaders.
                pullRlw.onRefreshComplete();
                showShortToast("数据加载失败！");

            }
        });
    }

    /**
     * Same flow as loadReport, with Config.BusinessExecutor and ExecutorData; the first page sets
     * the title to "被执行人（n）".
     */
    private void loadExecutor() {
        String url = Config.BusinessExecutor + Uri.encode(name) + "&pageNum=" + page;
        StringRequest request = new StringRequest(url);
        request.setHeader("Authorization", Config.BusinessToken);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "loadExecutor#onSucceed：" + response.get());
                try {
                    JSONObject executorObject = new JSONObject(response.get());
                    int errorCode = executorObject.optInt("error_code");
                    if (errorCode == 0) {
                        ExecutorData executorData = GsonUtil.GsonToBean(executorObject.optString("result"), ExecutorData.class);
                        Logger.i(TAG, "executorData:" + executorData.total);
                        // Pages pile up in executorList, and the full list goes to the adapter
                        // each time.
                        executorList.addAll(executorData.items);
                        riskAdapter.setExecutor(executorList);
                        if (page == 1) {
                            tvTitle.setText("被执行人（" + executorData.total + "）");
                            pullRlw.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        } else {
                            pullRlw.onRefreshComplete();
                        }
                        // Raised only on success, like the other loaders.
                        page++;
                    } else {
                        if (page == 1 && errorCode == 300000) {
                            tvNoData.setVisibility(View.VISIBLE);
                            pullRlw.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        pullRlw.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "loadExecutor", e);
                    pullRlw.onRefreshComplete();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Logger.i(TAG, "loadExecutor#onFailed：" + response.get());
                // Failure ends the refresh and leaves page unchanged.
                pullRlw.onRefreshComplete();
                showShortToast("数据加载失败！");

            }
        });
    }

    /**
     * Sends the request for the current page to the loader that matches type. Both onCreate and
     * every pull-up call this; an unknown type sends nothing, so the list stays empty.
     */
    private void loadData() {
        switch (type) {
            case 0:
                loadReport();
                break;
            case 1:
                loadProceedings();
                break;
            case 2:
                loadAnnouncement();
                break;
            case 3:
                loadDiscredit();
                break;
            case 4:
                loadExecutor();
                break;
            default:
                break;
        }
    }
}
