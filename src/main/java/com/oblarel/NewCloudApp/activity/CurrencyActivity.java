/*
 * Lists currencies fetched from the server and sends add, update and delete requests for them.
 * onCreate binds the views, sets up preferences and the adapter in initView, then calls
 * getQurrencyData. getQurrencyData fetches the currency JSON array, parses it with Gson, and hands
 * the result to the adapter. Each request carries an Authorization header built from the stored
 * token type plus a refreshed token, so initView must run first because it sets shared. Tapping a
 * row whose id is not 1, or tapping the add button, opens EditCurrencyActivity, and any result
 * from it triggers a fresh fetch.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.uuzuche.lib_zxing.R;
import com.oblarel.NewCloudApp.adapter.CurrencyAdapter;
import com.oblarel.NewCloudApp.beans.CurrencyModel;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CurrencyActivity extends BaseActivity {

    private static final String TAG = "CurrencyActivity";
    @Bind(com.oblarel.NewCloudApp.jiuwei117478.R.id.back)
    ImageButton back;
    /**
     * Here R is the zxing library's R class, so ids from the app's own R are written fully
     * qualified throughout this class.
     */
    @Bind(R.id.add)
    ImageView add;
    @Bind(com.oblarel.NewCloudApp.jiuwei117478.R.id.listView)
    ListView listView;
    /**
     * Stays null until the first successful fetch; the adapter starts with it null, and the item
     * click handler reads it.
     */
    private List<CurrencyModel> list;
    private CurrencyAdapter adapter;
    private SharedPreferences shared = null;
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.oblarel.NewCloudApp.jiuwei117478.R.layout.activity_currency);
        contentView = LayoutInflater.from(this).inflate(com.oblarel.NewCloudApp.jiuwei117478.R.layout.activity_currency, null);
        ButterKnife.bind(this);
        initView(contentView);
        getQurrencyData();
    }

    private void initView(View view) {
        // Must be set before any request method runs, because each one reads the token type from
        // it.
        shared = getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
        // The list is still null at this point; data reaches the adapter later through updateRes
        // in getQurrencyData.
        adapter = new CurrencyAdapter(this, list, com.oblarel.NewCloudApp.jiuwei117478.R.layout.item_currency_layout);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(CurrencyActivity.this, EditCurrencyActivity.class);
                // The row's id goes in "type", with its code, name and rate ("bate") alongside.
                it.putExtra("type", list.get(position).getId());
                it.putExtra("code", list.get(position).getCode());
                it.putExtra("name", list.get(position).getName());
                it.putExtra("bate", list.get(position).getRateDecimal());
                // The row with id 1 does not open the editor; every other row does, with request
                // code 1000.
                if (list.get(position).getId() != 1)
                    startActivityForResult(it, 1000);
            }
        });
    }

    @OnClick({R.id.add, com.oblarel.NewCloudApp.jiuwei117478.R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                Intent it = new Intent(CurrencyActivity.this, EditCurrencyActivity.class);
                // Sends -1 as "type" where a row tap sends the currency's id.
                it.putExtra("type", -1);
                // onActivityResult ignores the request code and refetches regardless.
                startActivityForResult(it, 1000);
                break;
            case com.oblarel.NewCloudApp.jiuwei117478.R.id.back:
                finish();
                break;
        }
    }

    /**
     * Shows a popup centred over the list and dims the window to 60% opacity until it is
     * dismissed; its confirm button sends an update with fixed values.
     */
    public void showPop() {
        View contentView = LayoutInflater.from(this).inflate(com.oblarel.NewCloudApp.jiuwei117478.R.layout.dialog_currency_add_layout, null);
        TextView sure = (TextView) contentView.findViewById(com.oblarel.NewCloudApp.jiuwei117478.R.id.sure);
        PopupWindow popupMenu = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Dimming happens before the popup is shown, and the dismiss listener below restores full
        // opacity.
        setBackgroundAlpha(0.6f);
        popupMenu.showAtLocation(listView, Gravity.CENTER, 0, 0);
        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateQurrencyData("2", "USS", "英鎊", "10.80000");
            }
        });
    }

    /**
     * Applies to the whole window: 1.0 is fully opaque and 0.6 is the dimmed state used by
     * showPop.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    public void updateQurrencyData(String fcId, String code, String name, String rate) {
        // The values travel in the URL built by Config, and the request is sent as a POST.
        StringRequest request = new StringRequest(Config.updateCurrency(fcId, code, name, rate),
                RequestMethod.POST);
        // The header value is the stored token type, a space, then the token from
        // Methods.refreshToken; every request in this class builds it the same way.
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken
                (CurrencyActivity.this);
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "updateQurrencyData: " + response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
        // The refetch is queued right after the update request rather than from its callback, so
        // the two requests run independently.
        getQurrencyData();
    }

    public void deleteQurrencyData(String fcId) {
        StringRequest request = new StringRequest(Config.deleteCurrency(fcId),
                RequestMethod.POST);
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken
                (CurrencyActivity.this);
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "deleteQurrencyData: " + response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
        // Same ordering as updateQurrencyData: the list is refetched without waiting for the
        // delete to finish.
        getQurrencyData();
    }

    public void addQurrencyData(String code, String name, String rate) {
        StringRequest request = new StringRequest(Config.addCurrency(code, name, rate),
                RequestMethod.POST);
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken
                (CurrencyActivity.this);
        request.addHeader("Authorization", token);
        // Logs the add URL before sending.
        Log.e(TAG, "addQurrencyData: " + Config.addCurrency(code, name, rate));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "addQurrencyData: " + response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
        // Same ordering as the other write methods: the refetch does not wait for the add to
        // finish.
        getQurrencyData();
    }


    public void getQurrencyData() {
        StringRequest request = new StringRequest(Config.selectCurrency());
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken
                (CurrencyActivity.this);
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "onSucceed: " + response.get());
                try {
                    // The body must be a JSON array; a JSONException is only logged, and the list
                    // and adapter keep their previous contents.
                    JSONArray array = new JSONArray(response.get());
                    Gson gson = new Gson();
                    list = gson.fromJson(array.toString(), new TypeToken<List<CurrencyModel>>() {
                    }
                            .getType());
                    // Both the list field and the adapter get the new data, so later row taps
                    // index the same rows that are displayed.
                    adapter.updateRes(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including a cancelled one, triggers a refetch.
        getQurrencyData();
    }
}
