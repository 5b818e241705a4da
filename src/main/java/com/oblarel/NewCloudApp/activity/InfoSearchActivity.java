/*
 * Shows a search screen whose list gets a header view inflated from header_info_search; no adapter
 * or search logic is set here.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;

public class InfoSearchActivity extends BaseActivity {
    private ListView lv_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_search);
        lv_top = (ListView)findViewById(R.id.lv_info_search_top);
        // The header is added before any adapter is set, and it takes the list's first position,
        // ahead of any rows.
        View headerView= LayoutInflater.from(this).inflate(R.layout.header_info_search,null);
        lv_top.addHeaderView(headerView);

    }
}
