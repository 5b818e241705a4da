/*
 * Serves a fixed list of fragments as pager pages, each titled by the array entry at the same
 * index.
 */
package com.oblarel.NewCloudApp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the study tab (courses, books) with their titles.
 */
public class StudyVpAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    /**
     * Must have at least as many entries as fragmentList, because the count comes from the list
     * and titles are read by position.
     */
    private String[] titles;

    public StudyVpAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
