/*
 * Pages a fixed list of fragments and titles page i with columns[i].getValue1(). The page count
 * comes from frgs alone, so columns must have at least as many entries, in the same order.
 */
package com.oblarel.NewCloudApp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.oblarel.NewCloudApp.beans.Column;

import java.util.List;

/**
 * Pages of the news tab, one a column. Page i shows frgs[i] under the title of columns[i].
 */
public class PubFrgPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> frgs;
    private List<Column> columns;

    public PubFrgPagerAdapter(FragmentManager fm, List<Fragment> frgs, List<Column> columns) {
        // FragmentPagerAdapter keeps fragments it has created in this manager, so getItem runs
        // only for pages whose fragment is not already attached.
        super(fm);
        this.frgs = frgs;
        this.columns = columns;
    }

    @Override
    public Fragment getItem(int position) {
        return frgs.get(position);
    }

    @Override
    public int getCount() {
        return frgs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return columns.get(position).getValue1();
    }
}
