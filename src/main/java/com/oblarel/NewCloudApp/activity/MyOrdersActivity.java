/*
 * Loads the user's orders once in onCreate, sending the token header, and shows them through
 * OrdersLvAdapter, which shares the list field with this activity. A tap reads the order number
 * and the order's first product item, and the item's prodKind string chooses the target screen.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.oblarel.NewCloudApp.adapter.OrdersLvAdapter;
import com.oblarel.NewCloudApp.beans.Orders;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.JsonUtils;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：课程订单列表，点击录播课进入播放页，直播课进入直播详情，其他进入订单详情网页。
 */
public class MyOrdersActivity extends BaseActivity {
    private static final String TAG = "MyOrdersActivity";
    /**
     * Shared with the adapter by reference, so it is refilled in place rather than replaced.
     */
    private List<Orders> list = new ArrayList<>();
    private OrdersLvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_orders);
        adapter = new OrdersLvAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Orders orders = list.get(position);
                int orderSn = orders.getOrder().getOrderSn();
                // Only the first item decides the target: an order with several items opens by its
                // first one. The cast gives the getters their element type.
                Orders.OrderDesItemsEntity item = (Orders.OrderDesItemsEntity) orders.getOrderDesItems().get(0);
                Intent intent;
                // Kind "1010" passes the product id as "prodId", while "1030" passes it as "id".
                if ("1010".equals(item.getProdKind())) {
                    intent = new Intent(MyOrdersActivity.this, RecordedVideoCourseActivity.class);
                    intent.putExtra("orderSn", orderSn);
                    intent.putExtra("prodId", item.getProdId());
                } else if ("1030".equals(item.getProdKind())) {
                    intent = new Intent(MyOrdersActivity.this, PlayContentActivity.class);
                    intent.putExtra("orderSn", orderSn);
                    intent.putExtra("id", item.getProdId());
                } else {
                    intent = new Intent(MyOrdersActivity.this, DetailActivity.class);
                    // Example: orderSn 123 and product 45 give the base URL followed by
                    // "123&productId=45".
                    intent.putExtra("url", Config.OrderCourseDetailUrl + orderSn + "&productId=" + item.getProdId());
                    intent.putExtra("titlestyle", Constants.STYLE_QQ);
                    intent.putExtra("title", "订单详情");
                }
                // Added to every target, whichever branch was taken.
                intent.putExtra("fromclass", 1);
                startActivity(intent);
            }
        });
        getData();
    }

    private void getData() {
        StringRequest request = new StringRequest(Config.MyOrdersUrl);
        request.addHeader("Authorization", Methods.getToken(this));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, response.get());
                try {
                    // Codes other than 1000 keep the old list. The body is parsed twice: once here
                    // for the code and again in JsonUtils.parseOrders.
                    if (new JSONObject(response.get()).optInt("code") == 1000) {
                        list.clear();
                        list.addAll(JsonUtils.parseOrders(response.get()));
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only printed, and the list stays unchanged.
                    e.printStackTrace();
                }
            }
        });
    }
}
