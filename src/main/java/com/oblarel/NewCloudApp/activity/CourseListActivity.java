/*
 * Shows the products of one display type, read from the local SQLite table lemon_product, and lets
 * a pull-to-refresh gesture replace that cache with fresh course data from the server. onCreate
 * reads the display type ("disporder") and the title from the launching intent, wires the list,
 * and calls showData to fill it from the cache. loadData fetches the course JSON, deletes the
 * cached rows whose dispType is not -1, and inserts the parsed categories and products. When every
 * insert succeeds it stores an expiry time one day ahead in preferences, then calls showData
 * again. Tapping a row opens DetailActivity for that product id.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.oblarel.NewCloudApp.adapter.ProdLvAdapter;
import com.oblarel.NewCloudApp.beans.Product;
import com.oblarel.NewCloudApp.beans.ProductType;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.DBHelper;
import com.oblarel.NewCloudApp.tools.JsonUtils;
import com.oblarel.NewCloudApp.tools.LemonHeaderLayout;
import com.oblarel.NewCloudApp.tools.Logger;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends BaseActivity {

    private String TAG = "CourseListActivity";
    private DBHelper dbHelper;
    private ListView lv;
    /**
     * Display type taken from the "disporder" extra, defaulting to 0; showData uses it as the
     * dispType filter.
     */
    private int order;
    private ProdLvAdapter adapter;
    /**
     * Backing list for the adapter; showData clears and refills it, and the click handler indexes
     * into it.
     */
    private List<Product> prods;
    private TextView tv_title;
    private ImageButton ibtn_back;
    private PullToRefreshListView pullToRefreshListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);

        tv_title = (TextView) findViewById(R.id.tv_course_title);
        ibtn_back = (ImageButton)findViewById(R.id.ibtn_back);

        Intent intent = getIntent();
        order = intent.getIntExtra("disporder", 0);
        String title = intent.getStringExtra("coursetitle");
        Logger.i(TAG, "title:" + title + "#order:" + order);
        tv_title.setText(title);

        pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.lv_course);
        lv = pullToRefreshListView.getRefreshableView();
        // The same custom loading layout is used for both the pull-down header and the pull-up
        // footer.
        pullToRefreshListView.setHeaderLayout(new LemonHeaderLayout(CourseListActivity.this));
        pullToRefreshListView.setFooterLayout(new LemonHeaderLayout(CourseListActivity.this));
        // A pull starts a server refresh; the refresh indicator is stopped either in showData or
        // in the non-200 and failure branches of loadData.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });

        prods = new ArrayList<>();
        // Cached rows are shown at once without waiting for the network; if the table has no rows
        // for this type, the list stays empty until a refresh.
        showData();


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The offset of one assumes a header row at position 0, so tapping the first
                // product arrives as position 1 and maps to prods.get(0).
                int prodId = prods.get(position - 1).getProdId();
                Intent intent = new Intent(CourseListActivity.this, DetailActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("prodId", prodId);
                // The detail URL is the course detail base with the product id appended, e.g. id
                // 42 gives CourseDetailUrl + "42".
                intent.putExtra("url", Config.CourseDetailUrl + prodId);
                intent.putExtra("titlestyle", Constants.STYLE_SHARE);
                intent.putExtra("title", "");
                startActivity(intent);
            }
        });

        ibtn_back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showData(){
        prods.clear();
        // Groups thousands and always keeps two decimals, e.g. 1234.5 becomes "1,234.50" and 0
        // becomes "0.00".
        DecimalFormat df = new DecimalFormat("###,###,###,###,##0.00");
        // Created lazily here; loadData's callback uses dbHelper without a check and relies on
        // onCreate having called showData first.
        if (dbHelper == null) dbHelper = new DBHelper(CourseListActivity.this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Skips the prodId -1 rows that loadData writes for each category, so only real products
        // of this display type are listed.
        Cursor c = db.query("lemon_product", null, "dispType=" + order + " and prodId!=-1", null, null, null, null);
        while (c.moveToNext()){
            Product p = new Product();
            p.setProdId(c.getInt(c.getColumnIndex("prodId")));
            p.setProdName(c.getString(c.getColumnIndex("prodName")));
            p.setPrice(df.format(c.getDouble(c.getColumnIndex("price"))));
            p.setSmallPic(c.getString(c.getColumnIndex("smallPic")));
            prods.add(p);
        }
        c.close();
        // A new adapter is built on every call instead of notifying the existing one.
        adapter = new ProdLvAdapter(CourseListActivity.this, prods);
        lv.setAdapter(adapter);
        // Ends the refresh animation when showData runs as the last step of a successful refresh.
        pullToRefreshListView.onRefreshComplete();
    }

    private void loadData(){
        StringRequest request = new StringRequest(Config.InfoCoursesUrl);
        CallServer.getInstance().request(1, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Only an HTTP 200 rewrites the cache; any other code just stops the indicator and
                // leaves the cached rows in place.
                if(response.responseCode() == 200){
                    String json = response.get();
                    Logger.d("nmmmpro", "onSucceed: " + json);
                    //把数据缓存到本地数据库
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // The delete runs before parsing, so if the parsed list is empty the table is
                    // left with only its dispType -1 rows.
                    String sql = "delete from lemon_product where dispType!=-1";
                    Logger.d("nmmmpro", "onSucceed: " + sql);
                    db.execSQL(sql);
                    boolean isSave = true;
                    //更新课程
                    List<ProductType> list = JsonUtils.parseCourses(json);
                    for (ProductType productType : list){
                        ContentValues value = new ContentValues();
                        // Each category is stored as a marker row: dispType is the category's
                        // parent, prodId is -1, and prodName holds the type name.
                        value.put("dispType", productType.getParent());
                        value.put("prodId", -1);
                        value.put("prodName", productType.getTypeName());
                        if(db.insert("lemon_product", null, value) == -1) isSave = false;
                        for (Product product : productType.getProducts()){
                            ContentValues v = new ContentValues();
                            // Products are filed under their subtype, which is the value showData
                            // matches against order.
                            v.put("dispType", product.getProdSubtype());
                            v.put("prodId", product.getProdId());
                            v.put("prodName", product.getProdName());
                            v.put("price", product.getPrice());
                            v.put("smallPic", product.getSmallPic());
                            if(db.insert("lemon_product", null, v) == -1) isSave = false;
                        }
                    }
                    // isSave turns false if any insert returned -1; the expiry is then not written
                    // and courseschangetime keeps its old value.
                    if (isSave) {
                        SharedPreferences shared = CourseListActivity.this.getSharedPreferences("lemonacc", MODE_PRIVATE);
                        SharedPreferences.Editor edit = shared.edit();
                        // 24 * 60 * 60 * 1000 = 86,400,000 ms, so the stored time is exactly one
                        // day after now.
                        edit.putLong("courseschangetime", System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                        edit.commit();
                    }
                    // Rebuilds the list from the freshly written table, which also stops the
                    // refresh indicator.
                    showData();
                }else{
                    pullToRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // On a network failure the cached data stays and only the indicator is stopped.
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }
}
