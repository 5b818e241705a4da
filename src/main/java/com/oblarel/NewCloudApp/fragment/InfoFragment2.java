/*
 * Shows the news and product columns as swipeable pages with two tab bars, and caches what the
 * server sends in the "lemonacc" preferences. onCreateView wires the views and starts two
 * asynchronous requests: initData posts the last column update date, then builds the pages through
 * showVp from the server answer or, if that fails, from the cached "columns" string. saveHtmlFile
 * checks the detail page template with a HEAD request and downloads it to the SD card only when
 * its Last-Modified time is newer than the stored one. The column editor is opened for result, and
 * the position it returns picks the visible page.
 */
package com.oblarel.NewCloudApp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.activity.DetailActivity;
import com.oblarel.NewCloudApp.activity.InfoColumnEditActivity;
import com.oblarel.NewCloudApp.adapter.PubFrgPagerAdapter;
import com.oblarel.NewCloudApp.beans.Column;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.JsonUtils;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.SDCardHelper;
import com.oblarel.NewCloudApp.views.tablayout.SlidingTabLayout;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoFragment2 extends Fragment {
    private String TAG = "InfoFragment2";
    private View view;

    /**
     * Raw JSON of the cached column list, read back from preferences whenever the server answer
     * cannot be used.
     */
    private String columnsStr;

    private RelativeLayout ibtn_search;
    private SlidingTabLayout slidingTabLayout;
    private InfoProdFragment infoProdFragment1;

    private TabLayout tab;
    private View vLine;
    private RelativeLayout.LayoutParams layoutParams;
    private ViewPager vp;
    /**
     * Page fragments, rebuilt in showVp in the same order as columns, so index i of both lists
     * describes the same tab.
     */
    private List<Fragment> infoVpFrgs;
    private PubFrgPagerAdapter adapter;
    private List<Column> columns;
    /**
     * Columns listed by the server as changed; their per-column counters are reset in initData.
     */
    private List<Column> columnchanges;
    private ImageView iv_column_edit;
    private String[] event_id = {"NewsTopNews","NewsAccounting","NewsTaxManage","CommodityCourses","CommodityBooks"};

    private SharedPreferences shared;//本地存储columns
    private int vpPosition=0;//记录传得数据的位置
    /**
     * Becomes the result of committing a fresh server column list and is passed to the column
     * editor.
     */
    private boolean isUpdate = false;
    /**
     * Index of the selected page, set by selectPage or by the editor's result and sent back to the
     * editor.
     */
    private int currentPos=0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_info2, container, false);
        Methods.setStatusBarHeight(getActivity(),view.findViewById(R.id.status_bar));
        ibtn_search = (RelativeLayout) view.findViewById(R.id.ibtn_info_search);
        tab = (TabLayout) view.findViewById(R.id.tab);
        vLine = view.findViewById(R.id.v_line);
        layoutParams = (RelativeLayout.LayoutParams) vLine.getLayoutParams();
        vp = (ViewPager) view.findViewById(R.id.vp_info);
        iv_column_edit = (ImageView) view.findViewById(R.id.iv_column_edit);
        infoVpFrgs = new ArrayList<>();
        // Holds "columns", "columnLastUpdateDate", "lastModified", "newsdeadline" and one
        // "columns"+subKey counter per column.
        shared = getActivity().getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
        columns = new ArrayList<>();
        columnchanges = new ArrayList<>();
        // initView must run before initData, because the request callback reaches showVp, which
        // needs slidingTabLayout.
        initView(view);
        initData();
        ibtn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), DetailActivity.class);
                it.putExtra("url", Config.NewsSearchUrl);
                startActivity(it);
            }
        });

        iv_column_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getActivity(), InfoColumnEditActivity.class);
                // Request code 1 is the only one handled in onActivityResult, where the result
                // code carries the chosen page.
                it.putExtra("currentPos",currentPos);
                it.putExtra("isUpdate",isUpdate);
                startActivityForResult(it,1);
            }
        });

        // Runs independently of the column request; its outcome only touches the SD card file and
        // preferences.
        saveHtmlFile();
        return view;
    }

    //获取html页面
    private void saveHtmlFile() {
        final Random rand = new Random();
        // A random number from 0 to 9999 is appended, so repeated checks use different URLs; HEAD
        // fetches only the headers needed for the comparison.
        final StringRequest stringRequest = new StringRequest(Config.NewsHtmlUrl + rand.nextInt(10000), RequestMethod.HEAD);
        CallServer.getInstance().request(1, stringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                final long lastModified = response.getHeaders().getLastModified();
                // The stored time defaults to 0, so on first use any positive Last-Modified leads
                // to a download.
                if (shared.getLong("lastModified", 0) < lastModified) {
                    StringRequest stringRequest = new StringRequest(Config.NewsHtmlUrl + rand.nextInt(10000));
                    CallServer.getInstance().request(2, stringRequest, new SimpleResponseListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);
                            // An empty or null body is neither saved nor recorded, leaving the
                            // previous file and times in place.
                            if (response.get() != null && !"".equals(response.get())) {
                                boolean isSave = SDCardHelper.saveStrToSDCard(response.get(), "newsDetail.html");
                                if (isSave) {
                                    String cacheControl = response.getHeaders().getCacheControl();
                                    if (cacheControl != null && !cacheControl.isEmpty()) {
                                        // Keeps the text after the first "=", e.g. "max-age=600"
                                        // becomes "600". The deadline is then the current time
                                        // plus 600 * 1000 ms. A value that is not a number alone,
                                        // such as "no-cache", sets no deadline.
                                        cacheControl = cacheControl.substring(cacheControl.indexOf("=") + 1);
                                        if (!cacheControl.isEmpty() && TextUtils.isDigitsOnly(cacheControl)) {
                                            SharedPreferences.Editor edit = shared.edit();
                                            edit.putLong("newsdeadline", System.currentTimeMillis() + Long.parseLong(cacheControl) * 1000);
                                            // lastModified is recorded only together with a
                                            // deadline, so if Cache-Control has no bare number,
                                            // the next check downloads the page again.
                                            edit.putLong("lastModified", lastModified);
                                            edit.commit();
                                        }
                                    }
                                }
                            }
                        }
                    });

                }
            }
        });

    }


    /**
     * Only the sliding tab bar is looked up here; the other views are bound in onCreateView.
     */
    private void initView(View view) {
        slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sld_tab_layout);
    }

    private void showVp() {
        // The columns can arrive after the user has left and this page is detached: the answer
        // is still stored, but there are no pages to build.
        if (!isAdded()) {
            return;
        }
        infoVpFrgs.clear();
        // Only the first page can get true, and only if it is a news page: a product page first
        // clears the flag without receiving it.
        boolean isFirst = true;//是否是第一个Fragment
        //显示上面的TabLayout
        String[] mTitles = new String[columns.size()];
        for (int i = 0; i < columns.size(); i++){
            mTitles[i] = columns.get(i).getValue1();
            // Sub-keys 1040 and 1050 map to product pages 1 and 2; every other column becomes a
            // news page whose kind depends on value2.
            if (columns.get(i).getSubKey() == 1040) {
                isFirst = false;
                infoProdFragment1 = InfoProdFragment.getInstance(1);
                infoVpFrgs.add(infoProdFragment1);
            } else if (columns.get(i).getSubKey() == 1050) {
                InfoProdFragment infoProdFragment2 = InfoProdFragment.getInstance(2);
                infoVpFrgs.add(infoProdFragment2);
                isFirst = false;
            } else {
                // Example: columns with sub-keys 1010, 1040 and 2000, with value2 "1010" on the
                // first, give InfoNewsFragment(1010, true), InfoProdFragment(1) and
                // InfoNewsFragment2(2000, false).
                if (columns.get(i).getValue2().equals("1010")) {
                    infoVpFrgs.add(InfoNewsFragment.getInstance(columns.get(i).getSubKey(), isFirst));
                    isFirst = false;
                } else {
                    infoVpFrgs.add(InfoNewsFragment2.getInstance(columns.get(i).getSubKey(), isFirst));
                    isFirst = false;
                }
            }
        }

        // The adapter gets both lists, so pages and tab titles stay paired by index.
        adapter = new PubFrgPagerAdapter(getChildFragmentManager(), infoVpFrgs, columns);
        // The limit equals the page count, so every page stays alive once created instead of being
        // rebuilt on swipes.
        vp.setOffscreenPageLimit(infoVpFrgs.size());
        vp.setAdapter(adapter);
        // Both the design TabLayout and the sliding tab bar follow the same pager; the sliding bar
        // takes its titles from value1 of each column.
        tab.setupWithViewPager(vp);

        slidingTabLayout.setViewPager(vp,mTitles);

        setTab();

    }

    private void setTab() {
        for (int i = 0; i < adapter.getCount(); i++) {
        }
    }

    private void initData() {

        StringRequest stringRequest = new StringRequest(Config.ColumnManageUrl, RequestMethod.POST);
        ColumnPost columnPost = new ColumnPost();
        // The timestamp is taken before the request is sent, so the stored update date is the
        // request time, not the reply time.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        String now = dft.format(calendar.getTime());

        // With no stored date the field stays null, and Gson leaves null fields out by default, so
        // the body is then "{}".
        columnPost.setLastDate(shared.getString("columnLastUpdateDate", null));
        Gson gson = new Gson();
        String json = gson.toJson(columnPost);
        Log.e(TAG, "onSucceed: json------" + json);
        stringRequest.setDefineRequestBodyForJson(json);
        CallServer.getInstance().request(0, stringRequest, new SimpleResponseListener<String>() {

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
                Log.e(TAG, "请求资讯列表成功时，回调：" + response.get());
                // An HTTP status other than 200, a body code other than 1000 and a failed request
                // all fall back to the cached column string; nothing is shown if none is cached.
                if (response.responseCode() != 200) {
                    columnsStr = shared.getString("columns", null);
                    if (columnsStr != null) {
                        columns = JsonUtils.parseColumn(columnsStr);
                        showVp();
                    }
                } else {
                    try {
                        JSONObject object = new JSONObject(response.get());
                        int code = object.optInt("code");
                        if (code != 1000) {//请求出错
                            columnsStr = shared.getString("columns", null);
                            if (columnsStr != null) {
                                columns = JsonUtils.parseColumn(columnsStr);
                                showVp();
                            }
                        } else {
                            // columnLists is both parsed for display and stored raw as the new
                            // cache; changeLists only drives the counter reset.
                            JSONObject obj = object.getJSONObject("data");
                            String array = obj.optString("columnLists");
                            String array1 = obj.optString("changeLists");

                            columns = JsonUtils.parseColumn(array);
                            columnchanges = JsonUtils.parseColumn(array1);
                            Logger.e("columns",columns.toString());
                            Logger.e("columnchanges",columnchanges.toString());
                            // Pages are built before the preferences are written, so the display
                            // does not wait for the commit.
                            showVp();
                            SharedPreferences.Editor edit = shared.edit();

                            edit.putString("columns",array);
                            // Each changed column's counter "columns"+subKey is queued to reset to
                            // 0 in the pending edit.
                            for (int i = 0;i < columnchanges.size(); i++){
                                String  key = "columns"+columnchanges.get(i).getSubKey();
                                edit.putInt(key,0);
                            }
                            for (int i = 0;i < columns.size(); i++){
                                String  key = "columns"+columns.get(i).getSubKey();
                                // This reads committed values, not the pending resets: a changed
                                // column that already had a count of 5 keeps the queued 0, while
                                // one with no stored count gets num2, since the later put wins.
                                if (shared.getInt(key, 0) == 0){
                                    edit.putInt(key,columns.get(i).getNum2());
                                }
                            }

                            // The next request sends this date as lastDate.
                            edit.putString("columnLastUpdateDate", now);
                            isUpdate = edit.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.e(TAG, "请求资讯列表失败时，回调：" + response.get());
                // The cached list parsed here is the last server columnLists saved after a code
                // 1000 reply.
                columnsStr = shared.getString("columns", null);
                if (columnsStr != null) {
                    columns = JsonUtils.parseColumn(columnsStr);
                    showVp();
                }
            }

        });

    }

    /**
     * 利用反射 改善指示器 padding
     *
     * @param tabLayout
     */
    public void reflex(final TabLayout tabLayout) {
        // Posted so that it runs after the tabs are laid out, when the text views can report a
        // width.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {

                try {
                    // Reads private fields of the support TabLayout by name; if a field is
                    // missing, the exception is caught, printed and the tabs keep their layout.
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);
                    int dp20 = dip2px(tabLayout.getContext(), 20);
                    int dp72 = dip2px(tabLayout.getContext(), 72);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        // 因为我想要的效果是   字多宽线就多宽，所以测量了text宽度
                        int width = mTextView.getWidth();
                        // A text view that has not been laid out reports 0, so it is measured with
                        // unspecified size to get its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        // 设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp20;
                        // Every tab gets 20dp on the left and 20dp on the right, except the last,
                        // which gets 72dp on the right.
                        if (i == mTabStrip.getChildCount() - 1) {
                            params.rightMargin = dp72;
                        } else {
                            params.rightMargin = dp20;
                        }
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 1.5, 20dp is 30.5 and becomes 30, and 72dp is
        // 108.5 and becomes 108.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Serialized by Gson as the request body, with the field name as the JSON key:
     * {"lastDate":"2000-01-01T00:00:00"}.
     */
    class ColumnPost {
        private String lastDate;

        public void setLastDate(String lastDate) {
            this.lastDate = lastDate;
        }

        public String getLastDate() {
            return lastDate;
        }
    }

    /**
     * Before the view exists the position is only kept in vpPosition, and currentPos stays
     * unchanged.
     */
    public void selectPage(int position){
        if(null != vp){
            currentPos = position;
            vp.setCurrentItem(position);
        }else{
            vpPosition = position;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // RESULT_CANCELED is 0, so a result code of 0 changes nothing.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    // The editor returns the page position plus one: result code 3 selects page 2.
                    currentPos = resultCode-1;
                    vp.setCurrentItem(currentPos);
                    break;
            }
        }
    }
}
