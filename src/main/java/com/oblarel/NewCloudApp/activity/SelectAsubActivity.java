/*
 * asubList and names are filled together in the same order, so a row's position indexes both
 * lists. The result Intent carries no data, so the caller has to read the choice back from the
 * "lemonacc" preferences after RESULT_OK.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblarel.NewCloudApp.beans.AsubItems;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择科目：列出凭证界面保存的末级科目（"lemonacc"的"AsubItems"），
 * 选中的科目以JSON存到"selectAsub"，返回RESULT_OK
 */
public class SelectAsubActivity extends BaseActivity {

    private static final String TAG = "SelectAsubActivity";
    private List<AsubItems> asubList;
    private SharedPreferences shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_asub);
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);

        asubList = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // The TypeToken keeps the generic element type, so Gson builds AsubItems objects rather
        // than maps.
        Type listType = new TypeToken<List<AsubItems>>() {
        }.getType();
        // With no stored value the JSON string is null and Gson returns null, which the check
        // below turns into an empty list.
        List<AsubItems> list = new Gson().fromJson(shared.getString("AsubItems", null), listType);
        if (list != null) {
            for (AsubItems asubItems : list) {
                // Only leaf subjects are listed, and both lists grow together, so row i maps to
                // asubList.get(i).
                if (asubItems.isIsLeafNode()) {
                    asubList.add(asubItems);
                    names.add(asubItems.getAsubCode() + " " + asubItems.getAsubName());
                }
            }
        }
        Logger.i(TAG, "asub:" + asubList.size());

        ListView lvAsub = (ListView) findViewById(R.id.lv_select_asub);
        lvAsub.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvAsub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // commit writes synchronously, so the choice is stored before finish hands control
                // back to the caller.
                shared.edit().putString("selectAsub", new Gson().toJson(asubList.get(position))).commit();
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
