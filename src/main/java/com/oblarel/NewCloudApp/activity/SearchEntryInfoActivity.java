/*
 * Parses the TaxBookData asset once into a list of standards, and rebuilds a search result on
 * every text change. In the result, each standard becomes one category, and its children are the
 * items, from any of its categories, whose zilei contains the trimmed query. EntryInfoAdapter
 * shows the result as header and item rows; an empty query clears the list.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.oblarel.NewCloudApp.adapter.EntryInfoAdapter;
import com.oblarel.NewCloudApp.beans.TaxBookData;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the sub-categories of every standard in the asset TaxBookData by name; the hits are
 * grouped under their standard, and a tap opens SubActivity.
 */
public class SearchEntryInfoActivity extends BaseActivity {

    private List<TaxBookData> taxBookDataList;
    private EntryInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_entry_info);
        // Parsed once on create; every search walks this whole list, so each keystroke costs time
        // in proportion to the asset's size.
        taxBookDataList = GsonUtil.jsonToList(CommonUtils.readAssetsJson(this, "TaxBookData"), TaxBookData.class);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rlw_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new EntryInfoAdapter(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EditText search = (EditText) findViewById(R.id.et_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a query of only whitespace counts as empty.
                search(s.toString().trim());
            }
        });
    }

    /**
     * The match is a case-sensitive substring test on zilei only; a category's own name is never
     * searched.
     */
    private void search(String key) {
        // result reuses the TaxBookData shape that the adapter expects, but its children are one
        // Category per standard, named after data.name, not the original categories.
        TaxBookData result = new TaxBookData();
        result.children = new ArrayList<>();
        // An empty key leaves result.children empty, so setData clears the list.
        if (key.length() != 0) {
            for (TaxBookData data : taxBookDataList) {
                TaxBookData.Category hits = new TaxBookData.Category();
                hits.leibie = data.name;
                hits.child = new ArrayList<>();
                for (TaxBookData.Category category : data.children) {
                    for (TaxBookData.Item item : category.child) {
                        if (item.zilei.contains(key)) {
                            hits.child.add(item);
                        }
                    }
                }
                // A standard with no hit adds no header row: if only one standard has two matching
                // items, the list shows one header and two rows.
                if (hits.child.size() != 0) {
                    result.children.add(hits);
                }
            }
        }
        adapter.setData(result);
    }
}
