/*
 * Shows the course tab as a two-column grid backed by a local SQLite table, lemon_product. The
 * course list response is parsed and written into that table as category rows (prodId -1) and
 * product rows. getCourse then reads it back into a flat list of header, product and trailing
 * entries, and showCourse sets a span size for each row. Cached rows are shown at once when
 * present, while banner, course list and course detail requests run at view creation and on each
 * pull. Banner results are merged into the adapter whenever course entries already exist, so
 * either response may arrive first.
 */
package com.oblarel.NewCloudApp.fragment;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.oblarel.NewCloudApp.adapter.InfoCourseAdapter;
import com.oblarel.NewCloudApp.beans.Banner;
import com.oblarel.NewCloudApp.beans.Product;
import com.oblarel.NewCloudApp.beans.ProductType;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CacheManager;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.DBHelper;
import com.oblarel.NewCloudApp.tools.JsonUtils;
import com.oblarel.NewCloudApp.tools.LemonHeaderLayout;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.SpUtils;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyCourseFragment extends Fragment {
    private String TAG = "StudyCourseFragment";
    private TextView tv_reload;
    private PullToRefreshRecyclerView rlwProduct;
    private InfoCourseAdapter infoCourseAdapter;
    private GridLayoutManager manager;
    private RecyclerView rlw;
    private String url;
    private DBHelper dbHelper;
    private SQLiteDatabase db;
    private ContentValues value;
    /**
     * Filter used by every course query and by the delete before a reload: rows whose dispType is
     * not -1.
     */
    private String selection;
    /**
     * Reused in place by getCourse and read by the span lookup and the banner callback, so it
     * holds the rows last built from the table.
     */
    private List<Product> prods;
    private ArrayList<Banner> bannerList;
    /**
     * Image list for the banner, rebuilt from bannerList's picOne values; created once per view
     * and cleared in place.
     */
    private ArrayList<String> bannerimgList;
    private boolean hasCourseData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_product, container, false);
        Logger.i(TAG, "onCreateView");
        url = Config.InfoCoursesUrl;
        selection = "dispType" + "!=-1";
        prods = new ArrayList<>();
        bannerimgList = new ArrayList<>();
        // The fragment object can outlive its view, so a database opened for an earlier view is
        // closed before a new one is opened.
        if (db != null) {
            db.close();
        }
        dbHelper = new DBHelper(getActivity());
        db = dbHelper.getReadableDatabase();
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // Counts cached category rows. When there is at least one, the stored courses are shown
        // before any network reply, and a later failure will not show the reload text.
        Cursor cursor = db.query("lemon_product", null, selection + " and " + "prodId" + "=-1", null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        if (count > 0) {
            hasCourseData = true;
            showCourse(getCourse());
        }
        loadData();
        loadBannerData();
        loadCourseDetail();
    }

    private void initView(View view) {
        tv_reload = (TextView) view.findViewById(R.id.tv_prodinfo_reload);
        rlwProduct = (PullToRefreshRecyclerView) view.findViewById(R.id.rlw_product);
        manager = new GridLayoutManager(getActivity(), 2);
        rlw = rlwProduct.getRefreshableView();
        rlw.setLayoutManager(manager);
        infoCourseAdapter = new InfoCourseAdapter(getActivity());
        rlw.setAdapter(infoCourseAdapter);
        rlwProduct.setHeaderLayout(new LemonHeaderLayout(getContext()));
        rlwProduct.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Logger.i(TAG, "rlwProduct:onRefresh");

                loadData();
                loadBannerData();
                loadCourseDetail();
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
                rlwProduct.onRefreshComplete();
                // The response is applied only with status 200 and an open database, since
                // onDestroy closes it and a late reply could still arrive.
                if (response.responseCode() == 200 && db.isOpen()) {
                    String json = response.get();
                    tv_reload.setVisibility(View.GONE);

                    // All rows matching the filter are deleted before saveCourse inserts the new
                    // set, so repeated loads replace the table instead of adding duplicates. The
                    // flag is set even if the new set is empty.
                    String sql = "delete from " + "lemon_product" + " where " + selection;
                    db.execSQL(sql);
                    saveCourse(json);
                    showCourse(getCourse());
                    hasCourseData = true;
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Logger.e(TAG, "loadData:onFailed:" + response.get());
                // With no data, the grid is replaced by a plain two-column manager without the
                // span lookup before the reload text is shown.
                if(!hasCourseData) {
                    manager = new GridLayoutManager(getActivity(), 2);
                    rlw.setLayoutManager(manager);

                    tv_reload.setVisibility(View.VISIBLE);
                }
                rlwProduct.onRefreshComplete();
            }
        });
    }

    /**
     * 获取课程详情
     */
    private void loadCourseDetail() {
        StringRequest request = new StringRequest(Config.CoursesDetailUrl);
        Logger.i(TAG, "loadCourseDetail:"+Config.CoursesDetailUrl);
        CallServer.getInstance().request(1, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG," response.getHeaders().getLastModified():" + response.getHeaders().getLastModified());
                Logger.i(TAG, "loadCourseDetail#onSucceed:"+response.get());
                if (!TextUtils.isEmpty(response.get())) {
                    // Same rule as the book detail: save only when Last-Modified differs from the
                    // stored time (default 0), and store the time only after the save succeeds.
                    if(SpUtils.getLong(Constants.CourseDetailModifide, 0L) != response.getHeaders().getLastModified()) {
                        boolean isSave = CacheManager.saveString(response.get(), Constants.CourseDetail);
                        if (isSave) {
                            SpUtils.setLong(Constants.CourseDetailModifide, response.getHeaders().getLastModified());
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

    /**
     * Writes one category row per parsed type, with prodId -1, dispType from the type's parent and
     * the type name. Each category row is followed by one row per product, with the product's
     * subtype as dispType. getCourse later joins the two kinds on dispType. Runs after the delete
     * in loadData.
     */
    private void saveCourse(String json) {
        value = new ContentValues();
        List<ProductType> list = JsonUtils.parseCourses(json);
        Logger.i(TAG, "ProductType.size:"+list.size());
        for (ProductType productType : list) {
            value = new ContentValues();
            value.put("dispType", productType.getParent());
            value.put("prodId", -1);
            value.put("prodName", productType.getTypeName());
            Logger.i(TAG, "prodName:" + productType.getTypeName());
            db.insert("lemon_product", null, value);
            for (Product product : productType.getProducts()) {
                value = new ContentValues();
                value.put("dispType", product.getProdSubtype());
                value.put("prodId", product.getProdId());
                value.put("prodName", product.getProdName());
                value.put("price", product.getPrice());
                value.put("smallPic", product.getSmallPic());
                db.insert("lemon_product", null, value);
            }
        }
    }

    /**
     * Rebuilds prods in place: a leading entry made from -2 and 0, then for each category row its
     * header entry, at most six of its products, and a trailing entry carrying only the category's
     * dispType and name. Prices get two decimals and grouping with the default locale's symbols,
     * e.g. 1234.5 becomes 1,234.50.
     */
    private List<Product> getCourse() {
        prods.clear();
        DecimalFormat df = new DecimalFormat("###,###,###,###,##0.00");

        Cursor cursor = db.query("lemon_product", null, selection + " and " + "prodId" + "=-1", null, null, null, null);
        Logger.e(TAG, "cursor:" + cursor.getCount());
        prods.add(new Product(-2, 0));
        while (cursor.moveToNext()) {
            Product prod = new Product();
            // The category's dispType links it to its products, which the inner query selects by
            // the same dispType and a prodId other than -1.
            int dt = cursor.getInt(cursor.getColumnIndex("dispType"));
            prod.setDispType(dt);
            int prodId = cursor.getInt(cursor.getColumnIndex("prodId"));
            prod.setProdId(prodId);
            String prodName = cursor.getString(cursor.getColumnIndex("prodName"));
            Logger.i(TAG, "prodName:" + prodName);
            prod.setProdName(prodName);
            prod.setPrice(df.format(cursor.getDouble(cursor.getColumnIndex("price"))));
            prod.setSmallPic(cursor.getString(cursor.getColumnIndex("smallPic")));
            prods.add(prod);

            Cursor c = db.query("lemon_product", null, "dispType" + "=" + dt +" and " + "prodId" + "!=-1", null, null, null, null);
            // Alternates 1, 2, 1, 2 across a category's products and restarts at 1 for each
            // category, e.g. three products get 1, 2, 1.
            int posiState = 1;
            Logger.e(TAG, "c:" + c.getCount());
            // at most six products per category
            while (c.moveToNext() && c.getPosition() < 6) {
                prod = new Product();
                Logger.i(TAG, "dispType:" + dt);
                prod.setDispType(dt);
                prod.setProdId(c.getInt(c.getColumnIndex("prodId")));
                prod.setProdName(c.getString(c.getColumnIndex("prodName")));
                prod.setPrice(df.format(c.getDouble(c.getColumnIndex("price"))));
                prod.setSmallPic(c.getString(c.getColumnIndex("smallPic")));
                prod.posiState = posiState;
                if (posiState == 1) {
                    posiState = 2;
                } else {
                    posiState = 1;
                }
                prods.add(prod);
            }
            c.close();
            prod = new Product();
            prod.setDispType(dt);
            prod.setProdName(prodName);
            prods.add(prod);
        }
        cursor.close();

        return prods;
    }

    private void showCourse(List<Product> courseList) {
        Logger.i(TAG, "courseList.size:"+courseList.size());
        if(courseList != null) {
            manager = new GridLayoutManager(getActivity(), 2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Reads prods rather than courseList; both calls pass getCourse's result,
                    // which is that same list, so positions line up with the adapter. Ids -2, -1
                    // and 0 take both columns; any other id takes one.
                    switch (prods.get(position).getProdId()) {
                        case -2:
                        case -1:
                        case 0:
                            return 2;
                        default:
                            return 1;
                    }
                }
            });
            rlw.setLayoutManager(manager);
            // bannerList is null until the banner request succeeds; the banner callback then calls
            // setData again with the same prods.
            infoCourseAdapter.setData(courseList, bannerList, bannerimgList);
        }
    }

    private void loadBannerData() {
        StringRequest request = new StringRequest(Config.CourseBannerUrl);
        // Issued with what 0, while the other requests here use 1.
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "loadBannerData:onSucceed"+response.get());
                if (response.responseCode() == 200) {
                    JSONObject bannerInfo;
                    try {
                        bannerInfo = new JSONObject(response.get());
                        // Only code 1000 is used; an empty or missing banner list leaves the
                        // earlier banners and images unchanged.
                        if (bannerInfo.optInt("code") == 1000) {
                            // 获取Json中的data字段的json数组
                            bannerList = JsonUtils.jsonToArrayList(bannerInfo.optString("data"), Banner.class);

                            if(bannerList != null && bannerList.size() != 0) {
                                bannerimgList.clear();

                                for(Banner banner : bannerList) {
                                    bannerimgList.add(banner.picOne);
                                }

                                // Before any course entries exist nothing is pushed here;
                                // showCourse later passes the stored banners along with the
                                // courses.
                                if (prods != null && prods.size() != 0 && bannerimgList != null) {
                                    infoCourseAdapter.setData(prods, bannerList, bannerimgList);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Logger.e(TAG, "", e);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Logger.i(TAG, "loadBannerData:onFailed"+response.get());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The last database opened in onCreateView is closed here.
        db.close();
    }
}
