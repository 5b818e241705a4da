/*
 * Shows one subcategory passed through the intent as a TaxBookData.Item. Its zilei value becomes
 * the title, and its detail entries are listed in a vertical RecyclerView through SubAdapter. The
 * back button finishes the screen, and the share button opens a share dialog whose URL is built
 * from the item's zileicode. initIntent must run before initView because initView and the share
 * handler use item without a null check, so callers must supply the Constants.EXTRE_SUB extra.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.oblarel.NewCloudApp.adapter.SubAdapter;
import com.oblarel.NewCloudApp.beans.TaxBookData;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.myInterface.ShareState;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.ShareDialog;

public class SubActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;

    private TextView tvTitle;

    private ImageButton ibtnBack,ibtnShare;
    private String TAG ="SubActivity";

    private TaxBookData.Item item;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        initIntent();
        initView();
    }

    private void initIntent() {
        item = (TaxBookData.Item) getIntent().getSerializableExtra(Constants.EXTRE_SUB);
    }


    private void initView() {
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText(item.zilei);
        mRecyclerView = (RecyclerView)findViewById(R.id.rlw_content) ;
        ibtnBack = (ImageButton) findViewById(R.id.ibtn_back);
        ibtnShare = (ImageButton)findViewById(R.id.ibtn_share);
        ibtnBack.setOnClickListener(this);
        ibtnShare.setOnClickListener(this);
        // Vertical and not reversed, so the detail entries appear top to bottom in list order.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false) ;
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives the item's detail collection directly; the list shows whatever that
        // collection holds.
        SubAdapter subCategoryAdapter = new SubAdapter(item.detail,this);
        mRecyclerView.setAdapter(subCategoryAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.ibtn_share:
                // The share URL is SHARE_SUB_URL with the subcategory code appended, logged before
                // the dialog opens.
                Logger.i(TAG,"Config.SHARE_SUB_URL + item.zileicode:"+Config.SHARE_SUB_URL + item.zileicode);
                // Shares that URL with a fixed image, title and description; the state callback is
                // empty, so the outcome of the share is ignored.
                ShareDialog.shareUrlWithScreenByUrl(this, Config.SHARE_SUB_URL + item.zileicode, "http://pic.example/PicLibrary/App/Tools/Icon/all-in-sub-subjects.png ", "太棒了，这个【分录大全】超好用，快来试试吧！", "超方便！下载示例账本APP，还有更多实用财务工具，让你工作更轻松！", new ShareState() {
                    @Override
                    public void getShareState(int shareType, SHARE_MEDIA platform) {
                    }
                });
                break;
        }
    }
}
