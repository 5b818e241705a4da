/*
 * Shows the user's assisting accounting categories in a list loaded from the server, opens a
 * detail screen for a tapped category, and adds new categories through a popup. onCreate binds
 * views, then initView reads preferences, attaches the adapter and starts the list request. The
 * list field stays null until that request succeeds, and the item click handler, the add check and
 * the adapter all share it. Every request carries an Authorization header built from the stored
 * token_type and a refreshed token. Tapping the category named 现金流 first calls the
 * IsChangeAssistAccount endpoint and passes its raw response on to the next screen.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.uuzuche.lib_zxing.R;
import com.oblarel.NewCloudApp.adapter.AssistingAccountAdapter;
import com.oblarel.NewCloudApp.beans.AssistingAccountModel;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.DataCleanManager;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AssistingAccountingActivity extends BaseActivity {

    private static final String TAG = "AssistingActivity";
    @Bind(com.oblarel.NewCloudApp.jiuwei117478.R.id.back)
    ImageButton back;
    @Bind(R.id.add)
    ImageView add;
    @Bind(com.oblarel.NewCloudApp.jiuwei117478.R.id.listView)
    ListView listView;
    /**
     * Created in initView with a still-null list and later refreshed through updateRes rather than
     * rebuilt.
     */
    private AssistingAccountAdapter adapter;
    private List<AssistingAccountModel> list;
    private SharedPreferences shared = null;

    /**
     * Blocks a second IsChangeAssistAccount request while one is pending; both callbacks clear it,
     * so a later tap can try again.
     */
    private boolean isOK;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.oblarel.NewCloudApp.jiuwei117478.R.layout.activity_assisting_accounting);
        // Must follow setContentView so the bound views exist, and must precede initView, which
        // uses listView at once.
        ButterKnife.bind(this);
        initView();
        try {
            // Only logs the total cache size; any exception is printed and onCreate carries on.
            Log.e(TAG, "AssistingActivity: " + DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // These preferences supply the token_type used in every request's Authorization header.
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        adapter = new AssistingAccountAdapter(this, list,
                com.oblarel.NewCloudApp.jiuwei117478.R.layout.item_assisting_account_layout);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Intent it = new Intent(AssistingAccountingActivity.this, AssistingSecondActivity.class);
                // Rows are read by position straight from list, which is the same list the adapter
                // was last given.
                it.putExtra("ASID", list.get(position).getASID());
                it.putExtra("AATypeId", list.get(position).getAATypeId());
                it.putExtra("name", list.get(position).getAATypeName());
                // Only the category named 现金流 waits for the server answer before starting; taps
                // while isOK is true are dropped.
                if (list.get(position).getAATypeName().equals("现金流")) {//是否是现金流，是的就处理
                    it.putExtra("isCash", true);
                    if (!isOK) {
                        isOK = true;
                        getIsChangeAssistAccount(it);
                    }
                } else {
                    it.putExtra("isCash", false);
                    startActivity(it);
                }
            }
        });
        getAssistingData();
    }

    //判断是否是定过的
    public void getIsChangeAssistAccount(final Intent it) {
        StringRequest request = new StringRequest(Config.IsChangeAssistAccount());
        // Example header: a stored token_type of Bearer and a refreshed token abc give "Bearer
        // abc".
        String Atoken = shared.getString("token_type", null) + " " + Methods.refreshToken(this);
        request.addHeader("Authorization", Atoken);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "getIsChangeAssistAccount: " + response.get());
                // The response body is passed as a string, unparsed, under assistingBoolean.
                it.putExtra("assistingBoolean", response.get());
                // Reset before starting the screen so returning here allows another request.
                isOK = false;
                startActivity(it);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // On failure the prepared intent is never started; the user only sees a toast and
                // can tap again.
                isOK = false;
                Toast.makeText(AssistingAccountingActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @OnClick({com.oblarel.NewCloudApp.jiuwei117478.R.id.back, R.id.add})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case com.oblarel.NewCloudApp.jiuwei117478.R.id.back:
                finish();
                break;
            case R.id.add:
                // Add does nothing, with no message, until the list has loaded with at least one
                // entry.
                if (list != null && list.size() != 0) {
                    if (isAddTrue(list)) {
                        showPop();
                    } else {
                        Toast.makeText(this, "只允许新增三种辅助核算类别", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


    //判断能不能点新增
    private boolean isAddTrue(List<AssistingAccountModel> list) {
        // This local shadows the isOK field, so checking here leaves the pending-request guard
        // untouched.
        boolean isOK = true;
        // False only when there are exactly 10 entries: 9 entries opens the popup, while 10 shows
        // the toast.
        if (list.size() == 10) {
            isOK = false;
        }
        return isOK;
    }

    public void addQurrencyData(String name) {
        // The name goes into the URL built by Config and is sent as a POST.
        StringRequest request = new StringRequest(Config.addAssistingAccount(name), RequestMethod.POST);
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken(this);
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "addQurrencyData: " + response.get());
                // A success reloads the whole list from the server so the new category appears.
                getAssistingData();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);

            }
        });
    }


    public void showPop() {
        View view = LayoutInflater.from(this)
                .inflate(com.oblarel.NewCloudApp.jiuwei117478.R.layout.pop_assisting_layout, null);
        TextView sure = (TextView) view.findViewById(com.oblarel.NewCloudApp.jiuwei117478.R.id.sure);
        TextView cancel = (TextView) view.findViewById(com.oblarel.NewCloudApp.jiuwei117478.R.id.cancel);
        final EditText nameTest = (EditText) view.findViewById(com.oblarel.NewCloudApp.jiuwei117478.R.id.name);
        // Focusable so the EditText inside can take keyboard input.
        final PopupWindow popupMenu = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // Dims the activity window to 60% while the popup is up; the dismiss listener below
        // restores 1.0.
        setBackgroundAlpha(0.6f);
        // listView only supplies the window to show in; the popup sits at the top with no offset.
        popupMenu.showAtLocation(listView, Gravity.TOP, 0, 0);
        // 设置消失监听
        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toString never returns null, so the test in effect rejects only an empty field;
                // a name made of spaces is sent.
                if (nameTest.getText().toString() != null && nameTest.getText().toString().length() != 0) {
                    addQurrencyData(nameTest.getText().toString());
                    // Closed at once; the request finishes later, and its success triggers the
                    // list reload.
                    popupMenu.dismiss();
                } else {
                    Toast.makeText(AssistingAccountingActivity.this, "名称不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //设置亮度
    public void setBackgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window, not only to listView.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //得到辅助核算列表信息
    public void getAssistingData() {
        StringRequest request = new StringRequest(Config.selectAssistingAccount());
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken(this);
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "onSucceed: " + response.get());
                try {
                    // The body must parse as a JSON array; if not, the exception is printed and
                    // list and adapter keep their old contents.
                    JSONArray array = new JSONArray(response.get());
                    // Gson maps the array text onto the model list, which replaces the field so
                    // item clicks and the add check see the new rows.
                    list = new Gson().fromJson(array.toString(), new TypeToken<List<AssistingAccountModel>>() {
                    }.getType());

                    adapter.updateRes(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // On failure nothing changes, and list stays null if it has never loaded.
                super.onFailed(what, response);

            }
        });
    }

}
