/*
 * Hosts a two-tab screen that pages a query fragment and a history fragment in a ViewPager.
 * onCreate fills fragmentList, passes it with the titles to BusinessVpAdapter, links the TabLayout
 * to the pager, and then adjusts the tab styling through CommonUtils. The back button finishes the
 * activity.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblarel.NewCloudApp.adapter.BusinessVpAdapter;
import com.oblarel.NewCloudApp.fragment.BussinessHistoryFragment;
import com.oblarel.NewCloudApp.fragment.BussinessQueryFragment;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessActivity extends BaseActivity {

    private String TAG = "BusinessActivity";
    @Bind(R.id.ibtn_back)
    ImageButton ibtnBack;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.vp)
    ViewPager vp;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Titles are matched to fragments by index: "搜索" goes with BussinessQueryFragment at 0 and
     * "历史" with BussinessHistoryFragment at 1.
     */
    private String[] titles = new String[]{"搜索", "历史"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        ButterKnife.bind(this);

        fragmentList.add(new BussinessQueryFragment());
        fragmentList.add(new BussinessHistoryFragment());

        BusinessVpAdapter businessVpAdapter = new BusinessVpAdapter(getSupportFragmentManager(), fragmentList, titles);
        // Setting the limit to the fragment count (2) keeps both pages in memory, so switching
        // tabs does not recreate either fragment.
        vp.setOffscreenPageLimit(fragmentList.size());
        vp.setAdapter(businessVpAdapter);
        // Called after setAdapter so that the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(vp);
        CommonUtils.reTabLayout(tabLayout, 30, 30);

    }

    @OnClick({R.id.ibtn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
        }
    }
}
