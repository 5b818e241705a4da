/*
 * Shows the news columns as a grid, lets the user pick one, and can refresh per-column counters
 * from the server. onCreate loads the column list cached as JSON under columns in the lemonacc
 * preferences and shows it. When the intent asks for an update, initData posts the last sync time;
 * on success it resets the stored value of changed columns and seeds a value for each column still
 * at 0. Picking a grid item stores a value for that column, returns its one-based position as the
 * result code, and closes with a fade.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.adapter.InfoColumnEditGvAdapter;
import com.oblarel.NewCloudApp.beans.Column;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.JsonUtils;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.MyGridView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoColumnEditActivity extends BaseActivity {
    private static final String TAG = "InfoColumnEditActivity";

    private SharedPreferences shared;
    private List<Column> columns;
    private List<Column> columnchanges;
    private String columnsStr;

    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.gv_column)
    MyGridView gvColumn;
    private InfoColumnEditGvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_column_edit);
        ButterKnife.bind(this);

        //activity显示后，发生透明度的改变
        overridePendingTransition(R.anim.alpha_tran_out, R.anim.alpha);
        shared = getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
        columns = new ArrayList<Column>();
        columnchanges = new ArrayList<Column>();
        // With nothing cached, onCreate does not show the grid at all, and columns stays an empty
        // list.
        columnsStr = shared.getString("columns", null);
        if (columnsStr != null) {
            columns = JsonUtils.parseColumn(columnsStr);
            showGv();
        }
        if (getIntent().getBooleanExtra("isUpdate", false)) {
            initData();
        }
    }

    private void initData() {
        StringRequest request = new StringRequest(Config.ColumnManageUrl, RequestMethod.POST);
        ColumnPost columnPost = new ColumnPost();
        final SharedPreferences shared = getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
        // The timestamp is taken before the request is sent and saved only if the response is
        // applied; it becomes the lastDate of the next sync.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        final String now = dft.format(calendar.getTime());
        // On the first sync no date is stored, so lastDate is null and Gson leaves it out, which
        // sends an empty JSON object.
        columnPost.setLastDate(shared.getString("columnLastUpdateDate", null));
        Gson gson = new Gson();
        String json = gson.toJson(columnPost);
        Log.e(TAG, "onSucceed: json------" + json);
        request.setDefineRequestBodyForJson(json);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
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
                if (response.responseCode() == 200) {
                    try {
                        JSONObject object = new JSONObject(response.get());
                        // Only a body with code 1000 is applied; any other code, or a status other
                        // than 200, leaves the preferences untouched.
                        if (object.optInt("code") == 1000) {
                            JSONObject obj = object.getJSONObject("data");
                            String array = obj.optString("columnLists");
                            String array1 = obj.optString("changeLists");
                            // This local list shadows the field, so showGv below renders the field
                            // list loaded in onCreate, not this one.
                            List<Column> columns = JsonUtils.parseColumn(array);
                            columnchanges = JsonUtils.parseColumn(array1);
                            Logger.e("columnchanges", columnchanges.toString());
                            SharedPreferences.Editor edit = shared.edit();
                            int i;
                            for (i = 0; i < columnchanges.size(); i++) {
                                String key = "columns" + columnchanges.get(i).getSubKey();
                                edit.putInt(key, 0);
                                // Committing inside the loop makes the zeros visible to the getInt
                                // reads in the next loop.
                                edit.commit();
                            }
                            for (i = 0; i < columns.size(); i++) {
                                String key = "columns" + columns.get(i).getSubKey();
                                Logger.e("columnchanges", key + ":" + shared.getInt(key, 0));
                                // A column whose key is missing or 0 gets its num2 value; a column
                                // already holding another value keeps it, unless the change list
                                // has just reset it to 0.
                                if (shared.getInt(key, 0) == 0) {
                                    edit.putInt(key, columns.get(i).getNum2());
                                }

                            }
                            // The new sync time is saved with the seeded values in one commit.
                            edit.putString("columnLastUpdateDate", now);
                            edit.commit();
                            showGv();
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
            }
        });
    }

    private void showGv() {
        Logger.e(TAG, columns.toString());
        adapter = new InfoColumnEditGvAdapter(this, columns, getIntent().getIntExtra("currentPos", 0));
        gvColumn.setAdapter(adapter);
        gvColumn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences.Editor edit = shared.edit();
                // Keys are columns followed by the column's subKey, the same keys initData writes.
                String key = "columns" + columns.get(position).getSubKey();
                // Stores 1040 under the tapped column's key, replacing any seeded value.
                edit.putInt(key, 1040);
                edit.commit();
                // The result code is the one-based position: tapping the first cell returns 1, so
                // a pick never equals RESULT_CANCELED (0) or RESULT_OK (-1).
                InfoColumnEditActivity.this.setResult(position + 1);
                finish();
            }
        });
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
    }

    //activity结束时，发生透明度的变化
    @Override
    public void finish() {
        // Every exit, by the close icon or by a pick, runs this fade.
        super.finish();
        overridePendingTransition(R.anim.alpha, R.anim.alpha_tran_in);
    }

    /**
     * 资讯栏目修改时间封装类
     */
    class ColumnPost {
        /**
         * Gson writes this field as lastDate, the only field in the request body.
         */
        private String lastDate;

        public void setLastDate(String lastDate) {
            this.lastDate = lastDate;
        }

        public String getLastDate() {
            return lastDate;
        }
    }
}
