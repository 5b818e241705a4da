/*
 * Shows the user's cash prize history. onCreate opens the "lemonacc" preferences and posts a
 * request for page 1 with 99 records. When the response code is 1000, the array at data.data
 * becomes a list shown through CashPrizesHistoryAdapter. An empty list hides the list and shows
 * the no_message image instead, and the back button finishes the screen.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblarel.NewCloudApp.adapter.CashPrizesHistoryAdapter;
import com.oblarel.NewCloudApp.beans.CashPrizesHistory;
import com.oblarel.NewCloudApp.beans.PostCashHistory;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.DateUtil;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashHistoryActivity extends BaseActivity {
    private static final String TAG = "zc-CashHistoryActivity";
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.no_message)
    ImageView noMessage;
    /**
     * Assigned in initView before getHistory runs, because getHistory reads "token_type" from it.
     */
    private SharedPreferences shared = null;
    private CashPrizesHistoryAdapter adapter;
    private List<CashPrizesHistory> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_history);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        shared = getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
        getHistory();
    }

    /**
     * Builds the request body with page index 1, page count 99 and the current time from DateUtil,
     * the same paging values that getHistory puts into the URL.
     */
    public PostCashHistory getSubmitRwardOrder() {
        PostCashHistory postCashHistory = new PostCashHistory();
        postCashHistory.setPageCount(99);
        postCashHistory.setPageIndex(1);
        postCashHistory.setTime(DateUtil.getTime());
        return postCashHistory;
    }

    //获取记录
    private void getHistory() {
        String url = Config.cashPrizesList(1, 99, DateUtil.getStringDate());
        // The Authorization value is the stored token type, a space and the token returned by
        // Methods.refreshToken.
        final String token = shared.getString("token_type", null) + " " + Methods.refreshToken(this);
        StringRequest request = new StringRequest(url, RequestMethod.POST);
        request.addHeader("Authorization", token);
        // The PostCashHistory body is serialized to JSON by Gson and sent as the POST body.
        request.setDefineRequestBodyForJson(GsonUtil.GsonString(getSubmitRwardOrder()));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    Log.e(TAG, "onSucceed: " + response.get());
                    int code = (int) jsonObject.get("code");
                    if (code == 1000) {
                        // getJSONObject and getJSONArray throw JSONException when a key is
                        // missing. The catch below then only prints the trace, so neither view
                        // changes.
                        JSONObject one = jsonObject.getJSONObject("data");
                        Log.e("zc", "one");
                        JSONArray array = one.getJSONArray("data");
                        if (array != null) {
                            Log.e("zc", "two");
                            // The anonymous TypeToken keeps the generic list type, so Gson builds
                            // DataBean elements instead of untyped maps.
                            List<CashPrizesHistory.DataBeanX.DataBean> list = new Gson().fromJson(array.toString(),
                                    new TypeToken<List<CashPrizesHistory.DataBeanX.DataBean>>() {
                                    }.getType());
                            // A null or empty list shows the no_message image and hides the list;
                            // one or more records do the reverse.
                            if (list != null && list.size() != 0) {
                                Log.e("zc", "three");
                                // Each successful response builds a fresh adapter around the
                                // parsed records.
                                adapter = new CashPrizesHistoryAdapter(CashHistoryActivity.this, list, R.layout.item_cash_history_with_ad);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                noMessage.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            } else {
                                Log.e("zc", "four");
                                noMessage.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            Log.e("zc", "five");
                            noMessage.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A failed request is only logged, and the views keep whatever state they had.
                Log.e("CashPrizesActivity", "fail");
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    private void getData() {

    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
