/*
 * Shows the signed-in user's red packet records in a list. onCreate inflates the layout, lets
 * ButterKnife fill the bound fields, then initView opens the "lemonacc" preferences and requests
 * the records. When the asynchronous response carries a code of 1000, its "redPackets" array
 * becomes bean objects that a new adapter puts on the list. The back button finishes the activity.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblarel.NewCloudApp.adapter.RedPacketRecordAdapter;
import com.oblarel.NewCloudApp.beans.RedPacketCodes;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRedpacketRecords extends BaseActivity {

    @Bind(R.id.ibtn_back)
    ImageButton ibtnBack;
    @Bind(R.id.listView)
    ListView listView;
    private SharedPreferences shared = null;
    private RedPacketRecordAdapter adapter;
    private List<RedPacketCodes.DataBean.RedPacketsBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_redpacket_records);
        // Binding must come before initView so listView is set by the time the response callback
        // attaches the adapter.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        getRedPacketMessage();
    }

    public void getIntentData() {
        String data = getIntent().getStringExtra("data");
    }

    public void getRedPacketMessage() {
        String url = Config.RedPacketRecords;
        // The Authorization header is the stored token type and a refreshed token joined by one
        // space; with no stored token type the first part becomes the text "null".
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken(this);
        StringRequest request = new StringRequest(url);
        request.addHeader("Authorization", token);
        // Request id 0 comes back as what in both callbacks.
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e("zc", response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    int code = (int) jsonObject.get("code");
                    // Only a code of 1000 counts as success; any other code leaves the list as it
                    // was.
                    if (code == 1000) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        double totolAmount = data.getDouble("totolAmount");
                        JSONArray redPackets = data.getJSONArray("redPackets");
                        if (redPackets != null) {
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds RedPacketsBean objects rather than generic maps.
                            list = new Gson().fromJson(redPackets.toString(),
                                    new TypeToken<List<RedPacketCodes.DataBean.RedPacketsBean>>() {
                                    }.getType());
                            if (list != null) {
                                adapter = new RedPacketRecordAdapter(MyRedpacketRecords.this,
                                        list, R.layout.item_my_redpacket_record);
                                // Each successful response creates and sets a fresh adapter
                                // instead of updating the previous one.
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                } catch (JSONException e) {
                    // A malformed body or a missing "data" or "redPackets" key ends up here; the
                    // trace is printed and the screen stays as it was.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
    }

    @OnClick(R.id.ibtn_back)
    public void onViewClicked() {
        finish();
    }
}
