/*
 * Shows one tax category passed in the launching Intent, setting the title from its shuizhong
 * value and listing its children in a vertical RecyclerView. onCreate must call initIntent before
 * initView, which reads taxQuery for the title, and initView before initData, which needs the
 * adapter it creates. The Intent must carry a serialized TaxQuery under Constants.taxQueryItem,
 * because initIntent dereferences it at once. The back button finishes the screen, and the share
 * button shares the category's shareurl.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.oblarel.NewCloudApp.adapter.TaxCarAndShipAdapter;
import com.oblarel.NewCloudApp.beans.TaxQuery;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.myInterface.ShareState;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.ShareDialog;

/**
 * 文件描述：车船使用税
 */

public class TaxCarAndShipActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "TaxLandAddActivity";

    private TaxQuery taxQuery;

    private TextView tvTaxTitle;

    private ImageButton ibtnBack, ibtnShare;

    private RecyclerView mRecyclerView;
    private TaxCarAndShipAdapter taxCarAndShipAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_car_and_ship);

        initIntent();
        initView();
        initData();
    }

    private void initData() {
        // Hands the category's child entries to the adapter, which the RecyclerView already uses,
        // so they appear in a single vertical list.
        taxCarAndShipAdapter.setData(taxQuery.children);
    }

    private void initView() {
        tvTaxTitle = (TextView) findViewById(R.id.tv_tax_title);
        tvTaxTitle.setText(taxQuery.shuizhong);

        mRecyclerView = (RecyclerView) findViewById(R.id.rlw_content);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        taxCarAndShipAdapter = new TaxCarAndShipAdapter();
        mRecyclerView.setAdapter(taxCarAndShipAdapter);

        ibtnBack = (ImageButton) findViewById(R.id.ibtn_back);
        ibtnShare = (ImageButton) findViewById(R.id.ibtn_share);

        ibtnBack.setOnClickListener(this);
        ibtnShare.setOnClickListener(this);
    }

    private void initIntent() {
        taxQuery = (TaxQuery) getIntent().getSerializableExtra(Constants.taxQueryItem);
        Logger.i(TAG, "taxQuery.shuizhong:" + taxQuery.shuizhong);
    }

    @Override
    public void onClick(View v) {
        // Both buttons use this activity as their listener, so the view id tells them apart.
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;

            case R.id.ibtn_share:
                String sharePic = "http://pic.bookkeeping.example/PicLibrary/App/Tools/Icon/tool-icon-taxrate.png";
                // Shares taxQuery.shareurl with a fixed icon, title and description; the callback
                // ignores the reported state and platform.
                ShareDialog.shareUrlWithScreenByUrl(this, taxQuery.shareurl, sharePic, "太棒了，这个【税率查询】超好用，快来试试吧！", "超方便！下载星河财务APP，还有更多实用财务工具，让你工作更轻松！",new ShareState() {
                    @Override
                    public void getShareState(int state, SHARE_MEDIA shareMedia) {

                    }
                });
                break;
        }
    }
}
