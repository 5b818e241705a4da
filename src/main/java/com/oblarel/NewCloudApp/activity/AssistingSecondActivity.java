/*
 * Shows the entries of the type given by the AATypeId extra in a list, filters them live from a
 * search box, and opens EditAssistingSecondActivity to add or edit an entry. onCreate binds the
 * views, builds the adapter and search pipeline in initView, then reads the extras in
 * getIntentData, which loads entries through getData. getData replaces the list field with the
 * server result and feeds it to the adapter. The search callback builds addList from list and
 * hands it to the adapter, with isSearch recording which of the two is shown. Returning from the
 * editor with a result clears the search and reloads.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.adapter.AssistingSecondAdapter;
import com.oblarel.NewCloudApp.beans.AssistingSecondModel;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.ZCButton;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * @desc 辅助核算 二级页面
 */

public class AssistingSecondActivity extends BaseActivity {

    private static final String TAG = "AssistingSecondActivity";
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.add)
    ImageView add;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.addButton)
    ZCButton addButton;
    @Bind(R.id.noMessage)
    RelativeLayout noMessage;
    @Bind(R.id.search)
    EditText search;
    @Bind(R.id.second)
    RelativeLayout second;
    private SharedPreferences shared = null;
    private AssistingSecondAdapter adapter;
    /**
     * Holds the entries from the last successful getData and is also the source the search
     * filters. The reference is replaced on each load.
     */
    private List<AssistingSecondModel> list;
    /**
     * Holds the entries matching the current search text and is rebuilt on every non-blank query.
     * It is meaningful only while isSearch is true.
     */
    private List<AssistingSecondModel> addList;
    private int typeId;
    private String name;
    /**
     * True while the adapter shows addList rather than list, so tapped positions are resolved
     * against the right list.
     */
    private boolean isSearch = false;
    /**
     * Holds the assistingBoolean extra, which is read only when the isCash extra is true;
     * otherwise this stays null.
     */
    private String isCash;//是否现金流量表 进来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assisting_second);
        ButterKnife.bind(this);
        shared = getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
        initView();
        // Runs after initView because it touches add, title and addButton, and it sends the first
        // getData request once typeId is known.
        getIntentData();
    }

    private void getIntentData() {
        Intent it = getIntent();
        typeId = it.getIntExtra("AATypeId", -1);
        name = it.getStringExtra("name");
        //是否是现金流量 新增辅助核算
        Boolean isOK = it.getBooleanExtra("isCash", false);
        if (isOK) {
            isCash = it.getStringExtra("assistingBoolean");
            // The string "false" hides the top add icon; any other value leaves it visible.
            if (isCash.equals("false")) {
                add.setVisibility(View.GONE);
            }
        }
        title.setText(name);
        addButton.setText("新增" + name);
        getData(typeId);
    }

    private void initView() {
        list = new ArrayList<>();
        // The adapter starts on an empty list; getData and the search callback later hand it new
        // lists through updateRes.
        adapter = new AssistingSecondAdapter(this, list, R.layout.item_assisting_account_layout);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(AssistingSecondActivity.this, EditAssistingSecondActivity.class);

                List<AssistingSecondModel> listUsed = new ArrayList<>();
                // Positions refer to whichever list the adapter was last given, so the copy must
                // follow isSearch. For example, after a search, position 0 is the first match in
                // addList, not the first entry in list.
                if (isSearch) {
                    listUsed.clear();
                    listUsed.addAll(addList);
                } else {
                    listUsed.clear();
                    listUsed.addAll(list);
                }
                Log.e(TAG, "onItemClick: " + listUsed.get(position).getEntry().getAAName());
                it.putExtra("AANum", listUsed.get(position).getEntry().getAANum());
                // Passes -1 as type, unlike the add paths in onViewClicked, which pass typeId; the
                // entry's own type goes in the typeId extra instead.
                it.putExtra("type", -1);
                it.putExtra("name", name);
                it.putExtra("AAEId", listUsed.get(position).getEntry().getAAEID());
                it.putExtra("Note", listUsed.get(position).getEntry().getNote());
                it.putExtra("AAName", listUsed.get(position).getEntry().getAAName());
                it.putExtra("typeId", listUsed.get(position).getEntry().getAAType());
                Log.e(TAG, "onItemClick: " + listUsed);
                try {
                    // The editor opens when isCash is null or "true"; with "false" the tap starts
                    // nothing.
                    if (isCash == null) {
                        startActivityForResult(it, 1010);
                    }
                    if (isCash.equals("false")) {
                    }
                    if (isCash.equals("true")) {
                        startActivityForResult(it, 1010);
                    }
                } catch (Exception ex) {

                }
            }
        });

        // Text changes are debounced by 300 ms, so the filter runs only once typing pauses, and
        // results are moved to the main thread before they touch the adapter. The current text is
        // also emitted on subscribe, so after the same delay an empty box calls getData(typeId).
        RxTextView.textChanges(search)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        // Blank or whitespace-only text leaves search mode and reloads from the
                        // server instead of filtering the cached list.
                        if (charSequence.toString().trim() == null || charSequence.toString().trim().equals("")) {
                            isSearch = false;
                            getData(typeId);
                        } else {
                            addList = new ArrayList<>();
                            isSearch = true;
                            for (int i = 0; i < list.size(); i++) {
                                // Matches the untrimmed query anywhere in AANum followed directly
                                // by AAName. For example, AANum 102 and AAName "Bank" give
                                // "102Bank", which matches "2B" and "Bank" but not "bank", since
                                // contains is case-sensitive.
                                if ((list.get(i).getAANum() + list.get(i).getAAName()).contains(charSequence.toString())) {
                                    // Stores the query on the matching entry object itself, so the
                                    // same object in list carries it too.
                                    list.get(i).setKey(charSequence.toString());
                                    addList.add(list.get(i));
                                }
                                adapter.updateRes(addList);
                            }

                        }
                    }
                });
    }

    private void getItemData(int typeId, int num) {
        StringRequest request = new StringRequest(Config.getItemAssistingData(typeId, num), RequestMethod.POST);
        Log.e(TAG, "getItemData: " + Config.getItemAssistingData(typeId, num));
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken(this);
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "c: " + response.get());
                try {
                    JSONObject json = new JSONObject(response.get());
                    int ASID = json.getInt("ASID");
                    int AAType = json.getInt("AAType");
                    int AAEID = json.getInt("AAEID");
                    int AANum = json.getInt("AANum");
                    String AAName = json.getString("AAName");
                    String Note = json.getString("Note");
                    if (ASID != 0) {
                        Intent it = new Intent(AssistingSecondActivity.this, EditAssistingSecondActivity.class);
                        it.putExtra("AANum", AANum);
                        it.putExtra("type", -1);
                        it.putExtra("AAEId", AAEID);
                        it.putExtra("Note", Note);
                        it.putExtra("AAName", AAName);
                        it.putExtra("typeId", AAType);
                        startActivityForResult(it, 1010);
                    }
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

    /**
     * Fetches the entries for typeId with an Authorization header made of token_type, a space, and
     * the token from Methods.refreshToken.
     */
    private void getData(int typeId) {
        StringRequest request = new StringRequest(Config.selectAssistingSecond(typeId));
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken(this);
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "getData: " + response.get());
                try {
                    // Parsing the body as a JSONArray first means a non-array body throws
                    // JSONException. That exception is only logged, and list, the adapter and the
                    // visibility stay as they were.
                    JSONArray array = new JSONArray(response.get());
                    Gson gson = new Gson();
                    list = gson.fromJson(array.toString(), new TypeToken<List<AssistingSecondModel>>() {
                    }.getType());
                    // A null or empty result hides the list and shows noMessage without updating
                    // the adapter, so the old rows stay in the adapter but out of sight.
                    if (list == null || list.size() == 0) {
                        listView.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    } else {
                        adapter.updateRes(list);
                        listView.setVisibility(View.VISIBLE);
                        noMessage.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures do nothing beyond the base listener, so the screen keeps its previous
            // contents.
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
    }


    @OnClick({R.id.back, R.id.add, R.id.addButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.addButton:
                // Both add controls open the editor with type set to typeId and request code 1100,
                // while item taps use 1010; onActivityResult treats both codes alike.
                Intent addButton = new Intent(this, EditAssistingSecondActivity.class);
                addButton.putExtra("type", typeId);
                addButton.putExtra("name", name);
                startActivityForResult(addButton, 1100);
                break;
            case R.id.add:
                Intent it = new Intent(this, EditAssistingSecondActivity.class);
                it.putExtra("type", typeId);
                it.putExtra("name", name);
                startActivityForResult(it, 1100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent triggers a reload, whatever the request or result code: clearing the
        // search ends search mode, and getData refetches the list. A null Intent skips the reload.
        if (data != null) {
            search.setText("");
            getData(typeId);
        }
    }

}
