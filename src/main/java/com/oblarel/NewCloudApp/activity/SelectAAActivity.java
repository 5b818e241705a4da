/*
 * Lets the user pick one AAItem of the type named by the "aaTypeName" intent extra. Items come
 * from a JSON list stored under "AAItems" in the "lemonacc" preferences. The search box filters
 * the list after typing pauses, and tapping a row returns its number, name and EID as the result
 * and closes the screen. onCreate must bind views and open the preferences before getData, which
 * sets the title and reads from them, and getData must fill showList before initView hands it to
 * the adapter.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.oblarel.NewCloudApp.adapter.SelectAAAdapter;
import com.oblarel.NewCloudApp.beans.AAItem;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SelectAAActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.tv_select_aa_title)
    TextView tvTitle;
    @Bind(R.id.lv_select_aa)
    ListView listView;
    @Bind(R.id.et_slect_aa_search)
    EditText etSearch;
    /**
     * The rows on display; this same list object goes to the adapter and is only cleared and
     * refilled afterwards, never reassigned.
     */
    private List<AAItem> showList;
    /**
     * Every item of the requested type, kept unchanged as the source for each filter pass.
     */
    private List<AAItem> aaList;
    private String typeName;
    private static final String TAG = "SelectAAActivity";
    private SelectAAAdapter adapter;
    private SharedPreferences shared = null;
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_aa);
        ButterKnife.bind(this);
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        getData();
        initView();
    }

    private void initView() {
        adapter = new SelectAAAdapter(this, showList, R.layout.item_select_aa);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes showList, which holds the filtered rows. The result is the
                // number and name joined by one space, plus the EID under its own key.
                intent.putExtra("AASelected", showList.get(position).getAANum() + " " + showList.get(position).getAAName());
                intent.putExtra("AAeidSelected", showList.get(position).getAAEID());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //通过Rxjava的debounce操作符过滤300毫秒内的输入事件
        RxTextView.textChanges(etSearch)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        Logger.e(TAG, "======" + charSequence.toString().trim());
                        showList.clear();
                        String key = charSequence.toString().trim();
                        if (key != null && !key.equals("")) {
                            // The last keyword is written synchronously with commit on every
                            // filtered change; an empty box stores "".
                            shared.edit().putString("selectaakey", key).commit();
                            for (int i = 0; i < aaList.size(); i++) {
                                // Number and name are joined with no separator before matching.
                                // For example, number "1001" and name "Cash" give "1001Cash", so
                                // the keyword "01Ca" matches across the boundary.
                                if ((aaList.get(i).getAANum() + aaList.get(i).getAAName()).contains(key)) {
                                    showList.add(aaList.get(i));
                                }
                            }
                        } else {
                            shared.edit().putString("selectaakey", "").commit();
                            // An empty keyword restores every item of the type.
                            showList.addAll(aaList);
                        }
                        Logger.e(TAG, aaList.toString());
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    private void getData() {
        showList = new ArrayList<>();
        aaList = new ArrayList<>();
        typeName = getIntent().getStringExtra("aaTypeName");
        tvTitle.setText("选择" + typeName);
        String aaItems = shared.getString("AAItems", null);
        Gson gson = new Gson();
        Type listType = new TypeToken<List<AAItem>>(){}.getType();
        List<AAItem> list = gson.fromJson(aaItems, listType);
        Logger.e(TAG, String.valueOf(list));
        Logger.e(TAG, typeName);
        // When nothing is stored, or the stored list is empty, both lists stay empty and the
        // screen shows no rows.
        if (list == null || list.size() == 0) return;
        for (AAItem aaItem : list) {
            // Only items whose type name equals the requested one exactly are kept, in their
            // stored order.
            if (typeName.equals(aaItem.getTypeName())) {
                aaList.add(aaItem);
            }
        }
        showList.addAll(aaList);

    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
